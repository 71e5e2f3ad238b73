/*
 * Notch helper that detects a notch through a package-manager system feature and infers hiding
 * from screen-size differences. When the notch is present and shown, it reports fixed sizes of 324
 * by 80 pixels whatever the device's resolution. Requires init before use.
 */
package braletro.device;

import android.graphics.Point;

public class FBOppo extends FBDeviceFather {
    @Override
    public boolean isSupportNotch() {
        //通过系统特性判断是否存在刘海屏
        return mContext.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    @Override
    public boolean isHideNotch() {
        // The status-bar height is compared with the long-side difference, give or take 1 px. For
        // example, real long side 2400, screenshot 2320 and status bar 81 give a difference of 80
        // = 81−1, which counts as hidden.
        Point point = DeviceTools.getScreenRealSize(mContext);
        Point screenShotSize = DeviceTools.getScreenShotSize(mContext);
        int realLongSide = point.x <= point.y ? point.y : point.x;
        int shotLongSide = screenShotSize.x <= screenShotSize.y ? screenShotSize.y : screenShotSize.x;
        int statusBarHeight = DeviceTools.getStatusBarHeight(mContext);
        int heightDiff = realLongSide - shotLongSide;
        //状态栏高度 == 高度差 即为隐藏 或者 +1 或者 -1
        return heightDiff == statusBarHeight || heightDiff == statusBarHeight + 1 || heightDiff == statusBarHeight - 1;
    }

    @Override
    public int getNotchWidth() {
        if (isSupportNotch() && (!isHideNotch())) {
            // This constant does not scale with screen density or size.
            return 324;//固定的刘海宽度
        }
        return 0;
    }

    @Override
    public int getNotchHeight() {
        if (isSupportNotch() && (!isHideNotch())) {
            // Also fixed, like the width, and zero whenever no visible notch is detected.
            return 80;//固定的刘海高度
        }
        return 0;
    }

    @Override
    public int getBottomDangerHeight() {
        return 0;
    }
}
