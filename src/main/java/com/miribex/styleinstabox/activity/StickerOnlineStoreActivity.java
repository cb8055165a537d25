/*
 * Fetches a JSON list of packs from the store server on a background thread and shows one button
 * for each on the UI thread. A tap on a button downloads that pack's zip on another thread and
 * unpacks it into the app's files. Network and file work run off the UI thread, and each result or
 * failure is posted back with runOnUiThread. getDownloadedPacks reads the unpacked folders back
 * for the sticker bar, which is how a finished download reaches it.
 */
package com.miribex.styleinstabox.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miribex.styleinstabox.R;

import org.aurona.lib.onlinestore.resource.WBMaterialRes;
import org.aurona.lib.sysutillib.PreferencesUtil;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The sticker store: lists the packs of the store server and downloads a tapped one into
 * files/sticker_packs/uniqueName/ (group_icon.pdata and numbered folders), then reports 256.
 */
public class StickerOnlineStoreActivity extends Activity {

    /**
     * Setting holding the server's address; unset means R.string.store_server_url.
     */
    static final String PREF_FILE = "sticker_store";
    static final String PREF_SERVER_URL = "server_url";

    private LinearLayout packList;
    private TextView message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_store);
        packList = (LinearLayout) findViewById(R.id.store_list);
        message = (TextView) findViewById(R.id.store_message);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ByteArrayOutputStream json = new ByteArrayOutputStream();
                    InputStream in = open("packs");
                    copy(in, json);
                    in.close();
                    // The reply must be a JSON array of objects with "name", shown on the button,
                    // and "uniqueName", which names both the zip and the folder; any failure here,
                    // parse errors included, ends in fail().
                    final JSONArray packs = new JSONArray(json.toString("UTF-8"));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showPacks(packs);
                        }
                    });
                } catch (Exception e) {
                    fail();
                }
            }
        }).start();
    }

    private void showPacks(JSONArray packs) {
        message.setText(R.string.store_pick);
        for (int i = 0; i < packs.length(); i++) {
            final JSONObject pack = packs.optJSONObject(i);
            Button button = new Button(this);
            button.setText(pack.optString("name"));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    download(pack.optString("uniqueName"), pack.optString("name"));
                }
            });
            packList.addView(button);
        }
    }

    private void download(final String uniqueName, final String name) {
        message.setText(R.string.store_loading);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Each pack gets its own folder named by uniqueName, so downloading the same
                    // pack again writes over its files.
                    File dir = new File(packsDir(StickerOnlineStoreActivity.this), uniqueName);
                    ZipInputStream zip = new ZipInputStream(open("packs/" + uniqueName + ".zip"));
                    // copy closes only the file, so the zip stream stays open and getNextEntry
                    // moves on to the following entry.
                    for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                        File file = new File(dir, entry.getName());
                        // Entry names may hold subfolders, such as a numbered folder, so their
                        // parent folders are created first.
                        file.getParentFile().mkdirs();
                        copy(zip, new FileOutputStream(file));
                    }
                    zip.close();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            message.setText(getString(R.string.store_downloaded, name));
                            setResult(256);
                        }
                    });
                } catch (IOException e) {
                    // Only IOException is caught here; this covers a failed connection and an HTTP
                    // error status.
                    fail();
                }
            }
        }).start();
    }

    private void fail() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                message.setText(R.string.store_unreachable);
            }
        });
    }

    /**
     * Builds the address by appending path to the stored server address as plain text, so that
     * address needs its trailing slash; with nothing stored, the string resource is used. The 5000
     * ms limit applies to opening the connection.
     */
    private InputStream open(String path) throws IOException {
        String url = PreferencesUtil.get(this, PREF_FILE, PREF_SERVER_URL);
        if (url == null) {
            url = getString(R.string.store_server_url);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url + path).openConnection();
        connection.setConnectTimeout(5000);
        return connection.getInputStream();
    }

    /**
     * Copies in to out and closes out (in stays open: a zip entry is read this way).
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        // read returns -1 at the end of the stream, which ends the loop.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        out.close();
    }

    private static File packsDir(Context context) {
        return new File(context.getFilesDir(), "sticker_packs");
    }

    /**
     * The packs downloaded so far, in the order the sticker bar shows them.
     */
    public static List<WBMaterialRes> getDownloadedPacks(Context context) {
        List<WBMaterialRes> packs = new ArrayList<WBMaterialRes>();
        // list() gives null while the folder doesn't exist, as before the first download, and the
        // list then stays empty.
        String[] names = packsDir(context).list();
        if (names != null) {
            // by name, so the groups keep their places
            Arrays.sort(names);
            for (String name : names) {
                WBMaterialRes res = new WBMaterialRes();
                res.setUniqueName(name);
                // Each folder name is the pack's uniqueName, and the folder's path is where the
                // pack is read from.
                res.setContentFilePath(new File(packsDir(context), name).getPath());
                packs.add(res);
            }
        }
        return packs;
    }
}
