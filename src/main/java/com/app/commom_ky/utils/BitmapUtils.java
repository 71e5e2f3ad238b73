/*
 * Writes a bitmap as a PNG into a screen/image folder under the app's internal files directory,
 * naming the file by the current millisecond time. It then copies the file into the system image
 * store and broadcasts a media-scanner request for it. I/O failures are printed and swallowed, so
 * the caller gets no signal of success or failure.
 */
package com.app.commom_ky.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {
    private static final String SCREENSHOT_FILE_NAME_TEMPLATE = "Screenshot%s.jpg";
    private static final String SCREENSHOT_FILE_PATH_TEMPLATE = "%s/%s/%s";
    private static final String SCREENSHOTS_DIR_NAME = "screenShots";


    public static String saveToSD(Context context, Bitmap bmp) {
        long timestamp = System.currentTimeMillis();
        String path = "";
        //保存图片到应用私有目录
        String sdPath = context.getFilesDir() + File.separator + "screen/image/";
        try {
            File dir = new File(sdPath);
            if (!dir.exists()) {
                // The result of mkdirs is not checked; if the folder cannot be made, createNewFile
                // below throws and the outer catch ends the call.
                dir.mkdirs();
            }
            // For example, a call at time 1234567890123 writes to
            // <filesDir>/screen/image/1234567890123.png.
            path = dir.getAbsolutePath() + "/" + timestamp + ".png";
            File file = new File(path);
            // Two calls in the same millisecond produce the same name; the second only prints a
            // note and then overwrites the first file.
            if (!file.createNewFile()) {
                System.out.println("File already exists");
            }
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fos != null) {
                        // The file goes into the gallery only if the stream was opened, and only
                        // after the stream is closed so the whole file is on disk.
                        fos.close();
                        //把文件插入到系统图库
                        MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), timestamp + ".png", null);
                        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;

    }

}
