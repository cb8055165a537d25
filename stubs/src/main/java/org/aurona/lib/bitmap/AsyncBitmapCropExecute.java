/* Replacement for the image library's picture loader: reads off the main thread, answers on it. */
package org.aurona.lib.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;

public class AsyncBitmapCropExecute {

    /**
     * Decodes the picture so that its longer side is at most size, then hands it (null when it
     * can't be read) to the listener on the main thread.
     */
    public static void asyncBitmapCrop(final Context context, final Uri uri, final int size,
                                       final OnBitmapCropListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bmp = decode(context, uri, size);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onBitmapCropFinish(bmp);
                    }
                });
            }
        }).start();
    }

    private static Bitmap decode(Context context, Uri uri, int size) {
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            Bitmap src;
            try {
                src = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
            if (src == null) return null;
            int longer = Math.max(src.getWidth(), src.getHeight());
            if (longer <= size) return src;
            float scale = size / (float) longer;
            Bitmap bmp = Bitmap.createScaledBitmap(src, Math.max(1, Math.round(src.getWidth() * scale)),
                    Math.max(1, Math.round(src.getHeight() * scale)), true);
            if (bmp != src) src.recycle();
            return bmp;
        } catch (Exception e) {
            return null;
        }
    }
}
