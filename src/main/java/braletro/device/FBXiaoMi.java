/*
 * Notch info for another device family. Support comes from a system property read through
 * reflection, and hiding comes from a global setting. Width and height are the system's own
 * dimens, returned only when the notch exists and is not hidden, else 0. Each getter repeats both
 * checks on every call.
 */
package braletro.device;

import android.provider.Settings;

import java.lang.reflect.Method;

import braletro.logTool.FBDebug;

public class FBXiaoMi extends FBDeviceFather {
    @Override
    public boolean isSupportNotch() {
        // 系统属性 ro.miui.notch 为 1 时是刘海屏；读取失败视为没有
        try {
            Class cls = Class.forName("android.os.SystemProperties");
            Method getInt = cls.getMethod("getInt", String.class, int.class);
            // The null receiver works because SystemProperties.getInt is static; the default 0
            // makes an absent property count as no notch.
            return (Integer) getInt.invoke(null, "ro.miui.notch", 0) == 1;
        } catch (Exception e) {
            FBDebug.logE("isSupportNotch:\n" + e.toString());
        }
        return false;
    }

    @Override
    public boolean isHideNotch() {
        // force_black 为 1 表示隐藏刘海
        return Settings.Global.getInt(mContext.getContentResolver(), "force_black", 0) == 1;
    }

    @Override
    public int getNotchWidth() {
        if (isSupportNotch() && (!isHideNotch())) {
            // getSystemDimen returns 0 when the dimen is not defined, so a device lacking these
            // resources reports 0 even when it has a notch.
            return DeviceTools.getSystemDimen(mContext, "notch_width");
        }
        return 0;
    }

    @Override
    public int getNotchHeight() {
        if (isSupportNotch() && (!isHideNotch())) {
            return DeviceTools.getSystemDimen(mContext, "notch_height");
        }
        return 0;
    }

    @Override
    public int getBottomDangerHeight() {
        return 0;
    }
}
