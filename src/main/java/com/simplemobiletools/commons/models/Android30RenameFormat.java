/*
 * Lists three rename formats. getEntries returns one list of all constants, built from values()
 * when the class initializes.
 */
package com.simplemobiletools.commons.models;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Android30RenameFormat {
    SAF,
    CONTENT_RESOLVER,
    NONE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<Android30RenameFormat> getEntries() {
        return $ENTRIES;
    }
}
