/*
 * Runnable that passes its target to reportSuccess as a Function1 for kind 0. For any other kind,
 * it calls listenForFinger on the target as a FingerprintTab.
 */
package com.simplemobiletools.commons.views;

import kotlin.jvm.functions.Function1;

public final class RenameOrFingerprintRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public RenameOrFingerprintRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object target = this.target;
        // The target is cast per case, so a kind 0 instance must hold a Function1 and any other
        // kind a FingerprintTab.
        switch (kind) {
            case 0:
                RenamePatternTab$renameAllFiles$1.reportSuccess((Function1) target);
                return;
            default:
                FingerprintTab.listenForFinger((FingerprintTab) target);
                return;
        }
    }
}
