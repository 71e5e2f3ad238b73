// Stand-in for the picture compressor com.iceteck.silicompressorr.SiliCompressor, which Maven Central
// does not serve. Re-encoding pictures is not rebuilt: compress writes a copy of the input into the
// given folder and returns the copy's path.
package com.iceteck.silicompressorr;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SiliCompressor {
    private final Context context;

    private SiliCompressor(Context context) {
        this.context = context;
    }

    public static SiliCompressor with(Context context) {
        return new SiliCompressor(context);
    }

    public String compress(String imageUri, File destination) throws IOException {
        Uri uri = Uri.parse(imageUri);
        destination.mkdirs();
        File out = new File(destination, System.currentTimeMillis() + "_" + new File(uri.getPath()).getName());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            in.transferTo(os);
        }
        return out.getAbsolutePath();
    }
}
