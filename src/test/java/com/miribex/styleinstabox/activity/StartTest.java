package com.miribex.styleinstabox.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.miribex.styleinstabox.R;
import com.miribex.styleinstabox.view.SizeViewRename;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensSizeScreenWithPickedPicture() throws Exception {
        File pic = File.createTempFile("pic", ".png");
        Bitmap bmp = Bitmap.createBitmap(1200, 800, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(0xff336699);
        try (FileOutputStream out = new FileOutputStream(pic)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class).setup();
        Intent pick = shadowOf(launcher.get()).getNextStartedActivityForResult().intent;
        assertEquals("image/*", pick.getType());
        shadowOf(launcher.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pic)));
        Intent open = shadowOf(launcher.get()).getNextStartedActivity();
        assertEquals(SizeActivity.class.getName(), open.getComponent().getClassName());

        SizeActivity size = Robolectric.buildActivity(SizeActivity.class, open).setup().get();
        for (int i = 0; i < 50 && TestUtil.field(size, "oriBitmap") == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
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
