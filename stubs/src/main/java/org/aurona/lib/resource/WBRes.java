/* Replacement for the image library's resource item: a named item with an icon read from the
 * app's assets (ASSERT) or from a file path (CACHE). */
package org.aurona.lib.resource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class WBRes {

    public enum LocationType {
        ASSERT, CACHE
    }

    private Context context;
    private String name;
    private String iconFileName;
    private LocationType iconType;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIconFileName(String iconFileName) {
        this.iconFileName = iconFileName;
    }

    public void setIconType(LocationType iconType) {
        this.iconType = iconType;
    }

    /**
     * The icon that the bars show; null when it can't be read.
     */
    public Bitmap getIconBitmap() {
        return loadBitmap(context, iconFileName, iconType);
    }

    protected static Bitmap loadBitmap(Context context, String file, LocationType type) {
        if (file == null) return null;
        if (type == LocationType.CACHE) {
            return BitmapFactory.decodeFile(file);
        }
        try {
            InputStream in = context.getAssets().open(file);
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
