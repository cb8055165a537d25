/* Replacement for the image library's save callback. */
package org.aurona.lib.bitmap.output.save;

import android.net.Uri;

public interface SaveDoneListener {
    void onSavingException(Exception ex);

    void onSaveDone(String filePath, Uri uri);
}
