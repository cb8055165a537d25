package com.miribex.styleinstabox.widget.background2.gradient;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import org.aurona.lib.resource.WBRes;

// SKELETON: filled in by the background work.
public class GradientBarView extends LinearLayout {

    public GradientBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnGradientBgChangedListener(OnGradientBgChangedListener listener) {
    }

    public void dispose() {
    }

    public interface OnGradientBgChangedListener {
        void onGradientResourceChanged(WBRes res);

        void onGradientResourceChangedByPressItem(WBRes res);

        void onGradientSeekbarChanged(float value);

        void onGradientBackOnClick();
    }
}
