/*
 * Shows the picture at the address in the "uri" extra, with a share button below it, in a layout
 * built in code. A tap on the button offers that same address through the system chooser to any
 * app that accepts a JPEG.
 */
package com.miribex.styleinstabox.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.miribex.styleinstabox.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the saved picture and sends it on to another app.
 */
public class ShareActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Uri uri = Uri.parse(getIntent().getStringExtra("uri"));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(this);
        // A picture that can't be read leaves the image view empty, while the share button below
        // still sends the address.
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            image.setImageBitmap(BitmapFactory.decodeStream(in));
            in.close();
        } catch (IOException e) {
            // the picture is gone: nothing to show
        }
        // Height 0 with weight 1 lets the picture take all the height the button leaves.
        root.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button share = new Button(this);
        share.setText(R.string.share);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("image/jpeg");
                send.putExtra(Intent.EXTRA_STREAM, uri);
                // The read grant lets the receiving app open a content address it has no
                // permission of its own for.
                send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(send, getString(R.string.share)));
            }
        });
        root.addView(share);
        setContentView(root);
    }
}
