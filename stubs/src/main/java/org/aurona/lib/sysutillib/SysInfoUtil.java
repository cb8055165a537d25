/* Replacement for the image library's system helper. */
package org.aurona.lib.sysutillib;

import android.content.Context;
import android.webkit.WebSettings;

public class SysInfoUtil {

    /**
     * True only where no WebView can load: asking the WebView provider for its user agent fails.
     */
    public static boolean isWebViewMayNotOpen(Context context) {
        try {
            WebSettings.getDefaultUserAgent(context);
            return false;
        } catch (Throwable e) {
            return true;
        }
    }
}
