/*
 * Robolectric tests for moving and shaping the picture in SizeView. They read the entries of its
 * private userMatrix through TestUtil.field after taps on the edit bar and after made-up touch
 * events. The edit bar's child 0 is its corner seek bar and child 1 its button row. As the
 * assertions show, the row's indices 0–8 reset, fill, turn, turn back, mirror, flip, zoom in, zoom
 * out and close.
 */
package com.miribex.styleinstabox.activity;

import static org.junit.Assert.*;

import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.miribex.styleinstabox.R;
import com.miribex.styleinstabox.activity.part.Bar_AMenu_Size;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditTest {

    private static float[] values(Object view) throws Exception {
        float[] v = new float[9];
        ((Matrix) TestUtil.field(view, "userMatrix")).getValues(v);
        return v;
    }

    private static void touch(View view, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Builds a one-pointer event at (x, y) with the current time and no meta state.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    @Test
    public void editBarMovesTurnsFlipsZoomsAndRounds() throws Exception {
        SizeActivity size = TestUtil.openWithPicture();
        Bar_AMenu_Size menu = size.findViewById(R.id.bar_amenu_size);
        menu.getChildAt(Bar_AMenu_Size.SizeBottomItem.Edit.ordinal()).performClick();
        ViewGroup bar = (ViewGroup) TestUtil.field(size, "bar_bmenu_edit");
        ViewGroup row = (ViewGroup) bar.getChildAt(1);
        View square = size.findViewById(R.id.size);

        touch(square, MotionEvent.ACTION_DOWN, 100, 100);
        touch(square, MotionEvent.ACTION_MOVE, 130, 120);
        touch(square, MotionEvent.ACTION_UP, 130, 120);
        // A one-finger drag from (100, 100) to (130, 120) becomes a translation of 30 right and 20
        // down.
        assertEquals(30, values(square)[Matrix.MTRANS_X], 1e-3);
        assertEquals(20, values(square)[Matrix.MTRANS_Y], 1e-3);
        row.getChildAt(0).performClick();
        // The reset item leaves userMatrix equal to the identity.
        assertTrue(new Matrix().equals(TestUtil.field(square, "userMatrix")));

        row.getChildAt(6).performClick();
        // One zoom-in step scales by 1.1, and the zoom-out step brings the scale back to 1.
        assertEquals(1.1f, values(square)[Matrix.MSCALE_X], 1e-4);
        row.getChildAt(7).performClick();
        assertEquals(1f, values(square)[Matrix.MSCALE_X], 1e-4);

        row.getChildAt(2).performClick();
        // A quarter turn gives sin 90° = 1 in MSKEW_Y; turning back returns it to 0.
        assertEquals(1f, values(square)[Matrix.MSKEW_Y], 1e-4);
        row.getChildAt(3).performClick();
        assertEquals(0f, values(square)[Matrix.MSKEW_Y], 1e-4);

        row.getChildAt(4).performClick();
        assertEquals(-1f, values(square)[Matrix.MSCALE_X], 1e-4);
        assertEquals(1f, values(square)[Matrix.MSCALE_Y], 1e-4);
        // Flipping after mirroring leaves both scale entries at -1.
        row.getChildAt(5).performClick();
        assertEquals(-1f, values(square)[Matrix.MSCALE_Y], 1e-4);

        // 960×640 fitted to 228 wide; filling takes 640 to 228, so 1.5 times the fitted size.
        row.getChildAt(1).performClick();
        // Fill resets userMatrix before scaling, so the earlier mirror and flip are gone and both
        // scales are a positive 1.5.
        assertEquals(1.5f, values(square)[Matrix.MSCALE_X], 1e-4);
        assertEquals(1.5f, values(square)[Matrix.MSCALE_Y], 1e-4);

        ((SeekBar) bar.getChildAt(0)).setProgress(20);
        // The seek bar's progress becomes the corner radius, in the square's pixels.
        assertEquals(20, TestUtil.field(square, "cornerX"));

        row.getChildAt(8).performClick();
        // Closing drops the activity's reference to the edit bar and unselects the menu.
        assertNull(TestUtil.field(size, "bar_bmenu_edit"));
        assertFalse(menu.getSelected());
    }

    @Test
    public void twoFingersTurnAndScale() throws Exception {
        View square = TestUtil.openWithPicture().findViewById(R.id.size);
        MotionEvent.PointerProperties[] p = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        // The two pointers need different ids; p[0] keeps the default id 0.
        p[1].id = 1;
        MotionEvent.PointerCoords[] c = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        // Both fingers start at y = 100, with the second 40 to the right of the first: distance
        // 40, angle 0.
        c[0].x = c[0].y = c[1].y = 100;
        c[1].x = 140;
        touch(square, MotionEvent.ACTION_DOWN, 100, 100);
        // The pointer index 1 is shifted into the action, so SizeView records a lastDistance of 40
        // and a lastAngle of 0.
        square.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 2, p, c, 0, 0, 1, 1, 0, 0, 0, 0));
        // The second finger moves from 40 right of the first to 80 below it: twice as far, a quarter turn.
        c[1].x = 100;
        c[1].y = 180;
        // The new distance is 80 and the angle is atan2(80, 0) = 90°, so the move scales by 2 and
        // turns by 90° about the midpoint. The test expects the screen to have enabled both
        // scaling and turning.
        square.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 2, p, c, 0, 0, 1, 1, 0, 0, 0, 0));
        // After scaling by 2 and turning 90°, MSCALE_X is 2·cos 90° = 0 and MSKEW_Y is 2·sin 90° =
        // 2.
        assertEquals(0f, values(square)[Matrix.MSCALE_X], 1e-3);
        assertEquals(2f, values(square)[Matrix.MSKEW_Y], 1e-3);
    }
}
