package com.miribex.styleinstabox.widget.background;

import android.graphics.drawable.GradientDrawable;

import org.aurona.lib.resource.WBRes;

import java.util.ArrayList;
import java.util.List;

/**
 * A two-colour gradient background.
 */
public class GradientRes extends WBRes {
    private static final int[][] COLORS = {{0xffff5f6d, 0xffffc371}, {0xff2193b0, 0xff6dd5ed},
            {0xff8e2de2, 0xff4a00e0}, {0xff11998e, 0xff38ef7d}, {0xfffc466b, 0xff3f5efb},
            {0xfff7971e, 0xffffd200}};
    private GradientDrawable.Orientation orientation;
    private int[] colors;

    /**
     * The gradients that the gradient bar and the background bar offer.
     */
    public static List<GradientRes> getGradients() {
        List<GradientRes> list = new ArrayList<GradientRes>();
        for (int i = 0; i < COLORS.length; i++) {
            GradientRes res = new GradientRes();
            res.colors = COLORS[i];
            res.orientation = i % 2 == 0 ? GradientDrawable.Orientation.TOP_BOTTOM
                    : GradientDrawable.Orientation.TL_BR;
            list.add(res);
        }
        return list;
    }

    /**
     * A new drawable each call, so a colour filter set on one does not reach the others.
     */
    public GradientDrawable getGradientDrawable() {
        return new GradientDrawable(orientation, colors);
    }
}
