package com.miribex.styleinstabox.activity;

import org.aurona.lib.bitmap.output.save.SaveDIR;

/**
 * Where shared pictures are saved: a folder of the app's under the public pictures folder.
 */
public class ShareSaveUtil {
    public String getAppSaveDir() {
        return "StyleInstaBox";
    }

    public SaveDIR getDirRoot() {
        return SaveDIR.PICTURES;
    }
}
