/*
 * Opens the system picker for any image type as soon as the screen is created, and when a picture
 * comes back passes its address on to the size screen as the text extra "uri".
 */
package com.miribex.styleinstabox.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The app's start: asks for a picture and opens the size screen with it.
 */
public class LauncherActivity extends Activity {
    static final int PICK_IMAGE_REQ = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        startActivityForResult(pick, PICK_IMAGE_REQ);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PICK_IMAGE_REQ && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Intent it = new Intent(this, SizeActivity.class);
            it.putExtra("uri", data.getData().toString());
            startActivity(it);
        }
        // Runs whether or not a picture came back, so a cancelled pick simply closes this screen
        // and a picked one leaves the size screen in its place.
        finish();
    }
}
