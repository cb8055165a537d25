/* Replacement for the image library's save roots: the public folders a picture can be saved under. */
package org.aurona.lib.bitmap.output.save;

import android.os.Environment;

import java.io.File;

public enum SaveDIR {
    PICTURES(Environment.DIRECTORY_PICTURES);

    private final String type;

    SaveDIR(String type) {
        this.type = type;
    }

    public File getRoot() {
        return Environment.getExternalStoragePublicDirectory(type);
    }
}
