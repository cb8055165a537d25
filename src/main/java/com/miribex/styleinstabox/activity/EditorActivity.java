package com.miribex.styleinstabox.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.miribex.styleinstabox.Application.InstaBoxApplication;
import com.miribex.styleinstabox.R;
import com.miribex.styleinstabox.activity.part.Bar_BMenu_Filter;

import org.aurona.lib.resource.WBRes;

/**
 * Filters the picture in the application slot; OK hands the result back through the slot.
 */
public class EditorActivity extends Activity implements Bar_BMenu_Filter.OnFilterBarViewListener {
    /**
     * The picture handed in; the caller's, never recycled here.
     */
    private Bitmap srcBitmap;
    /**
     * What is shown: srcBitmap itself, or this screen's filtered copy of it.
     */
    private Bitmap resultBitmap;
    private ImageView imageView;
    private Bar_BMenu_Filter filterBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);
        srcBitmap = InstaBoxApplication.getSwapBitmap();
        resultBitmap = srcBitmap;
        imageView = (ImageView) findViewById(R.id.editor_image);
        imageView.setImageBitmap(srcBitmap);
        filterBar = new Bar_BMenu_Filter(this, srcBitmap);
        filterBar.setListener(this);
        ((FrameLayout) findViewById(R.id.editor_filter)).addView(filterBar);

        findViewById(R.id.editor_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.editor_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller takes the result from the slot and owns it from here.
                InstaBoxApplication.setSwapBitmap(resultBitmap);
                resultBitmap = srcBitmap;
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public void onFilterBarDisappear() {
    }

    @Override
    public void resourceFilterChanged(WBRes res, String type, int count, int pos) {
        // Each filter starts from the picture handed in, so a new one replaces the last.
        Bitmap bmp = ((Bar_BMenu_Filter.FilterRes) res).apply(srcBitmap);
        imageView.setImageBitmap(bmp);
        if (resultBitmap != srcBitmap) resultBitmap.recycle();
        resultBitmap = bmp;
    }

    @Override
    protected void onDestroy() {
        filterBar.dispose();
        if (resultBitmap != srcBitmap) resultBitmap.recycle();
        super.onDestroy();
    }
}
