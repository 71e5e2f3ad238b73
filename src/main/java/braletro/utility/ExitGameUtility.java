/*
 * Keeps a static list of activities that register and unregister themselves, so exitGame can
 * finish each one still open and then end the process.
 */
package braletro.utility;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * 退出游戏工具类：记录存活的 Activity，退出时全部关闭并结束进程
 */
public class ExitGameUtility {
    private static final List<Activity> activityList = new LinkedList<>();

    //添加 Activity
    public static void addActivity(Activity activity) {
        if (activity != null && !activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    //移除 Activity
    public static void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    //退出游戏
    public static void exitGame() {
        // Walks a copy, so a removeActivity call made during the loop cannot change the list being
        // iterated.
        for (Activity activity : new LinkedList<>(activityList)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityList.clear();
        System.exit(0);
    }
}
