/*
 * Stacks a filter bar over a vignette bar, each half the height and both made from the picture
 * given to setSrcBitmap. Listeners and dispose are passed on to the two bars.
 */
package com.miribex.styleinstabox.activity.part;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.LinearLayout;

import com.miribex.styleinstabox.R;

/**
 * The filter list above the vignette list.
 */
public class Bar_BMenu_FilterEffect extends LinearLayout {
    private Bar_BMenu_Filter filterBar;
    private Bar_BMenu_Vignette vignetteBar;

    public Bar_BMenu_FilterEffect(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.bar_bg);
    }

    /**
     * Must run before setListener and dispose, which use the two bars created here.
     */
    public void setSrcBitmap(Bitmap bmp) {
        filterBar = new Bar_BMenu_Filter(getContext(), bmp);
        vignetteBar = new Bar_BMenu_Vignette(getContext(), bmp);
        addView(filterBar, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(vignetteBar, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void setListener(Bar_BMenu_Filter.OnFilterBarViewListener filterListener,
                            Bar_BMenu_Vignette.OnShotBarViewListener shotListener) {
        filterBar.setListener(filterListener);
        vignetteBar.setListener(shotListener);
    }

    public void dispose() {
        filterBar.dispose();
        vignetteBar.dispose();
    }
}
