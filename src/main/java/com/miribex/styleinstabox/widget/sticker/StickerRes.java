package com.miribex.styleinstabox.widget.sticker;

import org.aurona.lib.resource.WBImageRes;

/**
 * One sticker, or one sticker group's icon.
 */
public class StickerRes extends WBImageRes {
}
