/*
 * Notch helper that reads a vendor feature flag by reflection and a global setting for hiding.
 * Only the height is reported, taken from a system dimension resource when the notch is present
 * and shown. Width and bottom area are always zero.
 */
package braletro.device;

import android.provider.Settings;

import java.lang.reflect.Field;

import braletro.logTool.FBDebug;

public class FBMeiZu extends FBDeviceFather {
    @Override
    public boolean isSupportNotch() {
        boolean isSupportNotch = false;
        try {
            Class cls = Class.forName("flyme.config.FlymeFeature");
            Field field = cls.getDeclaredField("IS_FRINGE_DEVICE");//是不是刘海屏
            // The field is static, so get(null) is used. Any failure, including a missing class or
            // a null value failing to unbox, is logged and leaves the result false.
            isSupportNotch = (Boolean) field.get(null);
        } catch (Exception e) {
            FBDebug.logE("isSupportNotch:\n" + e.toString());
        }
        return isSupportNotch;
    }

    @Override
    public boolean isHideNotch() {
        // A value of 1 means hidden; a missing setting reads as 0.
        int flagNotch = Settings.Global.getInt(mContext.getContentResolver(), "mz_fringe_hide", 0);

        return flagNotch == 1;
    }

    @Override
    public int getNotchWidth() {
        return 0;
    }

    @Override
    public int getNotchHeight() {
        if (isSupportNotch() && (!isHideNotch())) {
            int notchHeight = 0;
            // Looks up the platform dimen fringe_height by name. An id of 0 means no such resource
            // exists, so the height stays 0.
            int resourceId = mContext.getResources().getIdentifier("fringe_height", "dimen", "android");
            if (resourceId > 0) {
                notchHeight = mContext.getResources().getDimensionPixelSize(resourceId);
            }
            return notchHeight;
        }
        return 0;
    }

    @Override
    public int getBottomDangerHeight() {
        return 0;
    }
}
