/*
 * Returns the absolute path of the app's external files folder, or of a named subfolder of it,
 * with no trailing slash.
 */
package braletro.utility;

import android.content.Context;

/**
 * 路径工具类：应用外部存储目录（Unity 的 persistentDataPath），末尾不带"/"
 */
public class PathUtility {

    public static String getExternalFilesDir(Context context) {
        return getExternalFilesDir(context, null);
    }

    // type 为子目录名，如 "crash"
    public static String getExternalFilesDir(Context context, String type) {
        // A null type gives the base folder itself.
        return context.getExternalFilesDir(type).getAbsolutePath();
    }
}
