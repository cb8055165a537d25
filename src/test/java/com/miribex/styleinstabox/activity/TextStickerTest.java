/*
 * Tests the text-and-sticker layer (ISShowTextStickerView) on the size screen and the sticker
 * managers behind the sticker bar. Bottom-bar item 4 opens the text dialog and item 5 the sticker
 * bar. The helpers tap those items, fill and confirm the latest dialog, and read the layer's
 * private items list by reflection. Placement and touch checks rely on each item's place being
 * held relative to the layer's square rectangle.
 */
package com.miribex.styleinstabox.activity;

import static com.miribex.styleinstabox.activity.TestUtil.field;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.*;
import android.view.*;
import android.widget.EditText;

import com.miribex.styleinstabox.R;
import com.miribex.styleinstabox.widget.label.ISShowTextStickerView;
import com.miribex.styleinstabox.widget.sticker.*;

import org.aurona.lib.resource.WBImageRes;
import org.aurona.lib.text.EditTextUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TextStickerTest {

    static void tap(SizeActivity size, int item) {
        ((ViewGroup) size.findViewById(R.id.bar_amenu_size)).getChildAt(item).performClick();
    }

    /**
     * Fills the newest alert dialog's EditText and confirms it; idling the main looper runs what
     * the confirm queued.
     */
    static void type(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    static Object first(ISShowTextStickerView layer, String name) throws Exception {
        // Reads a private field of the first item in the layer's items list, and throws an index
        // error if the list is empty.
        return field(((List<?>) field(layer, "items")).get(0), name);
    }

    @Test
    public void typedTextEmptyNone() throws Exception {
        SizeActivity size = TestUtil.openWithPicture();
        ISShowTextStickerView layer = size.findViewById(R.id.show_text_view);
        EditTextUtil util = (EditTextUtil) field(size, "mEditTextUtil");
        // No text has been rendered yet, so the result bitmap is still null.
        assertNull(util.getResultBitmap());
        tap(size, 4);
        type("Hi");
        assertEquals("Hi", first(layer, "text"));
        tap(size, 4);
        tap(size, 4);
        type(" ");
        // A text of a single space adds no item, leaving only "Hi".
        assertEquals(1, ((List<?>) field(layer, "items")).size());
        // The rendered text bitmap is as wide as the square, truncated to whole pixels.
        assertEquals((int) ((RectF) field(layer, "square")).width(), util.getResultBitmap().getWidth());
    }

    @Test
    public void stickerBar() throws Exception {
        SizeActivity size = TestUtil.openWithPicture();
        ISShowTextStickerView layer = size.findViewById(R.id.show_text_view);
        tap(size, 5);
        ViewGroup bar = (ViewGroup) field(size, "bar_bmenu_sticker");
        ViewGroup top = (ViewGroup) bar.getChildAt(0);
        ViewGroup groups = (ViewGroup) ((ViewGroup) top.getChildAt(1)).getChildAt(0);
        ViewGroup pages = (ViewGroup) field(bar, "stickerPages");
        assertEquals(7, groups.getChildCount());
        groups.getChildAt(4).performClick();
        // Group 4's second page holds 10 stickers.
        assertEquals(10, ((ViewGroup) pages.getChildAt(1)).getChildCount());
        groups.getChildAt(1).performClick();
        ViewGroup page = (ViewGroup) pages.getChildAt(0);
        assertEquals(5, page.getChildCount());
        // Eight clicks cycle through positions 0, 1, 2, 3, 4, 0, 1, 2 and add eight stickers; the
        // ninth is refused with the limit toast and the count stays at 8.
        for (int i = 0; i < 8; i++) page.getChildAt(i % 5).performClick();
        page.getChildAt(0).performClick();
        assertEquals(8, layer.getStickerCount());
        assertEquals(size.getString(R.string.max_sticker_toast), ShadowToast.getTextOfLatestToast());
        RectF square = (RectF) field(layer, "square");
        // place is relative to the square, so it must lie inside a rectangle of the square's size
        // at the origin.
        assertTrue(new RectF(0, 0, square.width(), square.height()).contains((RectF) first(layer, "place")));
        top.getChildAt(0).performClick();
        // The top bar's first child closes the sticker bar, removing it from its parent.
        assertNull(bar.getParent());
    }

    @Test
    public void managersAndAssets() {
        Context c = RuntimeEnvironment.getApplication();
        StickerGroupManager groups = new StickerGroupManager(c, 0, null);
        assertEquals(7, groups.getCount());
        // Sticker counts of groups 0 to 6, in order; every sticker must load both an icon and a
        // full image.
        int[] counts = {30, 5, 32, 5, 20, 13, 15};
        for (int g = 0; g < 7; g++) {
            assertNotNull(groups.getRes(g).getIconBitmap());
            StickerManager stickers = new StickerManager(c, g, null);
            assertEquals(counts[g], stickers.getCount());
            for (int i = 0; i < counts[g]; i++) {
                assertNotNull(stickers.getRes(i).getIconBitmap());
                assertNotNull(((WBImageRes) stickers.getRes(i)).getLocalImageBitmap());
            }
        }
        // Names in group 1 start at dog_0000.
        assertEquals("dog_0000", new StickerManager(c, 1, null).getRes(0).getName());
    }

    @Test
    public void dragMovesMissFalls() throws Exception {
        ISShowTextStickerView layer = TestUtil.openWithPicture().findViewById(R.id.show_text_view);
        layer.addSticker(Bitmap.createBitmap(90, 90, Bitmap.Config.ARGB_8888));
        RectF square = (RectF) field(layer, "square"), place = (RectF) first(layer, "place");
        // Screen coordinates add the square's offset to place's, giving the sticker's centre.
        float x = square.left + place.centerX(), y = square.top + place.centerY(), left = place.left;
        // Action 0 is ACTION_DOWN, and a down on a sticker is consumed.
        assertTrue(layer.dispatchTouchEvent(MotionEvent.obtain(0, 0, 0, x, y, 0)));
        layer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x + 20, y, 0));
        // place is the item's live rectangle, so a 20-pixel move shifts its left edge by 20.
        assertEquals(left + 20, place.left, 0.01);
        // A down one pixel inside the square's corner hits no sticker and is not consumed.
        assertFalse(layer.dispatchTouchEvent(MotionEvent.obtain(0, 0, 0, square.left + 1, square.top + 1, 0)));
    }
}
