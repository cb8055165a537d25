/* Replacement for the image library's colour item. */
package org.aurona.lib.resource;

public class WBColorRes extends WBRes {

    private int colorValue;

    public int getColorValue() {
        return colorValue;
    }

    public void setColorValue(int colorValue) {
        this.colorValue = colorValue;
    }
}
