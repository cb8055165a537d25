package com.miribex.styleinstabox.widget.background2;

import org.aurona.lib.resource.WBImageRes;

/**
 * A background pattern image, repeated over the square.
 */
public class BgRes extends WBImageRes {
}
