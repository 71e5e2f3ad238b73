/*
 * Returns the pixel size of a display cutout for an activity, choosing the source by API level.
 * Below Android 8.0 it returns zero, from 9.0 it uses the platform DisplayCutout, and in between
 * it asks the brand helper from FBDeviceFather. destroy releases that shared helper.
 */
package braletro.device;

import android.app.Activity;
import android.os.Build;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.WindowInsets;

public class FBDisplayCutout {
    public static int getDisplayCutout(Activity activity) {
        if (activity == null) {
            return 0;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {//小于安卓 8.0
            return 0;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {//大于等于安卓 9.0
            return getScreenDisplayCutout(activity);
        } else {
            // Unmatched brands have no helper, so no cutout is reported. Otherwise the helper is
            // given the activity first, because its queries read that context.
            if (FBDeviceFather.getInstance() == null) {
                return 0;
            }
            FBDeviceFather.getInstance().init(activity);
            return FBDeviceFather.getInstance().getNotchHeight();
        }
    }

    private static int getScreenDisplayCutout(Activity activity) {
        if (activity == null) {
            return 0;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return 0;
        }
        // Root insets are null while the decor view is not attached, so calls made that early
        // yield zero.
        WindowInsets windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
        if (windowInsets == null) {
            return 0;
        }
        DisplayCutout displayCutout = windowInsets.getDisplayCutout();
        if (displayCutout == null) {
            return 0;
        }
        // Reads the left safe inset, falling back to the right one when the left is zero. Top and
        // bottom insets are not read.
        int height = displayCutout.getSafeInsetLeft();
        if (height == 0) {
            height = displayCutout.getSafeInsetRight();
        }
        Log.i("_____Screen_____", "getScreenDisplayCutout: " + height);
        return height;
    }

    /**
     * getInstance here may create a helper only to destroy it at once.
     */
    public static void destroy() {
        if (FBDeviceFather.getInstance() != null) {
            FBDeviceFather.getInstance().destroy();
        }
    }
}
