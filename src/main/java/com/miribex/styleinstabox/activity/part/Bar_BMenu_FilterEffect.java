package com.miribex.styleinstabox.activity.part;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.LinearLayout;

// SKELETON: filled in by the filter work.
public class Bar_BMenu_FilterEffect extends LinearLayout {

    public Bar_BMenu_FilterEffect(Context context) {
        super(context);
    }

    public void setSrcBitmap(Bitmap bmp) {
    }

    public void setListener(Bar_BMenu_Filter.OnFilterBarViewListener filterListener,
                            Bar_BMenu_Vignette.OnShotBarViewListener shotListener) {
    }

    public void dispose() {
    }
}
