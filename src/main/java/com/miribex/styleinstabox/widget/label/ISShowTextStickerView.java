package com.miribex.styleinstabox.widget.label;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import org.aurona.lib.text.ShowTextStickerView;

// SKELETON: filled in by the sticker work.
public class ISShowTextStickerView extends ShowTextStickerView {

    public ISShowTextStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getStickerCount() {
        return 0;
    }

    public void addSticker(Bitmap bmp) {
    }
}
