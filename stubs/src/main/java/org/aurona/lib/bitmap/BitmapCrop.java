/* Replacement for the image library's crop helper. */
package org.aurona.lib.bitmap;

import android.graphics.Bitmap;

public class BitmapCrop {

    /**
     * The largest centred part of src with the w:h proportions, scaled to w×h; null for no source.
     */
    public static Bitmap cropCenterScaleBitmap(Bitmap src, int w, int h) {
        if (src == null || src.isRecycled()) return null;
        int sw = src.getWidth(), sh = src.getHeight();
        int cw = sw, ch = sh;
        if ((long) sw * h > (long) sh * w) {
            cw = Math.max(1, sh * w / h);
        } else {
            ch = Math.max(1, sw * h / w);
        }
        Bitmap crop = Bitmap.createBitmap(src, (sw - cw) / 2, (sh - ch) / 2, cw, ch);
        Bitmap out = Bitmap.createScaledBitmap(crop, w, h, true);
        if (crop != out && crop != src) crop.recycle();
        return out;
    }
}
