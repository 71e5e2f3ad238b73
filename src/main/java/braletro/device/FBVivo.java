/*
 * Notch info for one device family, as an FBDeviceFather subclass. isSupportNotch asks the system
 * class android.util.FtFeature through reflection. The width and height getters call that check on
 * every call and return fixed dp sizes in pixels when it passes, else 0.
 */
package braletro.device;

import java.lang.reflect.Method;

import braletro.logTool.FBDebug;

public class FBVivo extends FBDeviceFather {
    // android.util.FtFeature 中表示刘海屏的特性值
    private static final int VIVO_NOTCH = 0x00000020;

    @Override
    public boolean isSupportNotch() {
        try {
            ClassLoader mClassLoader = mContext.getClassLoader();
            Class ftFeature = mClassLoader.loadClass("android.util.FtFeature");
            Method method = ftFeature.getMethod("isFeatureSupport", int.class);
            // Any reflection failure, including the class not existing on the device, is caught,
            // logged and reported as no notch.
            return (boolean) method.invoke(ftFeature, VIVO_NOTCH);
        } catch (Exception e) {
            FBDebug.logE("isSupportNotch:\n" + e.toString());
        }
        return false;
    }

    @Override
    public boolean isHideNotch() {
        return false;
    }

    // 刘海尺寸为固定值 100dp x 27dp
    @Override
    public int getNotchWidth() {
        if (isSupportNotch()) {
            return dp2px(100);
        }
        return 0;
    }

    @Override
    public int getNotchHeight() {
        if (isSupportNotch()) {
            return dp2px(27);
        }
        return 0;
    }

    @Override
    public int getBottomDangerHeight() {
        return 0;
    }

    private int dp2px(int dp) {
        // Rounds to the nearest pixel: at density 2.75, 27 dp gives 27 * 2.75 + 0.5 = 74.75, cast
        // down to 74.
        return (int) (dp * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }
}
