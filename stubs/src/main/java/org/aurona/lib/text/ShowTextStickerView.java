/* Replacement for the text library's layer view: text items and stickers on the picture; a one-finger drag moves one. */
package org.aurona.lib.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ShowTextStickerView extends FrameLayout {

    /**
     * A text (text set) or a sticker (bitmap set); place is inside the square, 0,0 its top left.
     */
    protected static class Item {
        public String text;
        public Bitmap bitmap;
        public RectF place;
    }

    protected final List<Item> items = new ArrayList<Item>();
    /**
     * The square on this view.
     */
    protected final RectF square = new RectF();
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Item dragged;
    private float lastX, lastY;

    public ShowTextStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(2, 1, 1, Color.BLACK);
    }

    void setSquare(RectF rect) {
        square.set(rect);
        invalidate();
    }

    void addText(String text) {
        paint.setTextSize(square.width() / 8);
        addItem(text, null, paint.measureText(text), paint.getTextSize());
    }

    /**
     * Puts a new item of w×h in the middle of the square.
     */
    protected void addItem(String text, Bitmap bitmap, float w, float h) {
        Item item = new Item();
        item.text = text;
        item.bitmap = bitmap;
        float left = (square.width() - w) / 2;
        float top = (square.height() - h) / 2;
        item.place = new RectF(left, top, left + w, top + h);
        items.add(item);
        invalidate();
    }

    void drawItems(Canvas canvas) {
        for (Item item : items) {
            if (item.bitmap != null) {
                canvas.drawBitmap(item.bitmap, null, item.place, null);
            } else {
                paint.setTextSize(item.place.height());
                canvas.drawText(item.text, item.place.left, item.place.bottom - paint.descent(), paint);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.clipRect(square);
        canvas.translate(square.left, square.top);
        drawItems(canvas);
        canvas.restore();
    }

    /**
     * A touch that starts on no item is left to the views below.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX() - square.left;
        float y = event.getY() - square.top;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            dragged = null;
            // The topmost item under the finger is the last drawn.
            for (int i = items.size() - 1; i >= 0 && dragged == null; i--) {
                if (items.get(i).place.contains(x, y)) dragged = items.get(i);
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && dragged != null) {
            dragged.place.offset(x - lastX, y - lastY);
            invalidate();
        }
        lastX = x;
        lastY = y;
        return dragged != null;
    }
}
