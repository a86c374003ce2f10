package com.simplemobiletools.commons.models;

import enums.LazyFactory;

import entries.AbstractPanelItem;

/**
 * How a rename is carried out. The entries list is built lazily from values(), so it follows
 * declaration order.
 */
public enum Android30RenameFormat {
    SAF,
    CONTENT_RESOLVER,
    NONE;

    private static final AbstractPanelItem $ENTRIES = LazyFactory.entriesOf(values());

    public static AbstractPanelItem<Android30RenameFormat> getEntries() {
        return $ENTRIES;
    }
}
