/*
 * Exercises sharing from the size screen. The top bar's share item writes the square as a JPEG
 * under Pictures/StyleInstaBox and starts ShareActivity. ShareActivity shows that file and offers
 * it through a send chooser. Two quick clicks must still give one file and one share screen, with
 * the private sharing flag used to wait for the save to finish.
 */
package com.miribex.styleinstabox.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.miribex.styleinstabox.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void shareSavesTheSquareAndOpensShareScreen() throws Exception {
        SizeActivity size = TestUtil.openWithPicture();
        size.findViewById(R.id.item_shadow).performClick();
        ViewGroup top = size.findViewById(R.id.top_Bar);
        top.getChildAt(2).performClick();
        top.getChildAt(2).performClick();
        // Polls up to 100 times, 20 ms apart (about two seconds), draining the main looper so the
        // save's completion can run.
        for (int i = 0; i < 100 && (Boolean) TestUtil.field(size, "sharing"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "StyleInstaBox").listFiles();
        // Two clicks yield exactly one saved file, 960 pixels square.
        assertEquals(1, saved.length);
        Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(960, jpeg.getWidth());
        assertEquals(960, jpeg.getHeight());

        Intent open = shadowOf(size).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), open.getComponent().getClassName());
        // The second click started no second share screen.
        assertNull(shadowOf(size).getNextStartedActivity());

        // The media store's provider, serving the saved file.
        shadowOf(size.getContentResolver()).registerInputStream(Uri.parse(open.getStringExtra("uri")), new FileInputStream(saved[0]));
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, open).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) share.findViewById(android.R.id.content)).getChildAt(0);
        // The share screen's first child shows the saved 960-pixel image; its second child is the
        // share button.
        assertEquals(960, ((BitmapDrawable) ((ImageView) root.getChildAt(0)).getDrawable()).getBitmap().getWidth());
        root.getChildAt(1).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // The send intent streams the same URI that the size screen passed in the uri extra.
        assertEquals(Uri.parse(open.getStringExtra("uri")), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
