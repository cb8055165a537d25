/*
 * Covers the size screen's filter bar and the external editor. The tests compare centre pixels of
 * the square's picBitmap with FILTERS applied directly to oriBitmap. Bars are reached by
 * child-index paths rather than ids, so the tests depend on the child order of the bottom bar and
 * toolbar. The second test passes the picture to EditorActivity through InstaBoxApplication's swap
 * bitmap and feeds the editor's result back with receiveResult.
 */
package com.miribex.styleinstabox.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.miribex.styleinstabox.Application.InstaBoxApplication;
import com.miribex.styleinstabox.R;
import com.miribex.styleinstabox.activity.part.Bar_BMenu_Filter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FilterTest {

    /**
     * Takes Object so that values read by TestUtil.field can be passed without a cast at each
     * call.
     */
    private static int centre(Object bmp) {
        Bitmap b = (Bitmap) bmp;
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    private static void tap(View v, int... path) {
        // Each index picks a child of the current group; for the path 0, 0, 1 the clicked view is
        // child 1 of child 0 of child 0.
        for (int i : path) v = ((ViewGroup) v).getChildAt(i);
        v.performClick();
    }

    @Test
    public void filterReplacesLastAndVignetteDarkensEdges() throws Exception {
        SizeActivity size = TestUtil.openWithPicture();
        Bitmap ori = (Bitmap) TestUtil.field(size, "oriBitmap");
        View square = size.findViewById(R.id.size), toolbar = size.findViewById(R.id.toolbar);
        tap(size.findViewById(R.id.bar_amenu_size), 3);

        tap(toolbar, 0, 0, 1);
        assertNotEquals(centre(ori), centre(TestUtil.field(square, "picBitmap")));
        tap(toolbar, 0, 0, 2);
        // Choosing filter 2 after filter 1 must equal filter 2 applied to the original alone, so a
        // new filter replaces the previous one instead of stacking on it.
        int sepia = centre(Bar_BMenu_Filter.FILTERS[2].apply(ori));
        assertEquals(sepia, centre(TestUtil.field(square, "picBitmap")));

        tap(toolbar, 0, 1, 3);
        Bitmap pic = (Bitmap) TestUtil.field(square, "picBitmap");
        assertEquals(sepia, centre(pic));
        // The vignette keeps the centre at the filter's colour and cuts the corner's red to under
        // half of it.
        assertTrue(Color.red(pic.getPixel(0, 0)) < Color.red(sepia) / 2);
        // Filtering leaves the original bitmap usable.
        assertFalse(ori.isRecycled());
    }

    @Test
    public void fxEditsPictureKeepingEffectsAndBackKeepsSquare() throws Exception {
        SizeActivity size = TestUtil.openWithPicture();
        Bitmap ori = (Bitmap) TestUtil.field(size, "oriBitmap");
        View square = size.findViewById(R.id.size), bottom = size.findViewById(R.id.bar_amenu_size);
        size.findViewById(R.id.item_shadow).performClick();

        tap(bottom, 6);
        Intent started = shadowOf(size).getNextStartedActivityForResult().intent;
        // The editor receives the very same original bitmap instance through the application's
        // swap slot.
        assertSame(ori, InstaBoxApplication.getSwapBitmap());
        ActivityController<EditorActivity> editor = Robolectric.buildActivity(EditorActivity.class, started).setup();
        tap(editor.get().findViewById(R.id.editor_filter), 0, 1);
        tap(editor.get().findViewById(R.id.editor_filter), 0, 2);
        editor.get().findViewById(R.id.editor_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(editor.get()).getResultCode());
        editor.destroy();
        Bitmap edited = InstaBoxApplication.getSwapBitmap();
        assertEquals(centre(Bar_BMenu_Filter.FILTERS[2].apply(ori)), centre(edited));
        shadowOf(size).receiveResult(started, Activity.RESULT_OK, null);
        assertSame(edited, TestUtil.field(square, "picBitmap"));
        // The shadow set before editing survives the returned picture.
        assertEquals(15, TestUtil.field(square, "shadow"));

        tap(bottom, 6);
        started = shadowOf(size).getNextStartedActivityForResult().intent;
        editor = Robolectric.buildActivity(EditorActivity.class, started).setup();
        tap(editor.get().findViewById(R.id.editor_filter), 0, 1);
        editor.get().findViewById(R.id.editor_back).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor.get()).getResultCode());
        editor.destroy();
        shadowOf(size).receiveResult(started, Activity.RESULT_CANCELED, null);
        // Backing out of the editor leaves the earlier edited bitmap in place and not recycled.
        assertSame(edited, TestUtil.field(square, "picBitmap"));
        assertFalse(edited.isRecycled());
    }
}
