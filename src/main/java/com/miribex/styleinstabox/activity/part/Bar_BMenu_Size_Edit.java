/*
 * Reports edit requests to one listener. The seek bar sends progressChanged with mode 0 and the
 * radius, each control in the lower row sends its number, and the last control sends
 * onEditBarDisappear instead. The seek bar and the row each take half of the bar's height.
 */
package com.miribex.styleinstabox.activity.part;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.miribex.styleinstabox.R;

/**
 * Edit bar: a corner-radius seek bar over a row of controls; controls 1 to 8 are centre, fill,
 * rotate 90, rotate -90, flip 180, flip 0, zoom in and zoom out, the last one closes the bar.
 */
public class Bar_BMenu_Size_Edit extends LinearLayout {
    private static final String[] LABELS = {"Center", "Fill", "+90", "-90", "Flip H", "Flip V", "Zoom+", "Zoom-", "Close"};
    private OnSizeEditBarViewListener mListener;

    public Bar_BMenu_Size_Edit(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.bar_bg);
        SeekBar seekBar = new SeekBar(context);
        // Corner radius in dp.
        seekBar.setMax(60);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Called for every change, whether dragged or set from code, since fromUser is not
                // checked; progress runs from 0 to 60.
                if (mListener != null) mListener.progressChanged(0, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < LABELS.length; i++) {
            // Numbers start at 1, so the nine controls are numbered 1 to 9.
            final int itemId = i + 1;
            TextView item = new TextView(context);
            item.setText(LABELS[i]);
            item.setTextColor(0xffffffff);
            item.setTextSize(10);
            item.setGravity(Gravity.CENTER);
            item.setBackgroundResource(R.drawable.bar_item_bg);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps made before a listener is set do nothing.
                    if (mListener == null) return;
                    // 9 equals the label count, so only the last control closes the bar, and
                    // controls 1 to 8 reach onEditItemClick.
                    if (itemId == LABELS.length) {
                        mListener.onEditBarDisappear();
                    } else {
                        mListener.onEditItemClick(itemId);
                    }
                }
            });
            // Width 0 with weight 1 on each of the nine controls gives them equal widths.
            row.addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void setOnSizeEditBarViewListener(OnSizeEditBarViewListener listener) {
        mListener = listener;
    }

    public interface OnSizeEditBarViewListener {
        void progressChanged(int mode, int progress);

        void onEditItemClick(int itemId);

        void onEditBarDisappear();
    }
}
