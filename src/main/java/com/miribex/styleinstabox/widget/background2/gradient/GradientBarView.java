/*
 * A bar for gradients only: its row starts with a text back item, followed by one item per
 * GradientRes gradient, with a 0–360 hue seek bar below. The static helpers initBar, addItem and
 * addHueBar are also used by BoxBackgroundView, so both bars share a layout: child 0 is the scroll
 * view holding the row, and child 1 is the seek bar. A gradient tap resets the hue to 0 before
 * reporting the gradient. Setting the listener reports the first gradient at once.
 */
package com.miribex.styleinstabox.widget.background2.gradient;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.miribex.styleinstabox.R;
import com.miribex.styleinstabox.widget.background.GradientRes;

import org.aurona.lib.resource.WBRes;
import org.aurona.lib.sysutillib.ScreenInfoUtil;

import java.util.List;

/**
 * The gradient items with a hue seek bar under them and a back control.
 */
public class GradientBarView extends LinearLayout {
    private OnGradientBgChangedListener mListener;
    /**
     * The list is built once, so the gradient reported by setOnGradientBgChangedListener is the
     * same object the first item's tap reports.
     */
    private List<GradientRes> gradients = GradientRes.getGradients();
    private SeekBar hueBar;

    public GradientBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = initBar(this);
        // A null drawable leaves the back item without a background. It is the row's first child,
        // so the gradient items start at index 1.
        TextView back = addItem(row, null, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onGradientBackOnClick();
            }
        });
        back.setText(R.string.back);
        back.setTextColor(0xffffffff);
        back.setGravity(Gravity.CENTER);
        for (final GradientRes res : gradients) {
            addItem(row, res.getGradientDrawable(), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resetting to 0 fires onGradientSeekbarChanged(0) when the hue was turned, so
                    // the listener hears the hue reset before the new gradient.
                    hueBar.setProgress(0);
                    if (mListener != null) mListener.onGradientResourceChangedByPressItem(res);
                }
            });
        }
        hueBar = addHueBar(this, new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mListener != null) mListener.onGradientSeekbarChanged(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Makes bar an opaque 90dp-high column (it is added without layout params) and returns the
     * sideways-scrolling row at its top that takes the items.
     */
    public static LinearLayout initBar(LinearLayout bar) {
        Context context = bar.getContext();
        bar.setOrientation(VERTICAL);
        bar.setBackgroundResource(R.color.bar_bg);
        // The 90dp height is converted to pixels for this screen by ScreenInfoUtil.
        bar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, ScreenInfoUtil.dip2px(context, 90)));
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        // A new LinearLayout is horizontal by default, so items line up side by side and scroll
        // sideways.
        LinearLayout row = new LinearLayout(context);
        scroll.addView(row);
        // Zero height with weight 1 gives the scroll view whatever height the seek bar leaves in
        // the 90dp column.
        bar.addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        return row;
    }

    /**
     * Adds a 48dp item showing drawable to row.
     */
    public static TextView addItem(LinearLayout row, Drawable drawable, OnClickListener listener) {
        TextView item = new TextView(row.getContext());
        item.setBackground(drawable);
        item.setOnClickListener(listener);
        int size = ScreenInfoUtil.dip2px(row.getContext(), 48);
        LayoutParams lp = new LayoutParams(size, size);
        // The margin is one eighth of the item size, 6dp for 48dp. It is set on the left and top
        // only, so the gap between items is the left margin alone.
        lp.setMargins(size / 8, size / 8, 0, 0);
        row.addView(item, lp);
        return item;
    }

    /**
     * Adds the hue seek bar, 0 to 360 degrees, at the bottom of bar.
     */
    public static SeekBar addHueBar(LinearLayout bar, SeekBar.OnSeekBarChangeListener listener) {
        SeekBar seekBar = new SeekBar(bar.getContext());
        // The maximum of 360 matches degrees of hue turn. Progress starts at 0, meaning no turn.
        seekBar.setMax(360);
        seekBar.setOnSeekBarChangeListener(listener);
        // The seek bar is added last, so it sits below the scroll view at child index 1.
        bar.addView(seekBar);
        return seekBar;
    }

    /**
     * The bar opens with its first gradient.
     */
    public void setOnGradientBgChangedListener(OnGradientBgChangedListener listener) {
        mListener = listener;
        // The listener is called straight away, so passing null throws here. The bar opens showing
        // gradients.get(0).
        listener.onGradientResourceChanged(gradients.get(0));
    }

    public void dispose() {
        // Only the listener is dropped; there are no bitmaps to free here.
        mListener = null;
    }

    public interface OnGradientBgChangedListener {
        void onGradientResourceChanged(WBRes res);

        void onGradientResourceChangedByPressItem(WBRes res);

        void onGradientSeekbarChanged(float value);

        void onGradientBackOnClick();
    }
}
