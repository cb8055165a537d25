package com.miribex.styleinstabox.activity.part;

import android.graphics.Bitmap;

import org.aurona.lib.resource.WBRes;

// SKELETON: filled in by the filter work.
public class Bar_BMenu_Filter {

    public interface OnFilterBarViewListener {
        void onFilterBarDisappear();

        void resourceFilterChanged(WBRes res, String type, int count, int pos);
    }

    public static class FilterRes extends WBRes {
        public Bitmap apply(Bitmap src) {
            return src;
        }
    }
}
