package braletro.utility;

import android.content.Context;

import java.io.File;

/**
 * 路径工具类：应用外部存储目录（Unity 的 persistentDataPath），末尾不带"/"
 */
public class PathUtility {

    public static String getExternalFilesDir(Context context) {
        return getExternalFilesDir(context, null);
    }

    // type 为子目录名，如 "crash"；目录不存在时由调用方创建
    public static String getExternalFilesDir(Context context, String type) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            // 外部存储不可用时退回内部存储
            dir = context.getFilesDir();
        }
        if (type != null) {
            dir = new File(dir, type);
        }
        return dir.getAbsolutePath();
    }
}
