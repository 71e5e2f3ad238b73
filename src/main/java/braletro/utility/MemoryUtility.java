/*
 * Wraps the ActivityManager taken from the application context. The system-wide getters each fill
 * a fresh MemoryInfo snapshot, and the process getters query by pid. After onDestroy drops the
 * manager, the manager-based getters return 0 or false, the defaults of an unfilled MemoryInfo,
 * instead of failing.
 */
package braletro.utility;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.Process;

import java.util.List;

/**
 * 内存工具类：系统可用内存、低内存阈值、进程内存与进程 pid
 */
public class MemoryUtility {
    private ActivityManager activityManager;

    public MemoryUtility(Context context) {
        activityManager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
    }

    private ActivityManager.MemoryInfo getMemoryInfo() {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        if (activityManager != null) {
            activityManager.getMemoryInfo(memoryInfo);
        }
        return memoryInfo;
    }

    //进程占用内存（PSS，KB）
    public long GetProcessMemoryInfo(int pid) {
        // getTotalPss is in kilobytes; a null, empty or null-entry result from the system gives 0.
        if (activityManager == null) {
            return 0;
        }
        Debug.MemoryInfo[] memoryInfos = activityManager.getProcessMemoryInfo(new int[]{pid});
        if (memoryInfos == null || memoryInfos.length == 0 || memoryInfos[0] == null) {
            return 0;
        }
        return memoryInfos[0].getTotalPss();
    }

    public int GetProcessPid() {
        return Process.myPid();
    }

    //已安装应用 packName 正在运行时返回其 pid，否则 0
    public int GetProcessPid(String packName, List<String> list) {
        // The list acts as a gate, such as the names from PackageUtility.scanLocalInstallAppList;
        // a package missing from it returns 0 without asking the system. Matching is on the exact
        // process name, so only the process named after the package is found.
        if (activityManager == null || list == null || !list.contains(packName)) {
            return 0;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (packName.equals(info.processName)) {
                    return info.pid;
                }
            }
        }
        return 0;
    }

    //系统可用内存（字节）
    public long getSystemAvailableMemorySize() {
        return getMemoryInfo().availMem;
    }

    //低内存阈值（字节）
    public long getMemoryThreshold() {
        return getMemoryInfo().threshold;
    }

    //距离低内存阈值的剩余内存（字节）
    public long getMemoryLimitResidue() {
        // Both values come from one snapshot so they agree. The result is negative once available
        // memory is below the threshold: 300 MB available against a 400 MB threshold gives
        // -104857600 bytes.
        ActivityManager.MemoryInfo memoryInfo = getMemoryInfo();
        return memoryInfo.availMem - memoryInfo.threshold;
    }

    public boolean isLowMemory() {
        return getMemoryInfo().lowMemory;
    }

    public void onDestroy() {
        activityManager = null;
    }
}
