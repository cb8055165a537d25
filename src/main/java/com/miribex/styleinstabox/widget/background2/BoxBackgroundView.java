/*
 * Builds one sideways-scrolling row of background choices: eight plain colours, four pattern
 * images from the assets "bg/1.png" to "bg/4.png", and then the gradients from GradientRes, with a
 * hue seek bar underneath. It uses GradientBarView's static helpers for the layout. A colour or
 * pattern tap reports the resource and its index in the combined list (0–7 colours, 8–11
 * patterns). A gradient tap resets the hue bar and then reports the gradient, and the hue bar
 * reports its progress in degrees. The pattern icon bitmaps are kept so dispose can recycle them.
 */
package com.miribex.styleinstabox.widget.background2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.miribex.styleinstabox.widget.background.GradientRes;
import com.miribex.styleinstabox.widget.background2.gradient.GradientBarView;

import org.aurona.lib.resource.WBColorRes;
import org.aurona.lib.resource.WBRes;

import java.util.ArrayList;
import java.util.List;

/**
 * Colours, patterns and gradients in one row, with the gradients' hue seek bar under them.
 */
public class BoxBackgroundView extends LinearLayout {
    private static final int[] COLORS = {0xffffffff, 0xff000000, 0xffe53935, 0xffffb300,
            0xfffdd835, 0xff43a047, 0xff1e88e5, 0xff8e24aa};
    private OnNewBgItemClickListener mListener;
    private List<Bitmap> icons = new ArrayList<Bitmap>();
    private SeekBar hueBar;

    public BoxBackgroundView(Context context) {
        super(context);
        // initBar turns this view into a vertical column and returns the row. The hue bar is added
        // after the row, so the scroll view is child 0 and the seek bar child 1.
        LinearLayout row = GradientBarView.initBar(this);
        List<WBRes> list = new ArrayList<WBRes>();
        for (int color : COLORS) {
            WBColorRes res = new WBColorRes();
            res.setColorValue(color);
            list.add(res);
        }
        // Patterns follow the eight colours in the list, so they get positions 8 to 11.
        for (int i = 1; i <= 4; i++) {
            BgRes res = new BgRes();
            res.setContext(context);
            res.setImageFileName("bg/" + i + ".png");
            res.setImageType(WBRes.LocationType.ASSERT);
            list.add(res);
        }
        for (int i = 0; i < list.size(); i++) {
            final WBRes res = list.get(i);
            // Each click listener captures its own copy of the item's index in the list.
            final int position = i;
            Drawable drawable;
            if (res instanceof BgRes) {
                // The same bitmap backs the icon drawable and goes into icons, so recycling it in
                // dispose also empties this item's picture.
                Bitmap bmp = ((BgRes) res).getLocalImageBitmap();
                icons.add(bmp);
                drawable = new BitmapDrawable(getResources(), bmp);
            } else {
                // The list holds only WBColorRes and BgRes, so anything that is not a BgRes is a
                // colour.
                drawable = new ColorDrawable(((WBColorRes) res).getColorValue());
            }
            GradientBarView.addItem(row, drawable, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) mListener.onBgChanged(res, position);
                }
            });
        }
        // Gradients are not added to list and get no position; in the row they come after the
        // twelve items, at index 12 onwards.
        for (final GradientRes res : GradientRes.getGradients()) {
            GradientBarView.addItem(row, res.getGradientDrawable(), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // hueBar is assigned after this loop, but clicks only arrive once the
                    // constructor has finished. When progress was not 0, this reset fires
                    // onProgressChanged, so the listener gets hue 0 before the new gradient.
                    hueBar.setProgress(0);
                    if (mListener != null) mListener.onGradientResourceChangedByPressItem(res);
                }
            });
        }
        // Progress runs from 0 to 360 and is passed to the listener as a float.
        hueBar = GradientBarView.addHueBar(this, new SeekBar.OnSeekBarChangeListener() {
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

    public void setOnNewBgItemClickListener(OnNewBgItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Frees the pattern icons; the square's pattern is a bitmap of its own.
     */
    public void dispose() {
        // The listener is cleared first so no later tap is reported. Clearing icons makes a second
        // call do nothing.
        mListener = null;
        for (Bitmap bmp : icons) {
            bmp.recycle();
        }
        icons.clear();
    }

    public interface OnNewBgItemClickListener {
        void onBgChanged(WBRes res, int position);

        void onBgImageSeekbarChanged(float value);

        void onGradientResourceChanged(WBRes res);

        void onGradientSeekbarChanged(float value);

        void onGradientResourceChangedByPressItem(WBRes res);
    }
}
