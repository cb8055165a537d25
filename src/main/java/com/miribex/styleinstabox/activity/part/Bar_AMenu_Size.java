/*
 * A row of seven equal-width labels, one for each SizeBottomItem, that works as a one-at-a-time
 * selector. A tap clears every label and then selects or unselects the tapped one, and the
 * listener learns which item was tapped and which way.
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
 * Bottom menu of the size screen: one control for each item; the selected one stays marked.
 */
public class Bar_AMenu_Size extends LinearLayout {

    public enum SizeBottomItem {
        EFECT, Edit, Background, Filter, Text, Sticker, FX
    }

    /**
     * Indexed by ordinal, so this array must keep the enum's length and order.
     */
    private static final String[] LABELS = {"Effect", "Edit", "Background", "Filter", "Text", "Sticker", "FX"};
    private OnSizeBottomBarItemClickListener mListener;
    private TextView[] items = new TextView[LABELS.length];

    public Bar_AMenu_Size(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Items are built in enum order, which is also their order from left to right.
        for (final SizeBottomItem item : SizeBottomItem.values()) {
            final TextView view = new TextView(context);
            view.setText(LABELS[item.ordinal()]);
            view.setTextColor(0xffffffff);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            view.setGravity(Gravity.CENTER);
            view.setBackgroundResource(R.drawable.bar_item_bg);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the selected item reports false, any other tap true.
                    boolean isSelect = !view.isSelected();
                    // Clearing all first keeps at most one item selected, so tapping the selected
                    // item leaves none selected.
                    resetSelectorState();
                    setSelectorState(item, isSelect);
                    if (mListener != null) mListener.OnSizeBottomBarItemClick(item, isSelect);
                }
            });
            items[item.ordinal()] = view;
            // Width 0 with weight 1 shares the bar's width equally among the seven items.
            addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setOnSizeBottomBarItemClickListener(OnSizeBottomBarItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Changes only the look and calls no listener, so code can mark an item without a tap being
     * reported.
     */
    public void setSelectorState(SizeBottomItem item, boolean selected) {
        items[item.ordinal()].setSelected(selected);
    }

    public void resetSelectorState() {
        for (TextView view : items) {
            view.setSelected(false);
        }
    }

    /**
     * True while any item is selected.
     */
    public boolean getSelected() {
        for (TextView view : items) {
            if (view.isSelected()) return true;
        }
        return false;
    }

    /**
     * Larger labels for the 80dp bar of pads.
     */
    public void fitforPad() {
        // Only the text size changes, replacing the 11sp set in the constructor.
        for (TextView view : items) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
    }

    public interface OnSizeBottomBarItemClickListener {
        void OnSizeBottomBarItemClick(SizeBottomItem itemId, boolean isSelect);
    }
}
