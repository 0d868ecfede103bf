/*
 * Launches whichever activity the manifest marks as launcher, drives it through Robolectric's
 * create, start and resume, then walks its window's view tree depth first. It prints the text of
 * every visible TextView, tagging those whose background came from R.drawable.a.
 * ExtraStudyListTest uses highlighted to read the same row highlight.
 */
package com.norvivio.esyprep;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app's launcher activity under Robolectric and prints the text its screen shows,
 * marking highlighted rows. Run it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Returns null when no activity is declared with the launcher category, and the next line
        // then throws.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        print(activity.getWindow().getDecorView());
    }

    /** Whether view carries the row highlight, R.drawable.a, as its background. */
    public static boolean highlighted(View view) {
        Drawable background = view.getBackground();
        // Robolectric records the resource id a drawable was inflated from, so a background set as
        // a color or built in code never matches.
        return background != null && shadowOf(background).getCreatedFromResId() == R.drawable.a;
    }

    private static void print(View view) {
        // Visibility is checked only on TextViews: groups are walked whatever their visibility, so
        // a visible TextView inside a gone layout still prints.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            System.out.println(((TextView) view).getText() + (highlighted(view) ? "  [highlighted]" : ""));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
