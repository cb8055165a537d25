package org.aurona.lib.bitmap.output.save;

// SKELETON: filled in by the share work.
public enum SaveDIR {
    PICTURES
}
