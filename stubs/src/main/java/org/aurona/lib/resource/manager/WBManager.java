/* Replacement for the image library's list of resource items. */
package org.aurona.lib.resource.manager;

import org.aurona.lib.resource.WBRes;

public interface WBManager {
    int getCount();

    WBRes getRes(int pos);

    WBRes getRes(String name);

    boolean isRes(String name);
}
