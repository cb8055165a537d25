/*
 * Checks the size screen's effect bar against a two-coloured picture. Each test opens SizeActivity
 * through TestUtil.open, then either taps bar items or passes an action string. It then reads the
 * private sizeView state (userMatrix, shadow, squareBg) by reflection. The red-left, blue-right
 * picture lets assertBlurred tell a blurred background from a sharp one by pixel colour alone. The
 * last test calls CommonBarView's setters directly and checks the icons and text they show.
 */
package com.miribex.styleinstabox.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.miribex.styleinstabox.R;
import com.miribex.styleinstabox.widget.CommonBarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class EffectTest {

    /** A picture red on its left half and blue on its right. */
    private static Intent halves(String actions) throws Exception {
        Bitmap bmp = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888);
        int[] px = new int[800 * 800];
        // i % 800 is the column, so columns 0 to 399 are red and 400 to 799 blue in every row.
        for (int i = 0; i < px.length; i++) px[i] = i % 800 < 400 ? Color.RED : Color.BLUE;
        bmp.setPixels(px, 0, 800, 0, 0, 800, 800);
        File f = File.createTempFile("halves", ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picture goes in as a file URI string under "uri"; actionString may be null, which
        // the first test uses to open with no actions.
        return new Intent().putExtra("uri", Uri.fromFile(f).toString()).putExtra("actionString", actions);
    }

    private static float[] matrix(SizeActivity size) throws Exception {
        // Copies the nine values of sizeView's userMatrix, to be indexed with the Matrix.M*
        // constants.
        float[] v = new float[9];
        ((Matrix) TestUtil.field(TestUtil.field(size, "sizeView"), "userMatrix")).getValues(v);
        return v;
    }

    private static void assertBlurred(SizeActivity size) throws Exception {
        Bitmap bg = ((BitmapDrawable) TestUtil.field(TestUtil.field(size, "sizeView"), "squareBg")).getBitmap();
        // Pure red has no blue and pure blue has no red, so a pixel with both channels above 60
        // can only come from the halves being mixed; the left-edge pixel must still be exactly
        // red.
        int mid = bg.getPixel(200, 200);
        assertTrue(Color.red(mid) > 60 && Color.blue(mid) > 60);
        assertEquals(Color.RED, bg.getPixel(0, 200));
    }

    private static void tap(SizeActivity size, int item) {
        size.findViewById(item).performClick();
    }

    @Test
    public void effectBarItemsChangeTheSquare() throws Exception {
        SizeActivity size = TestUtil.open(halves(null));
        Object view = TestUtil.field(size, "sizeView");
        tap(size, R.id.item_blur);
        assertBlurred(size);

        tap(size, R.id.item_reset);
        assertTrue(new Matrix().equals(TestUtil.field(view, "userMatrix")));
        // Reset clears all three pieces of state: an identity matrix, zero shadow and a plain
        // white background.
        assertEquals(0, TestUtil.field(view, "shadow"));
        assertEquals(Color.WHITE, ((ColorDrawable) TestUtil.field(view, "squareBg")).getColor());

        tap(size, R.id.item_shadow);
        tap(size, R.id.item_shadow);
        assertEquals(15, TestUtil.field(view, "shadow"));
        // Two shadow taps leave a shadow of 15 and a horizontal scale of 0.99.
        assertEquals(0.99f, matrix(size)[Matrix.MSCALE_X], 1e-4);

        // Loves keeps the shadow and scale just set but brings the blurred background back.
        tap(size, R.id.item_loves);
        assertEquals(15, TestUtil.field(view, "shadow"));
        assertEquals(0.99f, matrix(size)[Matrix.MSCALE_X], 1e-4);
        assertBlurred(size);

        tap(size, R.id.item_incline);
        float[] m = matrix(size);
        // Incline scales by 0.85 and turns by 10 degrees, so MSCALE_X is 0.85·cos10° ≈ 0.8371 and
        // MSKEW_Y is 0.85·sin10° ≈ 0.1476; the background goes back to a plain colour.
        assertEquals(0.85 * Math.cos(Math.toRadians(10)), m[Matrix.MSCALE_X], 1e-4);
        assertEquals(0.85 * Math.sin(Math.toRadians(10)), m[Matrix.MSKEW_Y], 1e-4);
        assertTrue(TestUtil.field(view, "squareBg") instanceof ColorDrawable);

        tap(size, R.id.item_clinedow);
        // Clinedow keeps the 10-degree turn and the shadow while restoring the blurred background.
        assertEquals(0.85 * Math.sin(Math.toRadians(10)), matrix(size)[Matrix.MSKEW_Y], 1e-4);
        assertEquals(15, TestUtil.field(view, "shadow"));
        assertBlurred(size);
    }

    @Test
    public void actionsApplyOnceThePictureIsIn() throws Exception {
        // After loading, the blur and the shadow listed in the actions JSON are both in effect, as
        // if the two items had been tapped.
        SizeActivity size = TestUtil.open(halves("{\"actions\":[{\"action\":\"blur\"},{\"action\":\"shadow\"}]}"));
        assertEquals(15, TestUtil.field(TestUtil.field(size, "sizeView"), "shadow"));
        assertBlurred(size);

        // A truncated actions string must not close the screen or stop the picture from loading,
        // and no shadow is applied.
        size = TestUtil.open(halves("{\"actions\":[{\"action\""));
        assertFalse(size.isFinishing());
        assertNotNull(TestUtil.field(size, "oriBitmap"));
        assertEquals(0, TestUtil.field(TestUtil.field(size, "sizeView"), "shadow"));
    }

    @Test
    public void effectBarShowsItsStateChanges() throws Exception {
        CommonBarView bar = (CommonBarView) TestUtil.field(TestUtil.openWithPicture(), "bar_bmenu_sizeeffect");
        Bitmap icon = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bar.setBlurImage(icon);
        assertSame(icon, ((BitmapDrawable) ((ImageView) bar.findViewById(R.id.img_blur)).getDrawable()).getBitmap());
        bar.setImgAddVisible(true);
        assertEquals(View.VISIBLE, bar.findViewById(R.id.img_add).getVisibility());
        bar.setImgAddVisible(false);
        // Hiding uses INVISIBLE, not GONE, so the icon keeps its space in the bar.
        assertEquals(View.INVISIBLE, bar.findViewById(R.id.img_add).getVisibility());
        bar.changeDisplayType(true);
        assertEquals(bar.getContext().getString(R.string.size_common_scale_fill), ((TextView) bar.findViewById(R.id.txt_scaletype)).getText());
        // Robolectric's drawable shadow records the resource id a drawable was loaded from, which
        // is how the shown icon is identified.
        assertEquals(R.drawable.square_img_common_scaletype_fill, shadowOf(((ImageView) bar.findViewById(R.id.img_scaletype)).getDrawable()).getCreatedFromResId());
        bar.changeIsShadow(true);
        assertEquals(R.drawable.square_img_shadow_pressed, shadowOf(((ImageView) bar.findViewById(R.id.img_shadow)).getDrawable()).getCreatedFromResId());
    }
}
