package com.miribex.styleinstabox.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

/** Shared steps of the tests: a picture file, the size screen with it loaded, private state. */
public class TestUtil {

    public static Uri pictureFile(int w, int h, int color) throws Exception {
        File pic = File.createTempFile("pic", ".png");
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(pic)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(pic);
    }

    /** Opens the size screen on intent and waits until its picture is in. */
    public static SizeActivity open(Intent intent) throws Exception {
        SizeActivity size = Robolectric.buildActivity(SizeActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && field(size, "oriBitmap") == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return size;
    }

    /** The size screen with a 1200×800 picture loaded. */
    public static SizeActivity openWithPicture() throws Exception {
        return open(new Intent().putExtra("uri", pictureFile(1200, 800, 0xff336699).toString()));
    }

    public static Object field(Object target, String name) throws Exception {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(target);
            } catch (NoSuchFieldException e) {
                // look further up
            }
        }
        throw new NoSuchFieldException(name);
    }
}
