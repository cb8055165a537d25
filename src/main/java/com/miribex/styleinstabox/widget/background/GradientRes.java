package com.miribex.styleinstabox.widget.background;

import android.graphics.drawable.GradientDrawable;

import org.aurona.lib.resource.WBRes;

// SKELETON: filled in by the background work.
public class GradientRes extends WBRes {
    public GradientDrawable getGradientDrawable() {
        return new GradientDrawable();
    }
}
