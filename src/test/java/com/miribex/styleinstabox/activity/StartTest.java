package com.miribex.styleinstabox.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.miribex.styleinstabox.R;
import com.miribex.styleinstabox.view.SizeViewRename;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensSizeScreenWithPickedPicture() throws Exception {
        ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class).setup();
        Intent pick = shadowOf(launcher.get()).getNextStartedActivityForResult().intent;
        assertEquals("image/*", pick.getType());
        shadowOf(launcher.get()).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(TestUtil.pictureFile(1200, 800, 0xff336699)));
        Intent open = shadowOf(launcher.get()).getNextStartedActivity();
        assertEquals(SizeActivity.class.getName(), open.getComponent().getClassName());

        SizeActivity size = TestUtil.open(open);
        Bitmap loaded = (Bitmap) TestUtil.field(size, "oriBitmap");
        assertEquals(960, loaded.getWidth());
        assertEquals(640, loaded.getHeight());
        SizeViewRename square = size.findViewById(R.id.size);
        assertEquals(square.getWidth(), square.getHeight());
    }

    @Test
    public void noUriClosesWithWarning() {
        SizeActivity size = Robolectric.buildActivity(SizeActivity.class, new Intent().putExtra("uri", "")).create().get();
        assertTrue(size.isFinishing());
        assertEquals(size.getString(R.string.warning_no_image), ShadowToast.getTextOfLatestToast());
    }
}
