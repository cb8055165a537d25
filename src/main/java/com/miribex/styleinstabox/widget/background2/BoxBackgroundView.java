package com.miribex.styleinstabox.widget.background2;

import android.content.Context;
import android.widget.LinearLayout;

import org.aurona.lib.resource.WBRes;

// SKELETON: filled in by the background work.
public class BoxBackgroundView extends LinearLayout {

    public BoxBackgroundView(Context context) {
        super(context);
    }

    public void setOnNewBgItemClickListener(OnNewBgItemClickListener listener) {
    }

    public void dispose() {
    }

    public interface OnNewBgItemClickListener {
        void onBgChanged(WBRes res, int position);

        void onBgImageSeekbarChanged(float value);

        void onGradientResourceChanged(WBRes res);

        void onGradientSeekbarChanged(float value);

        void onGradientResourceChangedByPressItem(WBRes res);
    }
}
