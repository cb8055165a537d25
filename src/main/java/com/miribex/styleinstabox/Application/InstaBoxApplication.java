package com.miribex.styleinstabox.Application;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

/**
 * Holds the application context and one bitmap slot that hands a picture from one screen to
 * another.
 */
public class InstaBoxApplication extends Application {
    private static Context context;
    private static Bitmap swapBitmap;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static void setSwapBitmap(Bitmap bmp) {
        swapBitmap = bmp;
    }

    public static Bitmap getSwapBitmap() {
        return swapBitmap;
    }

    /**
     * Empties the slot and leaves the bitmap to whoever took it.
     */
    public static void setSwapBitmapNullWithOutRecycle() {
        swapBitmap = null;
    }
}
