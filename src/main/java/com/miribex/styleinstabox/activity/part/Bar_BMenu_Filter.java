/*
 * Builds the filter list for one source picture: a 60-pixel-wide copy is run through each colour
 * matrix to make that filter's thumbnail. A tap reports the filter and its position to the
 * listener, which can apply it to the full picture with FilterRes.apply. The thumbnails belong to
 * this bar and are recycled by dispose.
 */
package com.miribex.styleinstabox.activity.part;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.aurona.lib.resource.WBRes;

/**
 * The filter list: one thumbnail of the source picture through each filter.
 */
public class Bar_BMenu_Filter extends LinearLayout {

    /**
     * The filters, each a colour matrix with rows (r, g, b, offset) for red, green and blue.
     */
    public static final FilterRes[] FILTERS = {
            new FilterRes(new float[]{1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0}),// original
            new FilterRes(new float[]{.299f, .587f, .114f, 0, .299f, .587f, .114f, 0, .299f, .587f, .114f, 0}),// grey
            new FilterRes(new float[]{.393f, .769f, .189f, 0, .349f, .686f, .168f, 0, .272f, .534f, .131f, 0}),// sepia
            new FilterRes(new float[]{.9f, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1.1f, 20}),// cool
            new FilterRes(new float[]{1.1f, 0, 0, 20, 0, 1, 0, 0, 0, 0, .9f, 0})};// warm

    private final Bitmap[] thumbs = new Bitmap[FILTERS.length];
    private OnFilterBarViewListener mListener;

    public Bar_BMenu_Filter(Context context, Bitmap src) {
        super(context);
        // Height keeps the aspect ratio by integer division: 1200 by 800 gives 60 by 40, while a
        // very wide 6000 by 50 would give 0, so at least 1 is used.
        Bitmap small = Bitmap.createScaledBitmap(src, 60, Math.max(1, 60 * src.getHeight() / src.getWidth()), true);
        for (int i = 0; i < FILTERS.length; i++) {
            final int pos = i;
            thumbs[i] = FILTERS[i].apply(small);
            ImageView item = new ImageView(context);
            item.setImageBitmap(thumbs[i]);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The type is "filter" and the count is the number of filters, five.
                    if (mListener != null) mListener.resourceFilterChanged(FILTERS[pos], "filter", FILTERS.length, pos);
                }
            });
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // A source 60 wide comes back as itself.
        if (small != src) small.recycle();
    }

    public void setListener(OnFilterBarViewListener listener) {
        mListener = listener;
    }

    public void dispose() {
        for (Bitmap thumb : thumbs) {
            // The thumbnails are shown by this bar's image views, so call this only once the bar
            // is no longer drawn.
            thumb.recycle();
        }
    }

    public interface OnFilterBarViewListener {
        void onFilterBarDisappear();

        void resourceFilterChanged(WBRes res, String type, int count, int pos);
    }

    public static class FilterRes extends WBRes {
        private final float[] m;

        FilterRes(float[] matrix) {
            m = matrix;
        }

        /**
         * A new mutable bitmap with the matrix applied to each pixel; alpha is kept.
         */
        public Bitmap apply(Bitmap src) {
            int w = src.getWidth(), h = src.getHeight();
            int[] px = new int[w * h];
            src.getPixels(px, 0, w, 0, 0, w, h);
            for (int i = 0; i < px.length; i++) {
                int c = px[i];
                int r = (c >> 16) & 255, g = (c >> 8) & 255, b = c & 255;
                // Each output channel is one matrix row applied to the input r, g and b; the rows
                // start at 0, 4 and 8.
                px[i] = (c & 0xff000000) | channel(0, r, g, b) << 16 | channel(4, r, g, b) << 8 | channel(8, r, g, b);
            }
            Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            out.setPixels(px, 0, w, 0, 0, w, h);
            return out;
        }

        private int channel(int row, int r, int g, int b) {
            // Rounded and clamped to 0..255: grey on (100, 150, 200) gives 29.9 + 88.05 + 22.8 =
            // 140.75, so 141, and sepia on white gives about 344.5 for red, kept at 255.
            float v = m[row] * r + m[row + 1] * g + m[row + 2] * b + m[row + 3];
            return Math.max(0, Math.min(255, Math.round(v)));
        }
    }
}
