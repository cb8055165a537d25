/*
 * Tests how the size screen is reached and left: the launcher's picture request, a missing
 * picture, bar heights on a large screen, the rotation of banner ads, and the back-key
 * confirmation. Most cases go through TestUtil.openWithPicture, which loads a 1200×800
 * single-colour PNG. The tests then read private fields or stored preferences to check the result.
 */
package com.miribex.styleinstabox.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.miribex.styleinstabox.R;
import com.miribex.styleinstabox.activity.part.Bar_AMenu_Size;
import com.miribex.styleinstabox.activity.part.Bar_TMenu_Com2;
import com.miribex.styleinstabox.view.SizeView;

import org.aurona.lib.sysutillib.PreferencesUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensSizeScreenWithPickedPicture() throws Exception {
        ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class).setup();
        Intent pick = shadowOf(launcher.get()).getNextStartedActivityForResult().intent;
        // The launcher asks for any image type.
        assertEquals("image/*", pick.getType());
        shadowOf(launcher.get()).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(TestUtil.pictureFile(1200, 800, 0xff336699)));
        Intent open = shadowOf(launcher.get()).getNextStartedActivity();
        assertEquals(SizeActivity.class.getName(), open.getComponent().getClassName());

        SizeActivity size = TestUtil.open(open);
        Bitmap loaded = (Bitmap) TestUtil.field(size, "oriBitmap");
        // The 1200×800 picture arrives scaled by 0.8, to 960×640, keeping its 3:2 shape.
        assertEquals(960, loaded.getWidth());
        assertEquals(640, loaded.getHeight());
        // 470dp high window less 242dp of bars; the effect bar is open and selected.
        SizeView square = size.findViewById(R.id.size);
        assertEquals(228, square.getWidth());
        assertEquals(228, square.getHeight());
        assertNotNull(TestUtil.field(size, "bar_bmenu_sizeeffect"));
        assertTrue(((Bar_AMenu_Size) size.findViewById(R.id.bar_amenu_size)).getChildAt(0).isSelected());
    }

    @Test
    public void noUriClosesWithWarning() {
        // Only create() is run, because the activity is expected to finish at once; an empty uri
        // extra is the missing-picture case.
        ActivityController<SizeActivity> controller = Robolectric.buildActivity(SizeActivity.class, new Intent().putExtra("uri", "")).create();
        assertTrue(controller.get().isFinishing());
        assertEquals(controller.get().getString(R.string.warning_no_image), ShadowToast.getTextOfLatestToast());
        // Destroying the controller ends the half-started activity.
        controller.destroy();
    }

    @Test
    @Config(qualifiers = "w800dp-h1280dp")
    public void padScreenGets80dpBars() throws Exception {
        SizeActivity size = TestUtil.openWithPicture();
        // The w800dp-h1280dp qualifiers give a tablet-sized screen, where the top bar and the
        // bottom bar content are each 80 high.
        assertEquals(80, size.findViewById(R.id.topbar).getHeight());
        assertEquals(80, size.findViewById(R.id.bar_amenu_content).getHeight());
    }

    @Test
    public void adsTakeTurnsUntilTurnedOff() throws Exception {
        String[] counts = new String[3];
        Class<?>[] banners = new Class<?>[3];
        for (int i = 0; i < 3; i++) {
            SizeActivity size = TestUtil.openWithPicture();
            // Each opening updates the stored ad count; the values 1, 2, 1 show it wrapping back
            // after 2.
            counts[i] = PreferencesUtil.get(size, "Box_AD_COUNT", "size_ad_count");
            banners[i] = ((ViewGroup) size.findViewById(R.id.ad_banner)).getChildAt(0).getClass();
        }
        assertArrayEquals(new String[]{"1", "2", "1"}, counts);
        // The banner class follows the count: count 1 gives the first ad view class and count 2
        // the other.
        assertArrayEquals(new Class<?>[]{com.google.android.gms.ads.AdView.class,
                com.facebook.ads.AdView.class, com.google.android.gms.ads.AdView.class}, banners);
        // Once ads are turned off, the banner container is hidden with INVISIBLE.
        SysConfig.forceNotShowAd();
        try {
            SizeActivity size = TestUtil.openWithPicture();
            assertEquals(ViewGroup.INVISIBLE, size.findViewById(R.id.ad_banner).getVisibility());
        } finally {
            // notShowAd is a private static flag, so it is cleared by reflection in finally to
            // keep it from carrying over into later tests loaded by the same class loader.
            java.lang.reflect.Field f = SysConfig.class.getDeclaredField("notShowAd");
            f.setAccessible(true);
            f.set(null, false);
        }
    }

    @Test
    public void backAsksBeforeClosing() throws Exception {
        SizeActivity size = TestUtil.openWithPicture();
        // With the effect bar open the back key only closes it.
        size.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNull(TestUtil.field(size, "bar_bmenu_sizeeffect"));
        // No confirmation dialog is showing after the first back.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        size.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(size.getString(R.string.box_back_message), shadowOf(dialog).getMessage());
        // The positive button carries the cancel label, so pressing it dismisses the dialog and
        // keeps the screen.
        assertEquals(size.getString(R.string.box_back_canel), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work queued by the click before the dialog and activity
        // states are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(size.isFinishing());

        ((Bar_TMenu_Com2) size.findViewById(R.id.top_Bar)).getChildAt(0).performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The top bar's first child opens the same dialog; its negative button carries the yes
        // label and closes the screen.
        assertEquals(size.getString(R.string.box_back_yes), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(size.isFinishing());
    }
}
