/*
 * Robolectric tests that open the size screen with a picture and drive the gradient bar and the
 * background bar by clicking items and moving seek bars. They then read SizeView's private
 * squareBg and hueValue through TestUtil.field to check what the square draws. Each test also
 * checks that the bar closes and is removed from the toolbar.
 */
package com.miribex.styleinstabox.activity;

import static org.junit.Assert.*;

import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.miribex.styleinstabox.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {

    /**
     * Walks the layout initBar builds: the bar's child 0 is the scroll view, its child 0 is the
     * row, and item indexes the row.
     */
    private static void tap(ViewGroup bar, int item) {
        ((ViewGroup) ((ViewGroup) bar.getChildAt(0)).getChildAt(0)).getChildAt(item).performClick();
    }

    private static SeekBar hue(ViewGroup bar) {
        // addHueBar adds the seek bar after the scroll view, so it is child 1.
        return (SeekBar) bar.getChildAt(1);
    }

    private static Drawable bg(SizeActivity size) throws Exception {
        return (Drawable) TestUtil.field(size.findViewById(R.id.size), "squareBg");
    }

    @Test
    public void gradientBarFillsTurnsHueAndCloses() throws Exception {
        SizeActivity size = TestUtil.openWithPicture();
        size.findViewById(R.id.item_gradient).performClick();
        ViewGroup bar = (ViewGroup) TestUtil.field(size, "mGradientBarView");
        assertTrue(bg(size) instanceof GradientDrawable);
        hue(bar).setProgress(120);
        // Moving the hue bar to 120 reaches SizeView as a 120-degree turn and gives the background
        // drawable a colour filter.
        assertEquals(120f, TestUtil.field(size.findViewById(R.id.size), "hueValue"));
        assertNotNull(bg(size).getColorFilter());
        // another gradient starts unturned
        tap(bar, 2);
        // Tapping a gradient puts the hue bar back to 0, which removes the filter.
        assertEquals(0, hue(bar).getProgress());
        assertTrue(bg(size) instanceof GradientDrawable);
        assertNull(bg(size).getColorFilter());
        // Index 0 in the gradient bar's row is the back item, which closes the bar.
        tap(bar, 0);
        assertNull(TestUtil.field(size, "mGradientBarView"));
        assertEquals(-1, ((ViewGroup) size.findViewById(R.id.toolbar)).indexOfChild(bar));
    }

    @Test
    public void backgroundBarColoursTilesGradientsAndCloses() throws Exception {
        SizeActivity size = TestUtil.openWithPicture();
        ViewGroup menu = size.findViewById(R.id.bar_amenu_size);
        menu.getChildAt(2).performClick();
        ViewGroup bar = (ViewGroup) TestUtil.field(size, "mBackground");
        // Index 2 is the third colour, 0xffe53935.
        tap(bar, 2);
        assertEquals(0xffe53935, ((ColorDrawable) bg(size)).getColor());
        // Index 8 is the first pattern, right after the eight colours. The test expects it to be
        // tiled in both directions and to show the chosen colour at (16, 16).
        tap(bar, 8);
        BitmapDrawable pattern = (BitmapDrawable) bg(size);
        assertEquals(Shader.TileMode.REPEAT, pattern.getTileModeX());
        assertEquals(Shader.TileMode.REPEAT, pattern.getTileModeY());
        assertEquals(0xffe53935, pattern.getBitmap().getPixel(16, 16));
        // Index 12 is the first gradient, after eight colours and four patterns.
        tap(bar, 12);
        assertTrue(bg(size) instanceof GradientDrawable);
        hue(bar).setProgress(90);
        assertNotNull(bg(size).getColorFilter());
        // Clicking the same menu item a second time closes the background bar.
        menu.getChildAt(2).performClick();
        assertNull(TestUtil.field(size, "mBackground"));
        assertEquals(-1, ((ViewGroup) size.findViewById(R.id.toolbar)).indexOfChild(bar));
    }
}
