/* Replacement for the image library's saver: writes the picture to a new file off the main thread,
 * registers it with the media store, and answers on the main thread. */
package org.aurona.lib.bitmap.output.save;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;

public class SaveToSD {

    public static void saveImage(final Context context, final Bitmap bmp, final SaveDIR dir, final String folder,
                                 final Bitmap.CompressFormat format, final SaveDoneListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File parent = new File(dir.getRoot(), folder);
                    parent.mkdirs();
                    String ext = format == Bitmap.CompressFormat.PNG ? ".png" : ".jpg";
                    final File file = new File(parent, "IMG_" + System.currentTimeMillis() + ext);
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        if (!bmp.compress(format, 95, out)) throw new java.io.IOException("not encoded");
                    } finally {
                        out.close();
                    }
                    final Uri uri = register(context, file, ext);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSaveDone(file.getAbsolutePath(), uri);
                        }
                    });
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSavingException(e);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * A content uri from the media store, so other apps may read the file; the file's own uri where
     * the store takes none.
     */
    private static Uri register(Context context, File file, String ext) {
        Uri uri = null;
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            values.put(MediaStore.Images.Media.MIME_TYPE, ext.equals(".png") ? "image/png" : "image/jpeg");
            uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            // no media store here
        }
        return uri != null ? uri : Uri.fromFile(file);
    }
}
