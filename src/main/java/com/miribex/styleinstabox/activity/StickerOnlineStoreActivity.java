package com.miribex.styleinstabox.activity;

import android.app.Activity;
import android.content.Context;

import org.aurona.lib.onlinestore.resource.WBMaterialRes;

import java.util.ArrayList;
import java.util.List;

// SKELETON: filled in by the store work.
public class StickerOnlineStoreActivity extends Activity {

    /**
     * The packs downloaded so far, in the order the sticker bar shows them.
     */
    public static List<WBMaterialRes> getDownloadedPacks(Context context) {
        return new ArrayList<WBMaterialRes>();
    }
}
