package com.miribex.styleinstabox.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.miribex.styleinstabox.activity.part.Bar_BMenu_Filter;
import com.miribex.styleinstabox.activity.part.Bar_BMenu_Vignette;

import org.aurona.lib.filter.listener.OnFilterFinishedListener;
import org.aurona.lib.resource.WBRes;

/**
 * The square: a background drawable filling it and the picture over it. The picture is first
 * fitted whole and centred (the base matrix); moves, turns, zooms and flips pile up in userMatrix,
 * in the view's coordinates.
 */
public class SizeView extends View {
    private static final int START_BACKGROUND = 0xffffffff;

    private Drawable squareBg = new ColorDrawable(START_BACKGROUND);
    private float hueValue;
    /**
     * The picture as handed in, unfiltered; the caller owns it.
     */
    private Bitmap srcBitmap;
    /**
     * What is drawn: srcBitmap itself, or this view's filtered copy of it.
     */
    private Bitmap picBitmap;
    private WBRes filterRes;
    private WBRes vignetteRes;
    private final Matrix userMatrix = new Matrix();
    private int shadow;
    private int cornerX, cornerY;
    private boolean rotationEnable, scaleEnable, strawable;

    private final Paint picPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float lastX, lastY, lastDistance, lastAngle;

    public SizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Software layers draw the shadow layer on every version.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setPictureImageBitmap(Bitmap bmp) {
        userMatrix.reset();
        filterRes = null;
        vignetteRes = null;
        replacePicture(bmp);
    }

    private void replacePicture(Bitmap bmp) {
        if (picBitmap != null && picBitmap != srcBitmap && !picBitmap.isRecycled()) {
            picBitmap.recycle();
        }
        srcBitmap = bmp;
        picBitmap = bmp;
        invalidate();
    }

    public void setSizeRotationEnable(boolean enable) {
        rotationEnable = enable;
    }

    public void setSizeScaleEnable(boolean enable) {
        scaleEnable = enable;
    }

    public void setStrawable(boolean value) {
        strawable = value;
    }

    public void setShadow(int radius) {
        shadow = radius;
        invalidate();
    }

    public void setSquareBackground(Drawable drawable) {
        squareBg = drawable;
        handleImage();
    }

