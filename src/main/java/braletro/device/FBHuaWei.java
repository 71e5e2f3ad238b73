/*
 * Notch helper that queries a vendor utility class by reflection and reads a secure system
 * setting. A notch is reported only when the vendor class says one exists and it is not hidden.
 * Width and height then come from the two-element size array the vendor class returns. Reflection
 * failures are logged and treated as no notch (false or {0,0}). Every query reads mContext, so
 * init must come first.
 */
package braletro.device;

import android.content.ContentResolver;
import android.graphics.Point;
import android.provider.Settings;

import java.lang.reflect.Method;

import braletro.logTool.FBDebug;

public class FBHuaWei extends FBDeviceFather {
    @Override
    public boolean isSupportNotch() {
        // msg keeps this generic text unless a missing class or method is recognised. Other
        // failures, including invocation errors or a non-boolean result, fall to the empty catch
        // and log the generic text.
        String msg = "isFeatureSupport Exception";
        try {
            ClassLoader mClassLoader = mContext.getClassLoader();
            Class mHwNotchSizeUtil = mClassLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method methodIsFeatureSupport = mHwNotchSizeUtil.getMethod("hasNotchInScreen");
            return (boolean) methodIsFeatureSupport.invoke(mHwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            msg = "isFeatureSupport ClassNotFoundException";
        } catch (NoSuchMethodException e) {
            msg = "isFeatureSupport NoSuchMethodException";
        } catch (Exception e) {
        }
        FBDebug.logE(msg);
        return false;
    }

    @Override
    public boolean isHideNotch() {
        ContentResolver resolver = mContext.getContentResolver();
        // A value of 1 counts as hidden straight away; a missing setting reads as 0.
        int isNotchPropertyOpen = Settings.Secure.getInt(resolver,
                "display_notch_status", 0);
        boolean ret = isNotchPropertyOpen == 1;
        //未开启
        if (!ret) {
            // Otherwise hiding is inferred: the long side of the real screen is compared with the
            // long side of the screenshot size, taking the larger of x and y for each. A
            // difference equal to the status-bar height, give or take 1 px, means hidden. For
            // example, real 2340, shot 2260 and status bar 80 give a difference of 80, which
            // counts as hidden; 79 or 81 would too.
            Point point = DeviceTools.getScreenRealSize(mContext);
            Point screenShotSize = DeviceTools.getScreenShotSize(mContext);
            int realLongSide = point.x <= point.y ? point.y : point.x;
            int shotLongSide = screenShotSize.x <= screenShotSize.y ? screenShotSize.y : screenShotSize.x;
            int statusBarHeight = DeviceTools.getStatusBarHeight(mContext);
            int heightDiff = realLongSide - shotLongSide;
            //状态栏高度 == 高度差 即为隐藏 或者 +1 或者 -1
            ret = heightDiff == statusBarHeight || heightDiff == statusBarHeight + 1 || heightDiff == statusBarHeight - 1;
        }
        return ret;
    }

    @Override
    public int getNotchWidth() {
        // Each call runs the reflection and setting reads again; nothing is cached.
        if (isSupportNotch() && (!isHideNotch())) {
            // The vendor array is read as [width, height].
            return getNotchSize()[0];
        }
        return 0;
    }

    @Override
    public int getNotchHeight() {
        if (isSupportNotch() && (!isHideNotch())) {
            return getNotchSize()[1];
        }
        return 0;
    }

    @Override
    public int getBottomDangerHeight() {
        return 0;
    }

    private int[] getNotchSize() {
        String msg = "getNoticeSize Exception";
        // Returned on any failure, so callers see no notch rather than an exception.
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader mClassLoader = mContext.getClassLoader();
            Class mHwNotchSizeUtil = mClassLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method methodGetNotchSize = mHwNotchSizeUtil.getMethod("getNotchSize");
            // The vendor array is returned as is; getNotchHeight relies on it holding at least two
            // elements.
            return (int[]) methodGetNotchSize.invoke(mHwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            msg = "getNoticeSize ClassNotFoundException";
        } catch (NoSuchMethodException e) {
            msg = "getNoticeSize NoSuchMethodException";
        } catch (Exception e) {
        }
        FBDebug.logE(msg);
        return ret;
    }
}
