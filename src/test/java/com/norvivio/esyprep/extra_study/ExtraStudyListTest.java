/*
 * Drives Extra_Study_List under Robolectric. open seeds the shared preferences with a point
 * balance in BUCKET_TIME and redeemed flags CLICK_n, then builds the screen; tap clicks a row's
 * lay layout and answer presses a dialog button. The tests then check the balance, the flags,
 * EXTRA_CHAPTER and the started intent. Robolectric gives each test a fresh application, so
 * preferences and the latest dialog start empty.
 */
package com.norvivio.esyprep.extra_study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;


import com.google.android.gms.ads.InterstitialAd;
import com.norvivio.esyprep.R;
import com.norvivio.esyprep.Start;
import com.norvivio.esyprep.subject_chapters.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ExtraStudyListTest {

    /**
     * Row numbers that name each tier's views lay<n> and txt_<n>; going by the tests, row n costs
     * 2n points, so row 30 is the 60-point tier.
     */
    private static final int[] ROWS = {10, 20, 30, 40, 50, 60, 70, 80};

    private SharedPreferences preferences() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.norvivio.esyprep", Context.MODE_PRIVATE);
    }

    /**
     * commit writes synchronously, so the values are in place before setup runs onCreate through
     * onResume.
     */
    private Extra_Study_List open(int balance, int... redeemed) {
        SharedPreferences.Editor editor = preferences().edit().putInt("BUCKET_TIME", balance);
        for (int n : redeemed) {
            editor.putBoolean("CLICK_" + n, true);
        }
        editor.commit();
        return Robolectric.buildActivity(Extra_Study_List.class).setup().get();
    }

    private void tap(Extra_Study_List activity, int row) {
        // A row with no such id gives 0, findViewById then returns null and the click throws.
        int id = activity.getResources().getIdentifier("lay" + row, "id", activity.getPackageName());
        activity.findViewById(id).performClick();
    }

    private boolean highlighted(Extra_Study_List activity, int row) {
        int id = activity.getResources().getIdentifier("txt_" + row, "id", activity.getPackageName());
        return Start.highlighted(activity.findViewById(id));
    }

    private AlertDialog answer(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        // The button click reaches its listener through a posted message, so the main looper is
        // idled before any assert reads preferences or started intents.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private Intent started(Extra_Study_List activity) {
        // Removes and returns the oldest intent not yet read, or null; calling it again gives the
        // next one.
        return shadowOf(activity).getNextStartedActivity();
    }

    private void assertTopicList(Intent intent, String... topics) {
        assertEquals(Extra_Topic_List.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("status"));
        assertEquals("2", intent.getStringExtra("from"));
        // List equality compares element by element, so the ArrayList extra equals the asList of
        // the expected topics.
        assertEquals(Arrays.asList(topics), intent.getSerializableExtra("topic_list"));
    }

    @Test
    public void opensWithBalanceAndHighlightsTiersInReachOrRedeemed() {
        // With 75 points, rows 10, 20 and 30 at 20, 40 and 60 points are in reach, row 40 at 80 is
        // not, and row 80 is lit only because it is redeemed.
        Extra_Study_List activity = open(75, 80);

        assertEquals("75", ((TextView) activity.findViewById(R.id.txt_bucket)).getText().toString());
        List<Integer> lit = new ArrayList<>();
        for (int row : ROWS) {
            if (highlighted(activity, row)) {
                lit.add(row);
            }
        }
        assertEquals(Arrays.asList(10, 20, 30, 80), lit);
        assertTrue(activity.getSupportActionBar().isShowing());
    }

    @Test
    public void yesRedeemsTierChargesItAndOpensItsTopics() {
        Extra_Study_List activity = open(75);
        tap(activity, 30);
        AlertDialog dialog = answer(AlertDialog.BUTTON_POSITIVE);

        assertEquals("Are you sure you want to select Redeem 60 points",
                shadowOf(dialog).getMessage().toString());
        // 75 minus the 60-point cost leaves 15.
        assertEquals(15, preferences().getInt("BUCKET_TIME", 0));
        assertTrue(preferences().getBoolean("CLICK_30", false));
        assertEquals("Redeem 60 Points", preferences().getString("EXTRA_CHAPTER", null));
        assertTopicList(started(activity), "Percentages and Ratios", "Time and Work", "Averages");

        // Back on the same screen, the 40-point tier is now out of reach.
        tap(activity, 20);
        // No new dialog was built, since 15 is below the 40 that row 20 costs.
        assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(15, preferences().getInt("BUCKET_TIME", 0));
    }

    @Test
    public void noWritesNothingAndOpensNothing() {
        Extra_Study_List activity = open(45);
        // A snapshot of every key, so any write made by No shows up in the map comparison.
        Map<String, ?> before = preferences().getAll();
        tap(activity, 20);
        answer(AlertDialog.BUTTON_NEGATIVE);

        assertEquals(before, preferences().getAll());
        assertNull(started(activity));
    }

    @Test
    public void belowTwentyOnlyRedeemedTiersOpenAndWithoutCharge() {
        Extra_Study_List activity = open(10, 40);

        // 10 points cannot cover row 10's 20, and an unredeemed row then opens neither a dialog
        // nor a screen.
        tap(activity, 10);
        assertNull(started(activity));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        tap(activity, 40);
        assertTopicList(started(activity), "Number Series", "Coding and Decoding");
        // The redeemed row opens straight away and leaves the balance at 10.
        assertEquals(10, preferences().getInt("BUCKET_TIME", 0));
        assertEquals("Redeem 80 Points", preferences().getString("EXTRA_CHAPTER", null));
    }

    @Test
    public void redeemedTierInReachOpensThroughLowerCaseLookup() {
        Extra_Study_List activity = open(80, 40);
        tap(activity, 40);

        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTopicList(started(activity), "Number Series", "Coding and Decoding");
        assertEquals(80, preferences().getInt("BUCKET_TIME", 0));
        // Stored in lower case here, unlike the capitalized value after redeeming; the topics
        // still match because the tier column compares without case.
        assertEquals("Redeem 80 points", preferences().getString("EXTRA_CHAPTER", null));
    }

    @Test
    public void upArrowAndBackStartMainActivityWithDrawerClosed() {
        Extra_Study_List activity = open(0);

        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        // Each call takes the next queued intent, so the up and back intents are read one after
        // the other.
        Intent up = started(activity);
        activity.onBackPressed();
        Intent back = started(activity);

        for (Intent intent : new Intent[]{up, back}) {
            assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("close", intent.getStringExtra("DRAWER_STAT"));
        }
        assertFalse(activity.isFinishing());
    }

    @Test
    public void loadedAdIsShownInsteadOfTopicsAndRedemptionStillCommits() {
        Extra_Study_List activity = open(45);
        // Reads the activity's private field by name, so renaming that field breaks this test.
        InterstitialAd ad = ReflectionHelpers.getField(activity, "mInterstitialAd");
        ad.markLoaded();
        // Drops logs written while building the screen, so only those from the tap are counted.
        ShadowLog.clear();
        tap(activity, 20);
        answer(AlertDialog.BUTTON_POSITIVE);

        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").stream()
                .filter(log -> log.msg.startsWith("shown")).count());
        // With the ad shown, no topic screen is started, yet the charge and the flag are written:
        // 45 minus 40 leaves 5.
        assertNull(started(activity));
        assertTrue(preferences().getBoolean("CLICK_20", false));
        assertEquals(5, preferences().getInt("BUCKET_TIME", 0));
    }

    @Test
    public void topicListShowsTheTopicsItIsGiven() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Extra_Topic_List.class)
                .putExtra("topic_list", new ArrayList<>(Arrays.asList("Syllogisms", "Blood Relations")));
        Extra_Topic_List activity = Robolectric.buildActivity(Extra_Topic_List.class, intent).setup().get();

        ListView list = activity.findViewById(R.id.list_topic);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Syllogisms", list.getAdapter().getItem(0));
        assertEquals("Blood Relations", list.getAdapter().getItem(1));
    }
}
