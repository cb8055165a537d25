package com.miribex.styleinstabox.widget.background;

import org.aurona.lib.resource.WBImageRes;

/**
 * A texture that a background colour shows through.
 */
public class VeinsRes extends WBImageRes {
}
