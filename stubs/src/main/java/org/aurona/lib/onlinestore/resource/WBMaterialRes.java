/* Replacement for the image library's downloaded material pack: a unique name and the folder
 * its content was unpacked into. */
package org.aurona.lib.onlinestore.resource;

import org.aurona.lib.resource.WBImageRes;

import java.io.File;

public class WBMaterialRes extends WBImageRes {

    private String uniqueName;
    private String contentFilePath;

    public String getUniqueName() {
        return uniqueName;
    }

    public void setUniqueName(String uniqueName) {
        this.uniqueName = uniqueName;
    }

    public String getContentFilePath() {
        return contentFilePath;
    }

    public void setContentFilePath(String contentFilePath) {
        this.contentFilePath = contentFilePath;
    }

    public boolean isContentExist() {
        return contentFilePath != null && new File(contentFilePath).isDirectory();
    }
}
