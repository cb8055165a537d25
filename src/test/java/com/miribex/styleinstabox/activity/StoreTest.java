/*
 * Tests the online sticker store against a local HTTP server process started per test. openStore
 * picks a free port and launches stubs/store-server/StickerStoreServer.java with the JDK's java
 * launcher. It waits for the server's first output line, saves the server's URL in the store's
 * preferences, then opens StickerOnlineStoreActivity and polls until its list has three rows.
 * stopServer ends the process after each test, and idleUntil awaits background work by draining
 * the main looper between short sleeps.
 */
package com.miribex.styleinstabox.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miribex.styleinstabox.R;
import com.miribex.styleinstabox.widget.label.ISShowTextStickerView;
import com.miribex.styleinstabox.widget.sticker.StickerManager;

import org.aurona.lib.resource.WBImageRes;
import org.aurona.lib.sysutillib.PreferencesUtil;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    /**
     * Set by openStore; stays null when a test never opened a store, which stopServer checks.
     */
    private Process server;

    @After
    public void stopServer() {
        if (server != null) server.destroy();
    }

    /** Starts the store server stand-in on a free port and points the store at it. */
    private StickerOnlineStoreActivity openStore(Intent intent) throws Exception {
        int port;
        // Binding port 0 makes the system pick a free port; the socket is closed again so the
        // server process can bind it.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/store-server/StickerStoreServer.java", "" + port).redirectErrorStream(true).start();
        // Reading the first output line blocks until the server has printed it, so the store is
        // not opened before the server is up; redirectErrorStream merges error output into this
        // same stream.
        assertTrue(new BufferedReader(new InputStreamReader(server.getInputStream())).readLine().contains("listening"));
        // The URL is saved before the activity is built so that the store's first load goes to
        // this server.
        PreferencesUtil.save(RuntimeEnvironment.getApplication(), StickerOnlineStoreActivity.PREF_FILE, StickerOnlineStoreActivity.PREF_SERVER_URL,
                "http://127.0.0.1:" + port + "/");
        StickerOnlineStoreActivity store = Robolectric.buildActivity(StickerOnlineStoreActivity.class, intent).setup().get();
        LinearLayout list = store.findViewById(R.id.store_list);
        // Three rows, with the two pack names at rows 1 and 2.
        idleUntil(() -> list.getChildCount() == 3);
        return store;
    }

    private static void idleUntil(BooleanSupplier done) throws Exception {
        // Up to 500 rounds of 20 ms, about ten seconds, before the final assertion fails.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static String message(Activity store) {
        return ((TextView) store.findViewById(R.id.store_message)).getText().toString();
    }

    @Test
    public void downloadedPackBecomesLastStickerGroup() throws Exception {
        SizeActivity size = TestUtil.openWithPicture();
        ((ViewGroup) size.findViewById(R.id.bar_amenu_size)).getChildAt(5).performClick();
        ViewGroup top = (ViewGroup) ((ViewGroup) TestUtil.field(size, "bar_bmenu_sticker")).getChildAt(0);
        top.getChildAt(2).performClick();
        ShadowActivity.IntentForResult more = shadowOf(size).getNextStartedActivityForResult();
        // The sticker bar's third top child opens the store for a result with request code 256.
        assertEquals(256, more.requestCode);
        StickerOnlineStoreActivity store = openStore(more.intent);
        LinearLayout list = store.findViewById(R.id.store_list);
        assertEquals("Blue dots", ((TextView) list.getChildAt(1)).getText().toString());
        assertEquals("Green boxes", ((TextView) list.getChildAt(2)).getText().toString());

        list.getChildAt(1).performClick();
        // A finished download sets the store's result code to 256, the same number as the request
        // code.
        idleUntil(() -> shadowOf(store).getResultCode() == 256);
        assertEquals("Blue dots is in your stickers", message(store));
        StickerManager stickers = new StickerManager(store, 7, StickerOnlineStoreActivity.getDownloadedPacks(store));
        // Index 9 is the tenth sticker of the downloaded pack, whose name ends in _10.
        assertEquals("blue_dots_name_10", stickers.getRes(9).getName());
        assertEquals(0xff1e88e5, ((WBImageRes) stickers.getRes(9)).getLocalImageBitmap().getPixel(100, 100));

        shadowOf(size).receiveResult(more.intent, 256, null);
        // After the result is delivered, onResume is called by hand, as on return from the store,
        // so the sticker bar is rebuilt.
        size.onResume();
        ViewGroup bar = (ViewGroup) TestUtil.field(size, "bar_bmenu_sticker");
        ViewGroup groups = (ViewGroup) ((ViewGroup) ((ViewGroup) bar.getChildAt(0)).getChildAt(1)).getChildAt(0);
        // Eight groups: the seven built-in ones plus the downloaded pack, which comes last at
        // index 7.
        assertEquals(8, groups.getChildCount());
        groups.getChildAt(7).performClick();
        ViewGroup pages = (ViewGroup) ((ViewGroup) bar.getChildAt(1)).getChildAt(0);
        // The pack fills two pages, with six stickers on the first.
        assertEquals(2, pages.getChildCount());
        assertEquals(6, ((ViewGroup) pages.getChildAt(0)).getChildCount());
        ((ViewGroup) pages.getChildAt(0)).getChildAt(0).performClick();
        assertEquals(1, ((ISShowTextStickerView) size.findViewById(R.id.show_text_view)).getStickerCount());
    }

    @Test
    public void unreachableServerIsReported() throws Exception {
        StickerOnlineStoreActivity store = openStore(new Intent());
        // waitFor makes sure the process has exited before a download is tried.
        server.destroy();
        server.waitFor();
        String unreachable = store.getString(R.string.store_unreachable);
        ((LinearLayout) store.findViewById(R.id.store_list)).getChildAt(2).performClick();
        idleUntil(() -> message(store).equals(unreachable));
        // A failed download leaves the result as canceled.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(store).getResultCode());

        // A fresh store opened with no intent still uses the saved URL and reports the dead server
        // from its own list load.
        StickerOnlineStoreActivity again = Robolectric.buildActivity(StickerOnlineStoreActivity.class).setup().get();
        idleUntil(() -> message(again).equals(unreachable));
    }
}
