package com.miribex.styleinstabox.activity.part;

import android.graphics.Bitmap;

import org.aurona.lib.resource.WBRes;

// SKELETON: filled in by the filter work.
public class Bar_BMenu_Vignette {

    public interface OnShotBarViewListener {
        void onShotBarDisappear();

        void resourceShotChanged(WBRes res, String type, int count, int pos);
    }

    public static class VignetteRes extends WBRes {
        public Bitmap apply(Bitmap src) {
            return src;
        }
    }
}
