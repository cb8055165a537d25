package org.aurona.lib.bitmap.output.save;

import android.content.Context;
import android.graphics.Bitmap;

// SKELETON: filled in by the share work.
public class SaveToSD {
    public static void saveImage(Context context, Bitmap bmp, SaveDIR dir, String folder,
                                 Bitmap.CompressFormat format, SaveDoneListener listener) {
        listener.onSavingException(new UnsupportedOperationException());
    }
}