    /**
     * A bitmap background is repeated over the square instead of stretched.
     */
    public void setSquareBackgroundWithBound(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            ((BitmapDrawable) drawable).setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        }
        setSquareBackground(drawable);
    }

    /**
     * The background's hue turn in degrees; handleImage applies it.
     */
    public void setHueValue(float value) {
        hueValue = value;
    }

    public void handleImage() {
        if (squareBg != null) {
            squareBg.setColorFilter(hueValue == 0 ? null : new ColorMatrixColorFilter(hueMatrix(hueValue)));
        }
        invalidate();
    }

    /**
     * Turns colours round the grey axis by the given degrees, keeping their luminance.
     */
    static ColorMatrix hueMatrix(float degrees) {
        double rad = Math.toRadians(degrees);
        float c = (float) Math.cos(rad), s = (float) Math.sin(rad);
        float lr = 0.213f, lg = 0.715f, lb = 0.072f;
        return new ColorMatrix(new float[]{
                lr + c * (1 - lr) + s * (-lr), lg + c * (-lg) + s * (-lg), lb + c * (-lb) + s * (1 - lb), 0, 0,
                lr + c * (-lr) + s * 0.143f, lg + c * (1 - lg) + s * 0.140f, lb + c * (-lb) + s * (-0.283f), 0, 0,
                lr + c * (-lr) + s * (-(1 - lr)), lg + c * (-lg) + s * lg, lb + c * (1 - lb) + s * lb, 0, 0,
                0, 0, 0, 1, 0});
    }

    /**
     * Position, rotation, zoom, shadow and background back to the start, then the listener.
     */
    public void resetToOriEffect(OnFilterFinishedListener listener) {
        userMatrix.reset();
        shadow = 0;
        hueValue = 0;
        squareBg = new ColorDrawable(START_BACKGROUND);
        invalidate();
        if (listener != null) listener.postFinished();
    }

    private float[] pictureCenter() {
        float[] c = {0, 0};
        if (picBitmap != null) {
            c[0] = picBitmap.getWidth() / 2f;
            c[1] = picBitmap.getHeight() / 2f;
            pictureMatrix().mapPoints(c);
        }
        return c;
    }

    /**
     * Scales the picture about its own centre.
     */
    public void zoom(float scale) {
        float[] c = pictureCenter();
        userMatrix.postScale(scale, scale, c[0], c[1]);
        invalidate();
    }

    public void setRotateDegree(int degree) {
        picRotation(degree);
    }

    public void picRotation(int degree) {
        float[] c = pictureCenter();
        userMatrix.postRotate(degree, c[0], c[1]);
        invalidate();
    }

    /**
     * 180 mirrors the picture left to right, 0 top to bottom.
     */
    public void reversal(int degree) {
        float[] c = pictureCenter();
        if (degree == 180) {
            userMatrix.postScale(-1, 1, c[0], c[1]);
        } else {
            userMatrix.postScale(1, -1, c[0], c[1]);
        }
        invalidate();
    }

    public void setRoundCorner(int rx, int ry) {
        cornerX = rx;
        cornerY = ry;
        invalidate();
    }

    /**
     * Moves the picture's centre back to the square's centre, keeping turn and zoom.
     */
    public void picToCenter() {
        float[] c = pictureCenter();
        userMatrix.postTranslate(getWidth() / 2f - c[0], getHeight() / 2f - c[1]);
        invalidate();
    }

    /**
     * The picture, unturned, covers the whole square.
     */
    public void picFill() {
        userMatrix.reset();
        if (picBitmap != null && getWidth() > 0) {
            float sx = getWidth() / (float) picBitmap.getWidth(), sy = getHeight() / (float) picBitmap.getHeight();
            float ratio = Math.max(sx, sy) / Math.min(sx, sy);
            userMatrix.postScale(ratio, ratio, getWidth() / 2f, getHeight() / 2f);
        }
        invalidate();
    }

    /**
     * The picture as drawn: fitted whole and centred, then the user's changes.
     */
    private Matrix pictureMatrix() {
        Matrix m = new Matrix();
        if (picBitmap != null && getWidth() > 0 && getHeight() > 0) {
            m.setRectToRect(new RectF(0, 0, picBitmap.getWidth(), picBitmap.getHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        m.postConcat(userMatrix);
        return m;
    }

    public void setFilter(WBRes res, OnFilterFinishedListener listener) {
        filterRes = res;
        applyFilters(listener);
    }

    public void setVignette(WBRes res, OnFilterFinishedListener listener) {
        vignetteRes = res;
        applyFilters(listener);
    }

    /**
     * Draws the current filter, then the vignette, from the unfiltered picture, so that a new
     * choice replaces the last one.
     */
    private void applyFilters(OnFilterFinishedListener listener) {
        if (srcBitmap != null && !srcBitmap.isRecycled()) {
            Bitmap bmp = srcBitmap;
            if (filterRes instanceof Bar_BMenu_Filter.FilterRes) {
                bmp = ((Bar_BMenu_Filter.FilterRes) filterRes).apply(bmp);
            }
            if (vignetteRes instanceof Bar_BMenu_Vignette.VignetteRes) {
                Bitmap vBmp = ((Bar_BMenu_Vignette.VignetteRes) vignetteRes).apply(bmp);
                if (bmp != srcBitmap && bmp != vBmp) bmp.recycle();
                bmp = vBmp;
            }
            if (picBitmap != null && picBitmap != srcBitmap && picBitmap != bmp && !picBitmap.isRecycled()) {
                picBitmap.recycle();
            }
            picBitmap = bmp;
            invalidate();
        }
        if (listener != null) listener.postFinished();
    }

    /**
     * The new picture takes the old one's place; position, turn, zoom, effects and background
     * stay. With keepFilter the current filter and vignette are drawn on it again.
     */
    public void setImageBitmapWithEverythingKeep(Bitmap bmp, OnFilterFinishedListener listener, boolean keepFilter) {
        if (!keepFilter) {
            filterRes = null;
            vignetteRes = null;
        }
        replacePicture(bmp);
        applyFilters(listener);
    }

    /**
     * The square as drawn, size×size, in a new mutable bitmap.
     */
    public Bitmap getSizeBitmap(int size) {
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        if (getWidth() > 0 && getHeight() > 0) {
            Canvas canvas = new Canvas(out);
            canvas.scale(size / (float) getWidth(), size / (float) getHeight());
            drawSquare(canvas);
        }
        return out;
    }

    public void resetClear() {
        if (picBitmap != null && picBitmap != srcBitmap && !picBitmap.isRecycled()) {
            picBitmap.recycle();
        }
        picBitmap = null;
        srcBitmap = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawSquare(canvas);
    }

    private void drawSquare(Canvas canvas) {
        if (squareBg != null) {
            squareBg.setBounds(0, 0, getWidth(), getHeight());
            squareBg.draw(canvas);
        }
        if (picBitmap == null || picBitmap.isRecycled()) return;
        Matrix m = pictureMatrix();
        // Radii are given in the square's pixels; the canvas below works in the picture's.
        float unit = m.mapRadius(1f);
        RectF rect = new RectF(0, 0, picBitmap.getWidth(), picBitmap.getHeight());
        canvas.save();
        canvas.concat(m);
        if (shadow > 0) {
            shadowPaint.setShadowLayer(shadow / unit, 0, 0, 0xaa000000);
            canvas.drawRoundRect(rect, cornerX / unit, cornerY / unit, shadowPaint);
        }
        picPaint.setShader(new BitmapShader(picBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(rect, cornerX / unit, cornerY / unit, picPaint);
        canvas.restore();
    }

    /**
     * One finger moves the picture; two fingers turn and scale it where that is enabled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (picBitmap == null) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastDistance = distance(event);
                lastAngle = angle(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    float mx = (event.getX(0) + event.getX(1)) / 2, my = (event.getY(0) + event.getY(1)) / 2;
                    float d = distance(event), a = angle(event);
                    if (scaleEnable && lastDistance > 0) userMatrix.postScale(d / lastDistance, d / lastDistance, mx, my);
                    if (rotationEnable) userMatrix.postRotate(a - lastAngle, mx, my);
                    lastDistance = d;
                    lastAngle = a;
                } else {
                    userMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays leads the next move.
                int stay = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(stay);
                lastY = event.getY(stay);
                break;
        }
        return true;
    }

    private static float distance(MotionEvent e) {
        return (float) Math.hypot(e.getX(0) - e.getX(1), e.getY(0) - e.getY(1));
    }

    private static float angle(MotionEvent e) {
        return (float) Math.toDegrees(Math.atan2(e.getY(1) - e.getY(0), e.getX(1) - e.getX(0)));
    }
}
