/*
 * Process-wide singleton for file jobs. copyAssetsToSD copies an asset file or folder tree to
 * storage on its own thread. The result meets the caller's callback through fields guarded by the
 * instance lock, so the callback is told whether setFileOperateCallback runs before or after the
 * copy ends. Static helpers delete trees, join text lines and split a long into bytes.
 */
package braletro.utility;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.SystemClock;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具类：assets 复制到存储（后台线程）、递归删除、读取文本
 */
public class FileUtility {
    private static FileUtility instance;
    private Context mContext;
    private FileOperateCallback callback;
    // 复制结果：回调可能在复制结束后才设置，结果先保存，设置回调时再通知
    private boolean isFinished;
    private boolean isSuccess;
    private long useTime;
    private String errorMsg;

    /**
     * Keeps the application context, so the singleton holds no activity; the first caller's
     * context is used and later ones are ignored.
     */
    public static FileUtility getInstance(Context context) {
        if (instance == null) {
            instance = new FileUtility(context.getApplicationContext());
        }
        return instance;
    }

    private FileUtility(Context context) {
        mContext = context;
    }

    /**
     * Copies the asset file or folder assetPath to targetPath on a new thread. The result goes to
     * the callback set by setFileOperateCallback, which may be set before or after the copy ends.
     */
    public FileUtility copyAssetsToSD(final String assetPath, final String targetPath) {
        // Resetting the callback and the flag means a callback from an earlier copy is not told
        // about this one, and a callback set afterwards waits for this copy's result.
        synchronized (this) {
            callback = null;
            isFinished = false;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                long start = SystemClock.elapsedRealtime();
                try {
                    copyAssets(assetPath, new File(targetPath));
                    // Time is in milliseconds since start; a failure reports time 0 and the
                    // exception message, which String.valueOf turns into "null" when the exception
                    // has none.
                    finish(true, SystemClock.elapsedRealtime() - start, null);
                } catch (IOException e) {
                    finish(false, 0, String.valueOf(e.getMessage()));
                }
            }
        }).start();
        return this;
    }

    public void setFileOperateCallback(FileOperateCallback callback) {
        synchronized (this) {
            this.callback = callback;
            // While the copy is still running, finish reads this callback under the same lock and
            // calls it. Otherwise the stored result is delivered here, outside the lock.
            if (!isFinished) {
                return;
            }
        }
        notifyCallback(callback);
    }

    /**
     * The result is stored and the callback read in one locked step. Combined with the locked
     * check in setFileOperateCallback, the callback is neither missed nor called twice for one
     * copy.
     */
    private void finish(boolean success, long time, String error) {
        FileOperateCallback cb;
        synchronized (this) {
            isFinished = true;
            isSuccess = success;
            useTime = time;
            errorMsg = error;
            cb = callback;
        }
        if (cb != null) {
            notifyCallback(cb);
        }
    }

    /**
     * Reads the result fields without the lock; both callers reach it only after isFinished was
     * set under the lock.
     */
    private void notifyCallback(FileOperateCallback cb) {
        if (isSuccess) {
            cb.onSuccess(useTime);
        } else {
            cb.onFailed(errorMsg);
        }
    }

    // assets 目录时递归复制，文件时直接复制
    private void copyAssets(String assetPath, File target) throws IOException {
        AssetManager assetManager = mContext.getAssets();
        // list returns entries for a folder and an empty array for a file, so a non-empty result
        // is copied as a folder and anything else is opened as a file.
        String[] names = assetManager.list(assetPath);
        if (names != null && names.length > 0) {
            target.mkdirs();
            for (String name : names) {
                // Example: asset "data" holding "a.txt" recurses with asset path "data/a.txt" and
                // target file target/a.txt.
                copyAssets(assetPath + "/" + name, new File(target, name));
            }
            return;
        }
        InputStream in = assetManager.open(assetPath);
        File parent = target.getParentFile();
        if (parent != null) {
            // The mkdirs result is not checked; a parent that could not be made shows up as
            // FileOutputStream throwing below.
            parent.mkdirs();
        }
        OutputStream out = new FileOutputStream(target);
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        out.flush();
        out.close();
        in.close();
    }

    //递归删除文件或目录
    public static void recursionDeleteRes(File file) throws IOException {
        // Children are deleted first because File.delete fails on a non-empty folder. A null
        // listFiles result skips straight to the delete attempt. The exists check lets an
        // already-absent path pass without error.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    recursionDeleteRes(child);
                }
            }
        }
        if (file.exists() && !file.delete()) {
            throw new IOException("delete failed: " + file.getAbsolutePath());
        }
    }

    //读取全部行，以 lineSeparator 连接
    public static String loadContent(BufferedReader reader, String lineSeparator) throws IOException {
        StringBuilder builder = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            // The separator is skipped while the builder is empty, so leading empty lines vanish:
            // lines "", "x" with "," give "x", and lines "a", "", "b" give "a,,b".
            if (builder.length() > 0) {
                builder.append(lineSeparator);
            }
            builder.append(line);
        }
        return builder.toString();
    }

    public static byte[] long2Bytes(long value) {
        byte[] bytes = new byte[8];
        for (int i = 0; i < 8; i++) {
            // Byte i holds bits 8i to 8i+7, little-endian: 0x0102 gives 02 01 00 00 00 00 00 00,
            // the order CppReadStream reads.
            bytes[i] = (byte) (value >>> (8 * i));
        }
        return bytes;
    }

    /**
     * onSuccess gets the copy time in milliseconds and onFailed the message. They run on the copy
     * thread when the callback was set first, else on the thread that sets the callback.
     */
    public interface FileOperateCallback {
        void onSuccess(long useTime);

        void onFailed(String error);
    }
}
