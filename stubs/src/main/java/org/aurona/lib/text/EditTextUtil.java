package org.aurona.lib.text;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.widget.FrameLayout;

// SKELETON: filled in by the sticker work.
public class EditTextUtil {
    public EditTextUtil(FrameLayout root, ShowTextStickerView layer) {
    }

    public void addText() {
    }

    public void setTextSize(RectF rect) {
    }

    public void resume() {
    }

    public Bitmap getResultBitmap() {
        return null;
    }
}
