package org.aurona.lib.text;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

// SKELETON: filled in by the sticker work.
public class ShowTextStickerView extends FrameLayout {
    public ShowTextStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
