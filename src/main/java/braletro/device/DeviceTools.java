/*
 * Screen-size helpers built on the default display of the context's window manager. The two size
 * getters each fill a fresh Point from that display. getStatusBarHeight goes through
 * getSystemDimen, which looks up a dimen by name in the "android" package; FBXiaoMi in the same
 * package calls it directly.
 */
package braletro.device;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

/**
 * 屏幕尺寸工具类
 */
public class DeviceTools {

    //屏幕真实尺寸（含状态栏、导航栏）
    static Point getScreenRealSize(Context context) {
        Point point = new Point();
        getDisplay(context).getRealSize(point);
        return point;
    }

    //应用可用的显示尺寸（截屏尺寸）
    static Point getScreenShotSize(Context context) {
        Point point = new Point();
        getDisplay(context).getSize(point);
        return point;
    }

    //状态栏高度，取不到时为 0
    static int getStatusBarHeight(Context context) {
        return getSystemDimen(context, "status_bar_height");
    }

    //系统 dimen 资源的像素值，取不到时为 0
    static int getSystemDimen(Context context, String name) {
        // getIdentifier returns 0 when no such resource exists, so the check below turns an
        // unknown name into a size of 0 instead of a lookup failure.
        int resourceId = context.getResources().getIdentifier(name, "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    private static Display getDisplay(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return windowManager.getDefaultDisplay();
    }
}
