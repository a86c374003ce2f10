package com.simplemobiletools.commons.views;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The pattern tab's rename-all task, once its files are renamed: tells the rename dialog's callback that it succeeded. */
public final class RenamePatternTab$renameAllFiles$1 {
    private RenamePatternTab$renameAllFiles$1() {
    }

    /**
     * This always reports true, and the callback must not be null.
     */
    public static void reportSuccess(Function1<? super Boolean, Unit> callback) {
        callback.invoke(Boolean.TRUE);
    }
}
