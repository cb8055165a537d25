package com.miribex.styleinstabox.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see README), not a test: runs the app from its launcher, answers the picture
 * request with the file -Dpicture names, and writes the size screen to the PNG -Dscreen names.
 * Only native graphics (-Drobolectric.graphicsMode=NATIVE) draw it; without them no PNG is written.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent pick = shadowOf(launcher).getNextStartedActivityForResult().intent;
        Uri picture = Uri.fromFile(new File(System.getProperty("picture")).getAbsoluteFile());
        shadowOf(launcher).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        SizeActivity size = TestUtil.open(shadowOf(launcher).getNextStartedActivity());
        Bitmap loaded = (Bitmap) TestUtil.field(size, "oriBitmap");
        System.out.println("Size screen loaded the picture at " + loaded.getWidth() + "x" + loaded.getHeight());
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) != GraphicsMode.Mode.NATIVE) {
            System.out.println("No screen drawn: Robolectric's default graphics mode draws nothing");
            return;
        }
        View screen = size.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        File out = new File(System.getProperty("screen", "target/size-screen.png")).getAbsoluteFile();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Size screen written to " + out);
    }
}
