package com.miribex.styleinstabox.activity;

import android.app.Activity;

// SKELETON: filled in later.
public class StickerOnlineStoreActivity extends Activity {
}
