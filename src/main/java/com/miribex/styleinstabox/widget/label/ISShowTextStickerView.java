package com.miribex.styleinstabox.widget.label;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import org.aurona.lib.text.ShowTextStickerView;

/**
 * The text layer over the picture, which also takes stickers.
 */
public class ISShowTextStickerView extends ShowTextStickerView {

    public ISShowTextStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getStickerCount() {
        int count = 0;
        for (Item item : items) {
            if (item.bitmap != null) count++;
        }
        return count;
    }

    /**
     * A third of the square wide, in its middle.
     */
    public void addSticker(Bitmap bmp) {
        float w = square.width() / 3;
        addItem(null, bmp, w, w * bmp.getHeight() / bmp.getWidth());
    }
}
