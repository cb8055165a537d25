package com.miribex.styleinstabox.activity;

import org.aurona.lib.bitmap.output.save.SaveDIR;

// SKELETON: filled in by the share work.
public class ShareSaveUtil {
    public String getAppSaveDir() {
        return "StyleInstaBox";
    }

    public SaveDIR getDirRoot() {
        return SaveDIR.PICTURES;
    }
}
