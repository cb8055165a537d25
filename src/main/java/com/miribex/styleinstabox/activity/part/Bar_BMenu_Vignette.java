/*
 * Builds the vignette list the same way as the filter list: a 60-pixel-wide copy of the source is
 * darkened at each of four strengths to make the thumbnails. A tap reports that VignetteRes and
 * its position to the listener. The thumbnails belong to this bar and are recycled by dispose.
 */
package com.miribex.styleinstabox.activity.part;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.aurona.lib.resource.WBRes;

/**
 * The vignette list: one thumbnail of the source picture with each strength.
 */
public class Bar_BMenu_Vignette extends LinearLayout {

    /**
     * Strength 0 leaves the picture unchanged, and strength 1 turns the top-left corner black.
     */
    public static final VignetteRes[] VIGNETTES = {
            new VignetteRes(0), new VignetteRes(.4f), new VignetteRes(.7f), new VignetteRes(1)};

    private final Bitmap[] thumbs = new Bitmap[VIGNETTES.length];
    private OnShotBarViewListener mListener;

    public Bar_BMenu_Vignette(Context context, Bitmap src) {
        super(context);
        Bitmap small = Bitmap.createScaledBitmap(src, 60, Math.max(1, 60 * src.getHeight() / src.getWidth()), true);
        for (int i = 0; i < VIGNETTES.length; i++) {
            final int pos = i;
            thumbs[i] = VIGNETTES[i].apply(small);
            ImageView item = new ImageView(context);
            item.setImageBitmap(thumbs[i]);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) mListener.resourceShotChanged(VIGNETTES[pos], "vignette", VIGNETTES.length, pos);
                }
            });
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // A source 60 wide comes back as itself.
        if (small != src) small.recycle();
    }

    public void setListener(OnShotBarViewListener listener) {
        mListener = listener;
    }

    public void dispose() {
        for (Bitmap thumb : thumbs) {
            thumb.recycle();
        }
    }

    public interface OnShotBarViewListener {
        void onShotBarDisappear();

        void resourceShotChanged(WBRes res, String type, int count, int pos);
    }

    public static class VignetteRes extends WBRes {
        private final float strength;

        VignetteRes(float strength) {
            this.strength = strength;
        }

        /**
         * A new mutable bitmap darkened towards the edges: the centre keeps its colour, the
         * corners keep 1 - strength of it.
         */
        public Bitmap apply(Bitmap src) {
            int w = src.getWidth(), h = src.getHeight();
            int[] px = new int[w * h];
            src.getPixels(px, 0, w, 0, 0, w, h);
            float cx = w / 2f, cy = h / 2f;
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    // dx and dy run from -1 at the left and top edges to just under 1 at the other
                    // two, so dx² + dy² is at most 2 and k ranges from 1 - strength to 1.
                    float dx = (x - cx) / cx, dy = (y - cy) / cy;
                    // With strength .7 at the top-left corner, k = 1 - .7 * 2 / 2 = .3, so a red
                    // of 200 becomes 60; halfway along the left edge, k is .65.
                    float k = 1 - strength * (dx * dx + dy * dy) / 2;
                    int c = px[y * w + x];
                    // Casting truncates, and for the listed strengths k stays between 0 and 1, so
                    // each channel stays within 0..255 without a clamp.
                    px[y * w + x] = (c & 0xff000000) | (int) (((c >> 16) & 255) * k) << 16
                            | (int) (((c >> 8) & 255) * k) << 8 | (int) ((c & 255) * k);
                }
            }
            Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            out.setPixels(px, 0, w, 0, 0, w, h);
            return out;
        }
    }
}
