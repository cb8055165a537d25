/* Replacement for the image library's filter callback. */
package org.aurona.lib.filter.listener;

public interface OnFilterFinishedListener {
    void postFinished();
}
