/*
 * Shows eight tiers of extra study topics, costing 20 to 160 in steps of 20, against a balance
 * stored as BUCKET_TIME in shared preferences. onCreate reads that balance once and runs a chain
 * of separate threshold checks that colour tier labels and attach click listeners. Since
 * setOnClickListener replaces any earlier listener on a view, the last check to touch a row
 * decides what a tap does. An unredeemed tier the balance covers goes through popupBucketUpdate,
 * whose Yes button sets that tier's CLICK flag, subtracts its cost and then shows an interstitial
 * or opens Extra_Topic_List; a redeemed tier opens Extra_Topic_List directly.
 */
package com.norvivio.esyprep.extra_study;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.norvivio.esyprep.R;
import com.norvivio.esyprep.change_theme.Utils;
import com.norvivio.esyprep.dbhelper.DBHelper;
import com.norvivio.esyprep.subject_chapters.MainActivity;

import java.util.ArrayList;

/**
 * Every view, the preferences pair, the ad object and the two flags live in fields because the
 * anonymous listeners built in onCreate run long after onCreate has returned and must still reach
 * the same objects. Nothing here is rebuilt per tap except the Intent and the topic list.
 */
public class Extra_Study_List extends AppCompatActivity {

    /**
     * One clickable row per tier. The digit in each name is half the tier's cost, so layout10 is
     * the 20-point row and layout80 the 160-point row. Only their click listeners change at run
     * time, and only inside onCreate.
     */
    LinearLayout layout20, layout30, layout40, layout50, layout60, layout10, layout70, layout80;
    /**
     * Labels for the same tiers, named with the same halving, plus txt_bucket for the balance.
     * Only their background is ever changed, to drawable a, when a tier is affordable or already
     * redeemed; a label that no branch touches keeps whatever background the layout file gives it.
     */
    TextView txt_bucket, txt_10, txt_20, txt_30, txt_40, txt_50, txt_60, txt_70, txt_80;
    /**
     * Holds the list most recently returned by get_extra_topics. Each listener overwrites it just
     * before putting it into an Intent, so its value between taps belongs to whichever tap ran
     * last.
     */
    ArrayList<String> list_extra_topic;
    SharedPreferences preferences;
    /**
     * One editor shared by every listener and by the dialog. Puts accumulate in it until some
     * apply runs, so a flag put in one branch of a handler is written by a later apply in the same
     * handler even if its own branch never calls apply.
     */
    SharedPreferences.Editor editor;
    /**
     * Starts true and becomes false on the first Yes press in popupBucketUpdate. No code in this
     * class sets it back to true, so for the rest of this activity instance popupBucketUpdate
     * returns false.
     */
    boolean return_stat = true;
    /**
     * Receives whatever popupBucketUpdate returns to the tier listeners. Because the dialog is
     * answered later, the value reflects Yes presses made before the current tap, never the
     * outcome of the current one.
     */
    boolean compare = false;
    DBHelper db;
    /**
     * A single interstitial for the whole activity. requestNewInterstitial starts a new load into
     * it, and the Yes handler asks it isLoaded to choose between showing the ad and opening the
     * topic list.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The ad unit id has to be set before the first loadAd, because the ads library rejects a
        // load on an InterstitialAd without one; loading here at start gives the ad time to arrive
        // before a tier is redeemed.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
        requestNewInterstitial();

        // Runs before setContentView because a theme set on an activity only affects views
        // inflated after it.
        Utils.changeTheme(this);
        setContentView(R.layout.activity_extra__study__list);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // getSupportActionBar returns the toolbar only after setSupportActionBar has installed it,
        // so these calls must stay below that line. The up arrow enabled here is handled in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        // Row ids share their field's digit, so lay30 is the 60-point row. All eight must exist in
        // the layout, or the listener calls further down would fail on a null view.
        layout10 = findViewById(R.id.lay10);
        layout20 = findViewById(R.id.lay20);
        layout30 = findViewById(R.id.lay30);
        layout40 = findViewById(R.id.lay40);
        layout50 = findViewById(R.id.lay50);
        layout60 = findViewById(R.id.lay60);
        layout70 = findViewById(R.id.lay70);
        layout80 = findViewById(R.id.lay80);

        // Label ids follow the same scheme: txt_10 sits with lay10, the 20-point row. txt_bucket
        // is separate and shows the balance.
        txt_10 = findViewById(R.id.txt_10);
        txt_20 = findViewById(R.id.txt_20);
        txt_30 = findViewById(R.id.txt_30);
        txt_40 = findViewById(R.id.txt_40);
        txt_50 = findViewById(R.id.txt_50);
        txt_60 = findViewById(R.id.txt_60);
        txt_70 = findViewById(R.id.txt_70);
        txt_80 = findViewById(R.id.txt_80);
        txt_bucket = findViewById(R.id.txt_bucket);

        // The same file holds the balance, the CLICK_N flags and EXTRA_CHAPTER, so every read
        // and write here goes through this one preferences object.
        preferences = getSharedPreferences("com.norvivio.esyprep", MODE_PRIVATE);
        editor = preferences.edit();

        // The balance is shown once. txt_bucket is not refreshed when popupBucketUpdate later
        // subtracts from BUCKET_TIME, so the number on screen stays as it was when onCreate ran
        // until the activity is created again. A missing key reads as 0.
        txt_bucket.setText(String.valueOf(preferences.getInt("BUCKET_TIME", 0)));
        // Created after preferences and before any listener exists; the listeners below use it
        // only at tap time, never during setup.
        db = new DBHelper(this);

        // Logs the stored integer again, read from preferences rather than from txt_bucket, under
        // the tag bucket_time_extra.
        Log.i("bucket_time_extra", String.valueOf(preferences.getInt("BUCKET_TIME", 0)));


        //bucket time of at least 20
        if (preferences.getInt("BUCKET_TIME", 0) >= 20) {

            // The threshold blocks for 20, 40, up to 160 are separate ifs rather than else-ifs. A
            // balance of 100 therefore runs the 20, 40, 60, 80 and 100 blocks in that order, and
            // each later block replaces listeners an earlier one set on the same rows. In this
            // first block only the 20-point label is marked as affordable.
            txt_10.setBackgroundResource(R.drawable.a);

            // A redeemed tier the balance does not cover still gets drawable a and a listener that
            // opens its list with no cost check and no dialog, since its points were spent when
            // the flag was set. With a balance of 20 to 39 no later block touches layout20, so
            // this is the listener a tap runs.
            if(preferences.getBoolean("CLICK_20", false)){
                txt_20.setBackgroundResource(R.drawable.a);
                layout20.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This open path does not write EXTRA_CHAPTER, so that key keeps whatever
                        // value the last redemption or redeem-or-open tap stored.
                        list_extra_topic = db.get_extra_topics("Redeem 40 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        // Every path from this screen into Extra_Topic_List sends status "1" and
                        // from "2"; topic_list carries the ArrayList through the Serializable
                        // overload of putExtra, since Intent has no putExtra taking an ArrayList
                        // directly.
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        // startActivity does not finish this activity, so it stays in the back
                        // stack beneath the topic list with its listeners still attached.
                        startActivity(intent);
                    }
                });
            }

            // Same pattern for the 60-point tier. Example: balance 25 with CLICK_30 set leaves
            // layout30 with this listener and a marked label, even though 25 is below 60.
            if(preferences.getBoolean("CLICK_30", false)){
                txt_30.setBackgroundResource(R.drawable.a);
                layout30.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic = db.get_extra_topics("Redeem 60 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            // Example for the 80-point tier: balance 35 with CLICK_40 set gives the label drawable
            // a and a listener that opens the 80-point list. With CLICK_40 unset the row has no
            // listener at all and a tap does nothing.
            if(preferences.getBoolean("CLICK_40", false)){
                txt_40.setBackgroundResource(R.drawable.a);
                layout40.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic = db.get_extra_topics("Redeem 80 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            // Access depends only on the CLICK_50 flag; the 100-point cost is never compared with
            // the balance on this path, because it was already deducted when the flag was first
            // set.
            if(preferences.getBoolean("CLICK_50", false)){
                txt_50.setBackgroundResource(R.drawable.a);
                layout50.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic = db.get_extra_topics("Redeem 100 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            // For a balance of 20 to 39 the 120-point row ends up with this listener only if
            // CLICK_60 is set; every higher block that runs sets its own listener on layout60 and
            // replaces this one.
            if(preferences.getBoolean("CLICK_60", false)){
                txt_60.setBackgroundResource(R.drawable.a);
                layout60.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic = db.get_extra_topics("Redeem 120 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            // Each tap rebuilds both the list and the Intent, so a change to the result of
            // get_extra_topics for the 140-point tier shows on the next tap without recreating
            // this screen.
            if(preferences.getBoolean("CLICK_70", false)){
                txt_70.setBackgroundResource(R.drawable.a);
                layout70.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic = db.get_extra_topics("Redeem 140 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            // layout80 keeps an open-only listener from one of the threshold blocks for any
            // balance from 20 to 159 with CLICK_80 set; only the 160 block gives it the redeem
            // path.
            if(preferences.getBoolean("CLICK_80", false)){
                txt_80.setBackgroundResource(R.drawable.a);
                layout80.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic = db.get_extra_topics("Redeem 160 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

                // layout10 gets no flag-based listener in this block; this one covers both states
                // and checks CLICK_10 on each tap rather than at setup. After a Yes press on this
                // same screen a second tap therefore opens the list instead of asking again.
                layout10.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!preferences.getBoolean("CLICK_10", false)){
                            // The redemption itself happens later in the dialog's Yes handler;
                            // what comes back here is only the current return_stat, stored in
                            // compare.
                            compare = popupBucketUpdate("Redeem 20 Points", 20);
                        } else {
                            list_extra_topic = db.get_extra_topics("Redeem 20 Points");
                            // Removing and then putting the same key leaves it holding the new
                            // string. apply updates the in-memory preferences at once and writes
                            // to disk in the background, so preferences read in this process see
                            // the new value before the topic list starts.
                            editor.remove("EXTRA_CHAPTER");
                            editor.apply();
                            editor.putString("EXTRA_CHAPTER", "Redeem 20 Points");
                            editor.apply();
                            Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                            intent.putExtra("status", "1");
                            intent.putExtra("topic_list", list_extra_topic);
                            intent.putExtra("from", "2");
                            startActivity(intent);
                        }
                    }
                });

        }


        //bucket time of at least 40
        if (preferences.getInt("BUCKET_TIME", 0) >= 40) {

            // From 40 upward the 20- and 40-point labels are marked. Trace for a balance of 50:
            // only the 20 and 40 blocks run, so layout10 and layout20 end with the redeem-or-open
            // listeners set at the end of this block, and layouts 30 to 80 keep a flag-based open
            // listener or none.
            txt_10.setBackgroundResource(R.drawable.a);
            txt_20.setBackgroundResource(R.drawable.a);

            if(preferences.getBoolean("CLICK_10", false)){
                txt_10.setBackgroundResource(R.drawable.a);
                layout10.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic = db.get_extra_topics("Redeem 20 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            // With a balance of 40 to 59 and CLICK_30 set, this is the listener layout30 keeps;
            // the one set in the 20 block for the same flag is replaced and behaves the same way.
            if(preferences.getBoolean("CLICK_30", false)){
                txt_30.setBackgroundResource(R.drawable.a);
                layout30.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic = db.get_extra_topics("Redeem 60 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            // Example: balance 55 with CLICK_40 set. The label gets drawable a and this listener
            // is kept, because the 60 block that would replace it does not run.
            if(preferences.getBoolean("CLICK_40", false)){
                txt_40.setBackgroundResource(R.drawable.a);
                layout40.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic = db.get_extra_topics("Redeem 80 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            // The 100-point row is open-only from this block for balances of 40 to 59; whether it
            // is marked depends solely on CLICK_50.
            if(preferences.getBoolean("CLICK_50", false)){
                txt_50.setBackgroundResource(R.drawable.a);
                layout50.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic = db.get_extra_topics("Redeem 100 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            // For balances of 40 to 59 and CLICK_60 set, this listener on layout60 is the one
            // kept.
            if(preferences.getBoolean("CLICK_60", false)){
                txt_60.setBackgroundResource(R.drawable.a);
                layout60.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic = db.get_extra_topics("Redeem 120 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            // For balances of 40 to 59 and CLICK_70 set, this listener on layout70 is the one
            // kept.
            if(preferences.getBoolean("CLICK_70", false)){
                txt_70.setBackgroundResource(R.drawable.a);
                layout70.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic = db.get_extra_topics("Redeem 140 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            // For balances of 40 to 59 and CLICK_80 set, this listener on layout80 is the one
            // kept.
            if(preferences.getBoolean("CLICK_80", false)){
                txt_80.setBackgroundResource(R.drawable.a);
                layout80.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic = db.get_extra_topics("Redeem 160 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            // Worked redemption for a balance of 45: tap with CLICK_10 unset, the dialog asks, Yes
            // stores CLICK_10 true and 25 as BUCKET_TIME. The label and txt_bucket do not change
            // until the screen is created again, but the next tap here already opens the list.
            layout10.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!preferences.getBoolean("CLICK_10", false)){
                        compare = popupBucketUpdate("Redeem 20 Points", 20);
                    } else {
                        list_extra_topic = db.get_extra_topics("Redeem 20 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER", "Redeem 20 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                }
            });

            // From this block on, layout20 is redeemable: the open-only listener the 20 block may
            // have set is replaced, so opening a redeemed 40-point tier from here also records
            // "Redeem 40 Points" in EXTRA_CHAPTER.
            layout20.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!preferences.getBoolean("CLICK_20", false)){
                        compare = popupBucketUpdate("Redeem 40 Points", 40);
                    } else {
                        // The same literal goes to get_extra_topics and to EXTRA_CHAPTER, so the
                        // list passed on and the stored key name the same tier.
                        list_extra_topic = db.get_extra_topics("Redeem 40 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER", "Redeem 40 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                }
            });

        }


        //bucket time of at least 60
        if (preferences.getInt("BUCKET_TIME", 0) >= 60) {

            // From 60 up the first three labels are marked. Trace for a balance of 75: the 20, 40
            // and 60 blocks run; layouts 10, 20 and 30 end with redeem-or-open listeners, and
            // layouts 40 to 80 with open-only listeners wherever their flags are set.
            txt_10.setBackgroundResource(R.drawable.a);
            txt_20.setBackgroundResource(R.drawable.a);
            txt_30.setBackgroundResource(R.drawable.a);

            if(preferences.getBoolean("CLICK_10", false)){
                txt_10.setBackgroundResource(R.drawable.a);
                layout10.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic = db.get_extra_topics("Redeem 20 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            if(preferences.getBoolean("CLICK_20", false)){
                txt_20.setBackgroundResource(R.drawable.a);
                layout20.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic = db.get_extra_topics("Redeem 40 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            // With a balance of 60 to 79 and CLICK_40 set, this listener on layout40 is the one
            // kept; at 80 the next block makes the row redeemable.
            if(preferences.getBoolean("CLICK_40", false)){
                txt_40.setBackgroundResource(R.drawable.a);
                layout40.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic = db.get_extra_topics("Redeem 80 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            // With a balance of 60 to 79 and CLICK_50 set, this is the listener layout50 keeps.
            if(preferences.getBoolean("CLICK_50", false)){
                txt_50.setBackgroundResource(R.drawable.a);
                layout50.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic = db.get_extra_topics("Redeem 100 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            // With a balance of 60 to 79 and CLICK_60 set, this is the listener layout60 keeps.
            if(preferences.getBoolean("CLICK_60", false)){
                txt_60.setBackgroundResource(R.drawable.a);
                layout60.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic = db.get_extra_topics("Redeem 120 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            // With a balance of 60 to 79 and CLICK_70 set, this is the listener layout70 keeps.
            if(preferences.getBoolean("CLICK_70", false)){
                txt_70.setBackgroundResource(R.drawable.a);
                layout70.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic = db.get_extra_topics("Redeem 140 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            // With a balance of 60 to 79 and CLICK_80 set, this is the listener layout80 keeps.
            if(preferences.getBoolean("CLICK_80", false)){
                txt_80.setBackgroundResource(R.drawable.a);
                layout80.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic = db.get_extra_topics("Redeem 160 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            // Every threshold block re-creates this listener for layout10; only the copy from the
            // highest block that ran stays attached, and all copies behave alike.
            layout10.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!preferences.getBoolean("CLICK_10", false)){
                        compare = popupBucketUpdate("Redeem 20 Points", 20);
                    } else {
                        list_extra_topic = db.get_extra_topics("Redeem 20 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER", "Redeem 20 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                }
            });

            // For balances of 60 to 79 this is the listener layout20 keeps; a tap with CLICK_20
            // unset asks to spend 40 of the balance.
            layout20.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!preferences.getBoolean("CLICK_20", false)){
                        compare = popupBucketUpdate("Redeem 40 Points", 40);
                    } else {
                        list_extra_topic = db.get_extra_topics("Redeem 40 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER", "Redeem 40 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                }
            });

            // layout30 becomes redeemable at 60. The topic string handed to popupBucketUpdate only
            // appears in the dialog message; the Yes handler picks its own fixed lookup string
            // from the cost, 60 here.
            layout30.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!preferences.getBoolean("CLICK_30", false)) {
                        compare = popupBucketUpdate("Redeem 60 points", 60);
                    } else {
                        list_extra_topic = db.get_extra_topics("Redeem 60 points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER", "Redeem 60 points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                }
            });

        }

        //bucket time of at least 80
        if(preferences.getInt("BUCKET_TIME", 0) >= 80 ){

            // The test is inclusive: a balance of exactly 80 runs this block and makes the
            // 80-point tier redeemable, while 79 stops at the 60 block.
            txt_10.setBackgroundResource(R.drawable.a);
            txt_20.setBackgroundResource(R.drawable.a);
            txt_30.setBackgroundResource(R.drawable.a);
            txt_40.setBackgroundResource(R.drawable.a);

            if(preferences.getBoolean("CLICK_10", false)){
                txt_10.setBackgroundResource(R.drawable.a);
                layout10.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic = db.get_extra_topics("Redeem 20 points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            if(preferences.getBoolean("CLICK_20", false)){
                txt_20.setBackgroundResource(R.drawable.a);
                layout20.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic = db.get_extra_topics("Redeem 40 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            if(preferences.getBoolean("CLICK_30", false)){
                txt_30.setBackgroundResource(R.drawable.a);
                layout30.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic = db.get_extra_topics("Redeem 60 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            // With a balance of 80 to 99 and CLICK_50 set, this listener on layout50 is the one
            // kept.
            if(preferences.getBoolean("CLICK_50", false)){
                txt_50.setBackgroundResource(R.drawable.a);
                layout50.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic = db.get_extra_topics("Redeem 100 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            // With a balance of 80 to 99 and CLICK_60 set, this listener on layout60 is the one
            // kept.
            if(preferences.getBoolean("CLICK_60", false)){
                txt_60.setBackgroundResource(R.drawable.a);
                layout60.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic = db.get_extra_topics("Redeem 120 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            // With a balance of 80 to 99 and CLICK_70 set, this listener on layout70 is the one
            // kept.
            if(preferences.getBoolean("CLICK_70", false)){
                txt_70.setBackgroundResource(R.drawable.a);
                layout70.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic = db.get_extra_topics("Redeem 140 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            // With a balance of 80 to 99 and CLICK_80 set, this listener on layout80 is the one
            // kept.
            if(preferences.getBoolean("CLICK_80", false)){
                txt_80.setBackgroundResource(R.drawable.a);
                layout80.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic = db.get_extra_topics("Redeem 160 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            // For balances of 80 to 99, this copy is the redeem-or-open listener layout10 keeps.
            layout10.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!preferences.getBoolean("CLICK_10", false)){
                        compare = popupBucketUpdate("Redeem 20 Points", 20);
                    } else {
                        list_extra_topic = db.get_extra_topics("Redeem 20 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER", "Redeem 20 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                }
            });

            // For balances of 80 to 99, this copy is the redeem-or-open listener layout20 keeps.
            layout20.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!preferences.getBoolean("CLICK_20", false)){
                        compare = popupBucketUpdate("Redeem 40 Points", 40);
                    } else {
                        list_extra_topic = db.get_extra_topics("Redeem 40 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER", "Redeem 40 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                }
            });

            // For balances of 80 to 99, this copy is the redeem-or-open listener layout30 keeps.
            layout30.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!preferences.getBoolean("CLICK_30", false)){
                        compare = popupBucketUpdate("Redeem 60 points", 60);
                    } else {
                        list_extra_topic = db.get_extra_topics("Redeem 60 points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER", "Redeem 60 points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                }
            });

            // Example: balance 95, tap with CLICK_40 unset, Yes: CLICK_40 becomes true and 15 is
            // stored. When the screen is next created, 15 runs only the below-20 block, where the
            // set flag still gives this row an open listener.
            layout40.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!preferences.getBoolean("CLICK_40", false)){
                        compare = popupBucketUpdate("Redeem 80 points", 80);
                    } else {
                        // The redeemed path stores the tier name before starting the list, so
                        // EXTRA_CHAPTER names this tier by the time Extra_Topic_List is created.
                        list_extra_topic = db.get_extra_topics("Redeem 80 points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER", "Redeem 80 points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                }
            });

        }

        //bucket time of at least 100
        if(preferences.getInt("BUCKET_TIME", 0) >= 100 ){

            // From 100 up the first five labels are marked. Trace for a balance of 110: blocks 20
            // to 100 run, rows 10 to 50 end redeem-or-open, and rows 60 to 80 are open-only or
            // inactive according to their flags.
            txt_10.setBackgroundResource(R.drawable.a);
            txt_20.setBackgroundResource(R.drawable.a);
            txt_30.setBackgroundResource(R.drawable.a);
            txt_40.setBackgroundResource(R.drawable.a);
            txt_50.setBackgroundResource(R.drawable.a);

            if(preferences.getBoolean("CLICK_10", false)){
                txt_10.setBackgroundResource(R.drawable.a);
                layout10.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic = db.get_extra_topics("Redeem 20 points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            if(preferences.getBoolean("CLICK_20", false)){
                txt_20.setBackgroundResource(R.drawable.a);
                layout20.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic = db.get_extra_topics("Redeem 40 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            if(preferences.getBoolean("CLICK_30", false)){
                txt_30.setBackgroundResource(R.drawable.a);
                layout30.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic = db.get_extra_topics("Redeem 60 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            if(preferences.getBoolean("CLICK_40", false)){
                txt_40.setBackgroundResource(R.drawable.a);
                layout40.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic = db.get_extra_topics("Redeem 80 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            // With a balance of 100 to 119 and CLICK_60 set, this listener on layout60 is the one
            // kept.
            if(preferences.getBoolean("CLICK_60", false)){
                txt_60.setBackgroundResource(R.drawable.a);
                layout60.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic = db.get_extra_topics("Redeem 120 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            // With a balance of 100 to 119 and CLICK_70 set, this listener on layout70 is the one
            // kept.
            if(preferences.getBoolean("CLICK_70", false)){
                txt_70.setBackgroundResource(R.drawable.a);
                layout70.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic = db.get_extra_topics("Redeem 140 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            // With a balance of 100 to 119 and CLICK_80 set, this listener on layout80 is the one
            // kept.
            if(preferences.getBoolean("CLICK_80", false)){
                txt_80.setBackgroundResource(R.drawable.a);
                layout80.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic = db.get_extra_topics("Redeem 160 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            layout10.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!preferences.getBoolean("CLICK_10", false)){
                        compare = popupBucketUpdate("Redeem 20 Points", 20);
                    } else {
                        list_extra_topic = db.get_extra_topics("Redeem 20 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER", "Redeem 20 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                }
            });

            layout20.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!preferences.getBoolean("CLICK_20", false)){
                        compare = popupBucketUpdate("Redeem 40 Points", 40);
                    } else {
                        list_extra_topic = db.get_extra_topics("Redeem 40 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER", "Redeem 40 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                }
            });

            layout30.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!preferences.getBoolean("CLICK_30", false)){
                        compare = popupBucketUpdate("Redeem 60 points", 60);
                    } else {
                        list_extra_topic = db.get_extra_topics("Redeem 60 points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER", "Redeem 60 points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                }
            });

            layout40.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!preferences.getBoolean("CLICK_40", false)){
                        compare = popupBucketUpdate("Redeem 80 points", 80);
                    } else {
                        list_extra_topic = db.get_extra_topics("Redeem 80 points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER", "Redeem 80 points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                }
            });

            // layout50 becomes redeemable at 100. Example: balance 100 exactly, Yes leaves 0, and
            // the next time the screen is created only the below-20 block runs.
            layout50.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!preferences.getBoolean("CLICK_50", false)) {
                        compare = popupBucketUpdate("Redeem 100 points", 100);
                    } else {
                        // Storing the tier in EXTRA_CHAPTER here, and not on the open-only paths,
                        // means the key tracks the last row opened through a redeem-or-open
                        // listener or the below-20 block.
                        list_extra_topic = db.get_extra_topics("Redeem 100 points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER", "Redeem 100 points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                }
            });
        }

        //bucket time of at least 120
        if(preferences.getInt("BUCKET_TIME", 0) >= 120 ){

            // From 120 up the first six labels are marked; only rows 70 and 80 depend on their
            // flags for a listener.
            txt_10.setBackgroundResource(R.drawable.a);
            txt_20.setBackgroundResource(R.drawable.a);
            txt_30.setBackgroundResource(R.drawable.a);
            txt_40.setBackgroundResource(R.drawable.a);
            txt_50.setBackgroundResource(R.drawable.a);
            txt_60.setBackgroundResource(R.drawable.a);

            if(preferences.getBoolean("CLICK_10", false)){
                txt_10.setBackgroundResource(R.drawable.a);
                layout10.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic = db.get_extra_topics("Redeem 20 points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            if(preferences.getBoolean("CLICK_20", false)){
                txt_20.setBackgroundResource(R.drawable.a);
                layout20.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic = db.get_extra_topics("Redeem 40 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            if(preferences.getBoolean("CLICK_30", false)){
                txt_30.setBackgroundResource(R.drawable.a);
                layout30.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic = db.get_extra_topics("Redeem 60 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            if(preferences.getBoolean("CLICK_40", false)){
                txt_40.setBackgroundResource(R.drawable.a);
                layout40.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic = db.get_extra_topics("Redeem 80 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            if(preferences.getBoolean("CLICK_50", false)){
                txt_50.setBackgroundResource(R.drawable.a);
                layout50.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic = db.get_extra_topics("Redeem 100 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            // With a balance of 120 to 139 and CLICK_70 set, this listener on layout70 is the one
            // kept.
            if(preferences.getBoolean("CLICK_70", false)){
                txt_70.setBackgroundResource(R.drawable.a);
                layout70.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic = db.get_extra_topics("Redeem 140 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            // With a balance of 120 to 139 and CLICK_80 set, this listener on layout80 is the one
            // kept.
            if(preferences.getBoolean("CLICK_80", false)){
                txt_80.setBackgroundResource(R.drawable.a);
                layout80.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic = db.get_extra_topics("Redeem 160 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            layout10.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!preferences.getBoolean("CLICK_10", false)){
                        compare = popupBucketUpdate("Redeem 20 Points", 20);
                    } else {
                        list_extra_topic = db.get_extra_topics("Redeem 20 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER", "Redeem 20 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                }
            });

            layout20.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!preferences.getBoolean("CLICK_20", false)){
                        compare = popupBucketUpdate("Redeem 40 Points", 40);
                    } else {
                        list_extra_topic = db.get_extra_topics("Redeem 40 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER", "Redeem 40 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                }
            });

            layout30.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!preferences.getBoolean("CLICK_30", false)){
                        compare = popupBucketUpdate("Redeem 60 points", 60);
                    } else {
                        list_extra_topic = db.get_extra_topics("Redeem 60 points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER", "Redeem 60 points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                }
            });

            layout40.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!preferences.getBoolean("CLICK_40", false)){
                        compare = popupBucketUpdate("Redeem 80 points", 80);
                    } else {
                        list_extra_topic = db.get_extra_topics("Redeem 80 points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER", "Redeem 80 points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                }
            });

            layout50.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!preferences.getBoolean("CLICK_50", false)) {
                        compare = popupBucketUpdate("Redeem 100 points", 100);
                    } else {
                        list_extra_topic = db.get_extra_topics("Redeem 100 points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER", "Redeem 100 points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                }
            });

            // layout60 becomes redeemable at 120. Example: balance 130, Yes on this row stores
            // CLICK_60 and 10.
            layout60.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!preferences.getBoolean("CLICK_60", false)) {
                        compare = popupBucketUpdate("Redeem 120 points", 120);
                    } else {
                        // As elsewhere, the remove and put on EXTRA_CHAPTER are each applied at
                        // once, before startActivity runs.
                        list_extra_topic = db.get_extra_topics("Redeem 120 points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER", "Redeem 120 points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                }
            });
        }

        //bucket time of at least 140
        if(preferences.getInt("BUCKET_TIME", 0) >= 140 ){

            // From 140 up seven labels are marked; row 80 alone depends on CLICK_80 for a
            // listener.
            txt_10.setBackgroundResource(R.drawable.a);
            txt_20.setBackgroundResource(R.drawable.a);
            txt_30.setBackgroundResource(R.drawable.a);
            txt_40.setBackgroundResource(R.drawable.a);
            txt_50.setBackgroundResource(R.drawable.a);
            txt_60.setBackgroundResource(R.drawable.a);
            txt_70.setBackgroundResource(R.drawable.a);

            if(preferences.getBoolean("CLICK_10", false)){
                txt_10.setBackgroundResource(R.drawable.a);
                layout10.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic = db.get_extra_topics("Redeem 20 points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            if(preferences.getBoolean("CLICK_20", false)){
                txt_20.setBackgroundResource(R.drawable.a);
                layout20.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic = db.get_extra_topics("Redeem 40 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            if(preferences.getBoolean("CLICK_30", false)){
                txt_30.setBackgroundResource(R.drawable.a);
                layout30.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic = db.get_extra_topics("Redeem 60 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            if(preferences.getBoolean("CLICK_40", false)){
                txt_40.setBackgroundResource(R.drawable.a);
                layout40.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic = db.get_extra_topics("Redeem 80 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            if(preferences.getBoolean("CLICK_50", false)){
                txt_50.setBackgroundResource(R.drawable.a);
                layout50.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic = db.get_extra_topics("Redeem 100 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            if(preferences.getBoolean("CLICK_60", false)){
                txt_60.setBackgroundResource(R.drawable.a);
                layout60.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic = db.get_extra_topics("Redeem 120 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            // With a balance of 140 to 159 and CLICK_80 set, this is the only kind of listener
            // layout80 can have.
            if(preferences.getBoolean("CLICK_80", false)){
                txt_80.setBackgroundResource(R.drawable.a);
                layout80.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic = db.get_extra_topics("Redeem 160 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            layout10.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!preferences.getBoolean("CLICK_10", false)){
                        compare = popupBucketUpdate("Redeem 20 Points", 20);
                    } else {
                        list_extra_topic = db.get_extra_topics("Redeem 20 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER", "Redeem 20 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                }
            });

            layout20.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!preferences.getBoolean("CLICK_20", false)){
                        compare = popupBucketUpdate("Redeem 40 Points", 40);
                    } else {
                        list_extra_topic = db.get_extra_topics("Redeem 40 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER", "Redeem 40 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                }
            });

            layout30.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!preferences.getBoolean("CLICK_30", false)){
                        compare = popupBucketUpdate("Redeem 60 points", 60);
                    } else {
                        list_extra_topic = db.get_extra_topics("Redeem 60 points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER", "Redeem 60 points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                }
            });

            layout40.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!preferences.getBoolean("CLICK_40", false)){
                        compare = popupBucketUpdate("Redeem 80 points", 80);
                    } else {
                        list_extra_topic = db.get_extra_topics("Redeem 80 points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER", "Redeem 80 points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                }
            });

            layout50.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!preferences.getBoolean("CLICK_50", false)) {
                        compare = popupBucketUpdate("Redeem 100 points", 100);
                    } else {
                        list_extra_topic = db.get_extra_topics("Redeem 100 points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER", "Redeem 100 points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                }
            });

            layout60.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!preferences.getBoolean("CLICK_60", false)) {
                        compare = popupBucketUpdate("Redeem 120 points", 120);
                    } else {
                        list_extra_topic = db.get_extra_topics("Redeem 120 points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER", "Redeem 120 points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                }
            });

            // layout70 becomes redeemable at 140. Example: balance 150, Yes on this row leaves 10.
            layout70.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!preferences.getBoolean("CLICK_70", false)) {
                        compare = popupBucketUpdate("Redeem 140 points", 140);
                    } else {
                        // Passes the tier string unchanged to get_extra_topics; any change to its
                        // spelling or case changes the value that call receives.
                        list_extra_topic = db.get_extra_topics("Redeem 140 points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER", "Redeem 140 points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                }
            });
        }

        //bucket time of at least 160
        if(preferences.getInt("BUCKET_TIME", 0) >= 160 ){

            // From 160 every label is marked, and each row ends with a redeem-or-open listener
            // because each gets one later in this block, replacing all flag-based listeners set
            // before.
            txt_10.setBackgroundResource(R.drawable.a);
            txt_20.setBackgroundResource(R.drawable.a);
            txt_30.setBackgroundResource(R.drawable.a);
            txt_40.setBackgroundResource(R.drawable.a);
            txt_50.setBackgroundResource(R.drawable.a);
            txt_60.setBackgroundResource(R.drawable.a);
            txt_70.setBackgroundResource(R.drawable.a);
            txt_80.setBackgroundResource(R.drawable.a);

            if(preferences.getBoolean("CLICK_10", false)){
                txt_10.setBackgroundResource(R.drawable.a);
                layout10.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic = db.get_extra_topics("Redeem 20 points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            if(preferences.getBoolean("CLICK_20", false)){
                txt_20.setBackgroundResource(R.drawable.a);
                layout20.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic = db.get_extra_topics("Redeem 40 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            if(preferences.getBoolean("CLICK_30", false)){
                txt_30.setBackgroundResource(R.drawable.a);
                layout30.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic = db.get_extra_topics("Redeem 60 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            if(preferences.getBoolean("CLICK_40", false)){
                txt_40.setBackgroundResource(R.drawable.a);
                layout40.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic = db.get_extra_topics("Redeem 80 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            if(preferences.getBoolean("CLICK_50", false)){
                txt_50.setBackgroundResource(R.drawable.a);
                layout50.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic = db.get_extra_topics("Redeem 100 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            if(preferences.getBoolean("CLICK_60", false)){
                txt_60.setBackgroundResource(R.drawable.a);
                layout60.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic = db.get_extra_topics("Redeem 120 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            if(preferences.getBoolean("CLICK_70", false)){
                txt_70.setBackgroundResource(R.drawable.a);
                layout70.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic = db.get_extra_topics("Redeem 140 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            layout10.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!preferences.getBoolean("CLICK_10", false)) {
                        compare = popupBucketUpdate("Redeem 20 Points", 20);
                    } else {
                        list_extra_topic = db.get_extra_topics("Redeem 20 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER", "Redeem 20 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                }
            });

            layout20.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!preferences.getBoolean("CLICK_20", false)) {
                        compare = popupBucketUpdate("Redeem 40 Points", 40);
                    } else {
                        list_extra_topic = db.get_extra_topics("Redeem 40 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER", "Redeem 40 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                }
            });

            layout30.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!preferences.getBoolean("CLICK_30", false)) {
                        compare = popupBucketUpdate("Redeem 60 points", 60);
                    } else {
                        list_extra_topic = db.get_extra_topics("Redeem 60 points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER", "Redeem 60 points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                }
            });

            layout40.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!preferences.getBoolean("CLICK_40", false)) {
                        compare = popupBucketUpdate("Redeem 80 points", 80);
                    } else {
                        list_extra_topic = db.get_extra_topics("Redeem 80 points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER", "Redeem 80 points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                }
            });

            layout50.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!preferences.getBoolean("CLICK_50", false)) {
                        compare = popupBucketUpdate("Redeem 100 points", 100);
                    } else {
                        list_extra_topic = db.get_extra_topics("Redeem 100 points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER", "Redeem 100 points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                }
            });

            layout60.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!preferences.getBoolean("CLICK_60", false)) {
                        compare = popupBucketUpdate("Redeem 120 points", 120);
                    } else {
                        list_extra_topic = db.get_extra_topics("Redeem 120 points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER", "Redeem 120 points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                }
            });

            layout70.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!preferences.getBoolean("CLICK_70", false)) {
                        compare = popupBucketUpdate("Redeem 140 points", 140);
                    } else {
                        list_extra_topic = db.get_extra_topics("Redeem 140 points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER", "Redeem 140 points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                }
            });

            // The only place layout80 becomes redeemable. Example: balance 200, Yes on this row
            // stores CLICK_80 and 40; a balance above 160 runs no further block, since 160 is the
            // highest threshold.
            layout80.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!preferences.getBoolean("CLICK_80", false)) {
                        compare = popupBucketUpdate("Redeem 160 points", 160);
                    } else {
                        // The open path mirrors the Yes handler's fallback: store the tier name,
                        // then start the list with the same three extras.
                        list_extra_topic = db.get_extra_topics("Redeem 160 points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER", "Redeem 160 points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                }
            });
        }


        // Runs only when none of the threshold blocks did, so it alone sets listeners for a
        // balance of 0 to 19, and for a negative stored value too. A redeemed tier gets drawable a
        // and an open listener; an unredeemed one gets none, and tapping it does nothing.
        if(preferences.getInt("BUCKET_TIME", 0) < 20) {
            // Example: balance 5 with CLICK_10 set: the 20-point label is marked and a tap stores
            // "Redeem 20 Points" in EXTRA_CHAPTER and opens that list.
            if (preferences.getBoolean("CLICK_10", false)) {

                txt_10.setBackgroundResource(R.drawable.a);

                layout10.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic = db.get_extra_topics("Redeem 20 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER", "Redeem 20 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            // Unlike the open-only listeners in the threshold blocks, every listener in this block
            // also records its tier in EXTRA_CHAPTER before opening the list.
            if (preferences.getBoolean("CLICK_20", false)) {

                txt_20.setBackgroundResource(R.drawable.a);

                layout20.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic = db.get_extra_topics("Redeem 40 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER", "Redeem 40 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            // Example: balance 0 with CLICK_30 set: layout30 opens the 60-point list even though
            // nothing can be redeemed.
            if (preferences.getBoolean("CLICK_30", false)) {

                txt_30.setBackgroundResource(R.drawable.a);

                layout30.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic = db.get_extra_topics("Redeem 60 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER", "Redeem 60 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            // Example: balance 15 with CLICK_40 set: the 80-point row opens its list and stores
            // its name.
            if (preferences.getBoolean("CLICK_40", false)) {

                txt_40.setBackgroundResource(R.drawable.a);

                layout40.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic = db.get_extra_topics("Redeem 80 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER", "Redeem 80 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            // With CLICK_50 set and a balance below 20, the 100-point row opens its list and
            // stores its name.
            if (preferences.getBoolean("CLICK_50", false)) {

                txt_50.setBackgroundResource(R.drawable.a);

                layout50.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic = db.get_extra_topics("Redeem 100 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER", "Redeem 100 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            // With CLICK_60 set and a balance below 20, the 120-point row opens its list and
            // stores its name.
            if (preferences.getBoolean("CLICK_60", false)) {

                txt_60.setBackgroundResource(R.drawable.a);

                layout60.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic = db.get_extra_topics("Redeem 120 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER", "Redeem 120 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            // With CLICK_70 set and a balance below 20, the 140-point row opens its list and
            // stores its name.
            if (preferences.getBoolean("CLICK_70", false)) {

                txt_70.setBackgroundResource(R.drawable.a);

                layout70.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic = db.get_extra_topics("Redeem 140 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER", "Redeem 140 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            // With CLICK_80 set and a balance below 20, the 160-point row opens its list and
            // stores its name.
            if (preferences.getBoolean("CLICK_80", false)) {

                txt_80.setBackgroundResource(R.drawable.a);

                layout80.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic = db.get_extra_topics("Redeem 160 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER", "Redeem 160 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * Shows a Yes/No confirmation for redeeming one tier. topic is used only in the message text.
     * hours must be one of 20, 40, ..., 160, and selects the CLICK flag to set. On Yes, the tier's
     * flag is set, an ad is shown or the topic list is opened, and hours is deducted from
     * BUCKET_TIME. On No, nothing is written. The dialog does not block, so the method returns
     * before either button is pressed.
     * A tier that costs more than the current balance, tapped through a listener set when the
     * balance was higher, shows no dialog.
     */
    public boolean popupBucketUpdate(String topic, final int hours){
        // The comparison is strict, so a balance equal to the cost passes: 40 against a cost of 40
        // shows the dialog and can leave 0.
        if (preferences.getInt("BUCKET_TIME", 0) < hours) return return_stat;
        // show displays the dialog and returns at once; both button handlers run later on the UI
        // thread, after this method has already returned return_stat.
        new AlertDialog.Builder(this)
                .setMessage("Are you sure you want to select " + topic)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cost maps to flag by halving: 20 sets CLICK_10, 40 sets CLICK_20, up to
                        // 160 setting CLICK_80. A cost outside those eight values matches no
                        // branch, sets no flag and opens nothing, yet the deduction after the
                        // chain still runs.
                        if(hours == 20){

                            // Only a put: the flag stays pending in the shared editor until an
                            // apply runs, either in the fallback branch below or the one after the
                            // deduction.
                            editor.putBoolean("CLICK_10", true);

                            // A fresh load starts before isLoaded is checked, and whatever the ad
                            // object reports at that moment picks the branch, so the same tap may
                            // show an ad one time and open the list another.
                            requestNewInterstitial();
                            if (mInterstitialAd.isLoaded()) {
                                // When the ad shows, this branch opens no topic list and leaves
                                // EXTRA_CHAPTER as it was; the pending CLICK_10 is still written
                                // by the apply after the deduction.
                                mInterstitialAd.show();
                            } else {
                                // Writing the flag before the list opens means the new activity,
                                // and any later tap on this screen, already sees the tier as
                                // redeemed.
                                editor.apply();

                                // The lookup string is fixed per branch and does not come from the
                                // topic parameter.
                                list_extra_topic = db.get_extra_topics("Redeem 20 Points");
                                editor.remove("EXTRA_CHAPTER");
                                editor.apply();
                                editor.putString("EXTRA_CHAPTER", "Redeem 20 Points");
                                editor.apply();
                                Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                                intent.putExtra("status", "1");
                                intent.putExtra("topic_list", list_extra_topic);
                                intent.putExtra("from", "2");
                                // startActivity only queues the launch, so the deduction after
                                // this chain still runs in this handler before the list appears.
                                startActivity(intent);

                                // Starts another load so an ad may be ready for the next
                                // redemption.
                                requestNewInterstitial();
                            }

                        } else if (hours == 40){

                            // Cost 40 sets CLICK_20. Example: balance 40 passes the check, and
                            // this press leaves 0.
                            editor.putBoolean("CLICK_20", true);

                            requestNewInterstitial();
                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            } else {
                                // Commits CLICK_20 before the 40-point list is looked up and
                                // opened.
                                editor.apply();

                                list_extra_topic = db.get_extra_topics("Redeem 40 Points");
                                editor.remove("EXTRA_CHAPTER");
                                editor.apply();
                                editor.putString("EXTRA_CHAPTER", "Redeem 40 Points");
                                editor.apply();
                                Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                                intent.putExtra("status", "1");
                                intent.putExtra("topic_list", list_extra_topic);
                                intent.putExtra("from", "2");
                                startActivity(intent);

                                requestNewInterstitial();
                            }

                        } else if (hours == 60){

                            // Cost 60 sets CLICK_30. Example: balance 75 leaves 15 after this
                            // press.
                            editor.putBoolean("CLICK_30", true);

                            requestNewInterstitial();
                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            } else {
                                // Commits CLICK_30 before the 60-point list is looked up and
                                // opened.
                                editor.apply();

                                list_extra_topic = db.get_extra_topics("Redeem 60 Points");
                                editor.remove("EXTRA_CHAPTER");
                                editor.apply();
                                editor.putString("EXTRA_CHAPTER", "Redeem 60 Points");
                                editor.apply();
                                Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                                intent.putExtra("status", "1");
                                intent.putExtra("topic_list", list_extra_topic);
                                intent.putExtra("from", "2");
                                startActivity(intent);

                                requestNewInterstitial();
                            }

                        } else if (hours == 80){

                            // Cost 80 sets CLICK_40. Example: balance 95 leaves 15 after this
                            // press.
                            editor.putBoolean("CLICK_40", true);

                            requestNewInterstitial();
                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            } else {
                                // Commits CLICK_40 before the 80-point list is looked up and
                                // opened.
                                editor.apply();

                                list_extra_topic = db.get_extra_topics("Redeem 80 Points");
                                editor.remove("EXTRA_CHAPTER");
                                editor.apply();
                                editor.putString("EXTRA_CHAPTER", "Redeem 80 Points");
                                editor.apply();
                                Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                                intent.putExtra("status", "1");
                                intent.putExtra("topic_list", list_extra_topic);
                                intent.putExtra("from", "2");
                                startActivity(intent);

                                requestNewInterstitial();
                            }

                        } else if (hours == 100){

                            // Cost 100 sets CLICK_50. Example: balance 130 leaves 30 after this
                            // press.
                            editor.putBoolean("CLICK_50", true);

                            requestNewInterstitial();
                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            } else {

                                // Commits CLICK_50 first, as in the other branches, so the flag is
                                // on disk even if the launch that follows fails.
                                editor.apply();
                                list_extra_topic = db.get_extra_topics("Redeem 100 Points");
                                editor.remove("EXTRA_CHAPTER");
                                editor.apply();
                                editor.putString("EXTRA_CHAPTER", "Redeem 100 Points");
                                editor.apply();
                                Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                                intent.putExtra("status", "1");
                                intent.putExtra("topic_list", list_extra_topic);
                                intent.putExtra("from", "2");
                                startActivity(intent);

                                requestNewInterstitial();
                            }
                        } else if (hours == 120){

                            // Cost 120 sets CLICK_60. Example: balance 130 leaves 10 after this
                            // press.
                            editor.putBoolean("CLICK_60", true);

                            requestNewInterstitial();
                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            } else {
                                editor.apply();

                                list_extra_topic = db.get_extra_topics("Redeem 120 Points");
                                editor.remove("EXTRA_CHAPTER");
                                editor.apply();
                                editor.putString("EXTRA_CHAPTER", "Redeem 120 Points");
                                editor.apply();
                                Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                                intent.putExtra("status", "1");
                                intent.putExtra("topic_list", list_extra_topic);
                                intent.putExtra("from", "2");
                                startActivity(intent);

                                requestNewInterstitial();
                            }
                        } else if (hours == 140){

                            // Cost 140 sets CLICK_70. Example: balance 150 leaves 10 after this
                            // press.
                            editor.putBoolean("CLICK_70", true);

                            requestNewInterstitial();
                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            } else {
                                editor.apply();

                                list_extra_topic = db.get_extra_topics("Redeem 140 Points");
                                editor.remove("EXTRA_CHAPTER");
                                editor.apply();
                                editor.putString("EXTRA_CHAPTER", "Redeem 140 Points");
                                editor.apply();
                                Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                                intent.putExtra("status", "1");
                                intent.putExtra("topic_list", list_extra_topic);
                                intent.putExtra("from", "2");
                                startActivity(intent);

                                requestNewInterstitial();
                            }
                        } else if (hours == 160){

                            // Cost 160 sets CLICK_80. Example: balance 200 leaves 40 after this
                            // press.
                            editor.putBoolean("CLICK_80", true);

                            requestNewInterstitial();
                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            } else {
                                editor.apply();

                                list_extra_topic = db.get_extra_topics("Redeem 160 Points");
                                editor.remove("EXTRA_CHAPTER");
                                editor.apply();
                                editor.putString("EXTRA_CHAPTER", "Redeem 160 Points");
                                editor.apply();
                                Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                                intent.putExtra("status", "1");
                                intent.putExtra("topic_list", list_extra_topic);
                                intent.putExtra("from", "2");
                                startActivity(intent);

                                requestNewInterstitial();
                            }

                        }

                        // Reads the balance again at press time rather than reusing the value
                        // checked before the dialog opened; the in-memory copy already includes
                        // every earlier apply. Example: 100 at press with cost 60 stores 40.
                        int newTime = preferences.getInt("BUCKET_TIME", 0) - hours;
                        editor.putInt("BUCKET_TIME", newTime);
                        // This apply also commits the CLICK flag that the ad-shown branch left
                        // pending, so every matched Yes press ends with both the flag and the new
                        // balance written.
                        editor.apply();
                        // Set only after the writes, so any later call of popupBucketUpdate
                        // returns false once a redemption has gone through.
                        return_stat = false;
                        // Dismisses after all writes have been applied.
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismissing here leaves return_stat and the shared editor untouched, so a
                        // later Yes press starts from the same pending state.
                        dialog.dismiss();
                    }
                }).show();
        return return_stat;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's home item is handled here; every other item goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home: // Press Back Icon
                // Opens MainActivity with DRAWER_STAT set to "close"; finish is not called, so
                // this activity is not closed by this method.
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("DRAWER_STAT", "close");
                startActivity(intent);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the default finish does not happen here; a back
        // press opens MainActivity exactly as the up arrow does.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("DRAWER_STAT", "close");
        startActivity(intent);
    }

    private void requestNewInterstitial(){
        // Every load uses a fresh request from the same builder settings; addTestDevice marks
        // requests from that device as test requests.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();

        // loadAd returns at once and the ad becomes ready only when loading completes, which is
        // why the Yes handler can find isLoaded false and fall back to opening the list.
        mInterstitialAd.loadAd(adRequest);
    }
}
