/* Replacement for the image library's image item: a WBRes with an image file of its own. */
package org.aurona.lib.resource;

import android.content.Context;
import android.graphics.Bitmap;

public class WBImageRes extends WBRes {

    public enum FitType {
        TITLE, SCALE
    }

    public interface OnResImageLoadListener {
        void onImageLoadFinish(Bitmap bitmap);

        void onImageLoadFaile();
    }

    private String imageFileName;
    private LocationType imageType;
    private FitType scaleType;

    public void setImageFileName(String imageFileName) {
        this.imageFileName = imageFileName;
    }

    public void setImageType(LocationType imageType) {
        this.imageType = imageType;
    }

    public void setScaleType(FitType scaleType) {
        this.scaleType = scaleType;
    }

    /**
     * The image, or null when it can't be read.
     */
    public Bitmap getLocalImageBitmap() {
        return loadBitmap(getContext(), imageFileName, imageType);
    }

    public void getImageBitmap(Context context, OnResImageLoadListener listener) {
        Bitmap bmp = loadBitmap(context, imageFileName, imageType);
        if (bmp == null) {
            listener.onImageLoadFaile();
        } else {
            listener.onImageLoadFinish(bmp);
        }
    }
}
