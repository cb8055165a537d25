/*
 * Builds a sticker picker from the packs downloaded from the store. The top row holds back, a
 * scrolling row of group icons and more; back and more go straight to the listener, and a group
 * icon fills the lower scroller with that group's stickers. A tap on a sticker hands its resource
 * to the listener. Every icon bitmap is kept in one of two lists so it can be recycled: the
 * sticker list when another group is shown, both lists in dispose.
 */
package com.miribex.styleinstabox.activity.part;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miribex.styleinstabox.R;
import com.miribex.styleinstabox.activity.StickerOnlineStoreActivity;
import com.miribex.styleinstabox.widget.sticker.StickerGroupManager;
import com.miribex.styleinstabox.widget.sticker.StickerManager;

import org.aurona.lib.onlinestore.resource.WBMaterialRes;
import org.aurona.lib.resource.WBRes;
import org.aurona.lib.sysutillib.ScreenInfoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Sticker bar: back, the group icons and "more" on top; the tapped group's stickers below, in its
 * pages side by side, two rows each.
 */
public class Bar_BMenu_Sticker extends LinearLayout {

    private OnStickerChangedListener mListener;
    private List<WBMaterialRes> packs;
    private LinearLayout stickerPages;
    private List<Bitmap> groupIcons = new ArrayList<Bitmap>();
    private List<Bitmap> stickerIcons = new ArrayList<Bitmap>();

    public Bar_BMenu_Sticker(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.bar_bg);
        // The downloaded packs in name order; the same list is passed to both managers below.
        packs = StickerOnlineStoreActivity.getDownloadedPacks(context);

        LinearLayout top = new LinearLayout(context);
        top.addView(button(R.string.back, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.backOnClick();
            }
        }));
        LinearLayout groups = new LinearLayout(context);
        HorizontalScrollView groupScroll = new HorizontalScrollView(context);
        groupScroll.addView(groups);
        top.addView(groupScroll, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        top.addView(button(R.string.more, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.moreOnClick();
            }
        }));
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, dp(48)));

        // One icon for each group the manager counts; the index passed to showStickers is the
        // group's position in this row.
        StickerGroupManager groupManager = new StickerGroupManager(context, 0, packs);
        for (int i = 0; i < groupManager.getCount(); i++) {
            final int group = i;
            groups.addView(icon(groupManager.getRes(i), groupIcons, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showStickers(group);
                }
            }), new LayoutParams(dp(48), LayoutParams.MATCH_PARENT));
        }

        stickerPages = new LinearLayout(context);
        HorizontalScrollView pageScroll = new HorizontalScrollView(context);
        pageScroll.addView(stickerPages);
        addView(pageScroll, new LayoutParams(LayoutParams.MATCH_PARENT, dp(92)));
    }

    private void showStickers(int group) {
        // The old icons leave the views before their bitmaps are recycled, so no view on the
        // screen draws a recycled bitmap.
        stickerPages.removeAllViews();
        free(stickerIcons);
        StickerManager manager = new StickerManager(getContext(), group, packs);
        int pages = StickerGroupManager.getPagerCount(group);
        GridLayout[] grids = new GridLayout[pages];
        for (int p = 0; p < pages; p++) {
            grids[p] = new GridLayout(getContext());
            grids[p].setOrientation(GridLayout.VERTICAL);
            // Vertical orientation with two rows fills each page column by column: two stickers
            // down, then the next column.
            grids[p].setRowCount(2);
            // The 16dp right padding separates one page from the next.
            grids[p].setPadding(0, 0, dp(16), 0);
            stickerPages.addView(grids[p]);
        }
        for (int i = 0; i < manager.getCount(); i++) {
            final WBRes res = manager.getRes(i);
            // The stickers are shared out evenly over the pages, in order.
            grids[i * pages / manager.getCount()].addView(icon(res, stickerIcons, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) mListener.resourceChanged(res);
                }
            }), new LayoutParams(dp(44), dp(44)));
        }
    }

    private TextView button(int text, OnClickListener listener) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(0xffffffff);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(12), 0, dp(12), 0);
        view.setBackgroundResource(R.drawable.bar_item_bg);
        view.setOnClickListener(listener);
        view.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    private ImageView icon(WBRes res, List<Bitmap> keep, OnClickListener listener) {
        Bitmap bmp = res.getIconBitmap();
        // Kept so free() can recycle it later; the list passed in decides whether it goes with the
        // group icons or with the current stickers.
        keep.add(bmp);
        ImageView view = new ImageView(getContext());
        view.setImageBitmap(bmp);
        view.setPadding(dp(4), dp(4), dp(4), dp(4));
        view.setOnClickListener(listener);
        return view;
    }

    /**
     * Turns a size in dp into pixels with ScreenInfoUtil.dip2px, for this bar's heights, widths
     * and padding.
     */
    private int dp(float value) {
        return ScreenInfoUtil.dip2px(getContext(), value);
    }

    private static void free(List<Bitmap> bitmaps) {
        for (Bitmap bmp : bitmaps) {
            // Null entries are skipped, and the list is cleared so a second call recycles nothing
            // twice.
            if (bmp != null) bmp.recycle();
        }
        bitmaps.clear();
    }

    public void setStickerOnClickListener(OnStickerChangedListener listener) {
        mListener = listener;
    }

    /**
     * Frees the icons; call once the bar is off the screen.
     */
    public void dispose() {
        free(groupIcons);
        free(stickerIcons);
    }

    public interface OnStickerChangedListener {
        void resourceChanged(WBRes res);

        void moreOnClick();

        void backOnClick();
    }
}
