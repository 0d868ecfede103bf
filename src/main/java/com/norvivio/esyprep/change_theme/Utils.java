/*
 * Sets the AppTheme style on an activity, for each screen to call before inflating its layout.
 */
package com.norvivio.esyprep.change_theme;

import android.app.Activity;

import com.norvivio.esyprep.R;

public class Utils {

    /** Applies the app's theme to activity. Call it before setContentView. */
    public static void changeTheme(Activity activity) {
        activity.setTheme(R.style.AppTheme);
    }
}
