/*
 * Builds a horizontal top bar in code: a back button at the left, a weighted empty view, and a
 * share button at the right. Each tap is passed to the one listener set by
 * setOnTopBarEventListener, and taps do nothing until a listener is set.
 */
package com.miribex.styleinstabox.activity.part;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miribex.styleinstabox.R;

/**
 * Top bar of the size screen: back on the left, share on the right.
 */
public class Bar_TMenu_Com2 extends LinearLayout {
    private OnTopBarEventListener mListener;
    private TextView btnBack;
    private TextView btnShare;

    public Bar_TMenu_Com2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.color.bar_bg);
        btnBack = addButton(R.string.back);
        View space = new View(context);
        // Zero width with weight 1 lets the spacer take all the width the two buttons leave, which
        // pushes share to the far right.
        addView(space, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        btnShare = addButton(R.string.share);
        btnBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onBack();
            }
        });
        btnShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.OnShare();
            }
        });
    }

    /**
     * Each button is added to the bar as it is made, so the order of calls in the constructor sets
     * the order on screen: back, spacer, share.
     */
    private TextView addButton(int text) {
        TextView btn = new TextView(getContext());
        btn.setText(text);
        btn.setTextColor(0xffffffff);
        btn.setGravity(Gravity.CENTER);
        btn.setBackgroundResource(R.drawable.bar_item_bg);
        // The padding is in raw pixels, not dp, so its visible size changes with screen density.
        btn.setPadding(30, 0, 30, 0);
        addView(btn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return btn;
    }

    public void setOnTopBarEventListener(OnTopBarEventListener listener) {
        mListener = listener;
    }

    /**
     * Larger labels for the 80dp bar of pads.
     */
    public void fitforPad() {
        // Only the label size changes, in sp; the bar's height is set elsewhere.
        btnBack.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        btnShare.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
    }

    public interface OnTopBarEventListener {
        void onBack();

        void OnShare();
    }
}
