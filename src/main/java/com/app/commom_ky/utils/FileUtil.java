/*
 * File helpers: the app cache directory, writing text, reading lines, deleting, and asking a
 * content provider for a uri's size or display name. write and the uri queries print and swallow
 * their errors, while readLine lets IOException reach the caller. Each method opens and closes its
 * own stream or cursor.
 */
package com.app.commom_ky.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class FileUtil {

    public static File getCacheDir(Context context) {
        return context.getCacheDir();
    }

    /**
     * Writes content to file, appended or replacing it; the parent folder is made when missing.
     */
    public static void write(String content, File file, boolean append) {
        File parent = file.getParentFile();
        // mkdirs creates every missing ancestor. If it cannot, opening the writer fails and that
        // IOException is printed.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // FileWriter uses the platform default charset; try-with-resources closes it even when
        // write fails.
        try (FileWriter writer = new FileWriter(file, append)) {
            writer.write(content);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static List<String> readLine(String path, String charset) throws IOException {
        List<String> lines = new ArrayList<>();
        // Line terminators are dropped and an empty file gives an empty list. A missing file or
        // unknown charset name throws to the caller, and the reader is closed either way.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), charset))) {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        }
        return lines;
    }

    /**
     * Null or absent files are skipped; whether the delete succeeded is not reported.
     */
    public static void deleteFile(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    /**
     * 文件大小 in bytes, from the content provider; 0 when unknown.
     */
    public static long genFileSize(Context context, Uri uri) {
        // query may return null, which try-with-resources tolerates; only the first row is read.
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndex gives -1 when the provider has no such column, hence the index
                // check.
                int index = cursor.getColumnIndex(OpenableColumns.SIZE);
                if (index >= 0) return cursor.getLong(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 文件名 with its extension, from the content provider, else the last segment of the uri.
     */
    public static String getFileRealNameFromUri(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (index >= 0) return cursor.getString(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For a uri ending in /docs/report.pdf with no name column, this gives "report.pdf". It is
        // null for a uri without path segments.
        return uri.getLastPathSegment();
    }
}
