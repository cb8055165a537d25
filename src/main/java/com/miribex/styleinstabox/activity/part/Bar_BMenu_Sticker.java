package com.miribex.styleinstabox.activity.part;

import android.content.Context;
import android.widget.LinearLayout;

import org.aurona.lib.resource.WBRes;

// SKELETON: filled in by the sticker work.
public class Bar_BMenu_Sticker extends LinearLayout {

    public Bar_BMenu_Sticker(Context context) {
        super(context);
    }

    public void setStickerOnClickListener(OnStickerChangedListener listener) {
    }

    public void dispose() {
    }

    public interface OnStickerChangedListener {
        void resourceChanged(WBRes res);

        void moreOnClick();

        void backOnClick();
    }
}
