/*
 * Runnable that carries one Serializable payload to an activity callback. For kind 0, the payload
 * is an ArrayList passed to HiddenFoldersActivity$updateFolders$1.showFolders. For any other kind,
 * it is a String passed to EditActivity.onImageSaved.
 */
package com.simplemobiletools.gallery.activities;

import java.io.Serializable;
import java.util.ArrayList;

public final class HiddenFoldersUpdateRunnable implements Runnable {
    public final Serializable payload;
    public final SimpleActivity target;
    public final int kind;

    public HiddenFoldersUpdateRunnable(SimpleActivity simpleActivity, Serializable serializable, int kind) {
        this.kind = kind;
        this.target = simpleActivity;
        this.payload = serializable;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Serializable serializable = this.payload;
        SimpleActivity simpleActivity = this.target;
        // Both the activity and the payload are cast inside each case, so kind 0 needs a
        // HiddenFoldersActivity with an ArrayList. Other kinds need an EditActivity with a String;
        // a mismatch throws ClassCastException.
        switch (kind) {
            case 0:
                HiddenFoldersActivity$updateFolders$1.showFolders((HiddenFoldersActivity) simpleActivity, (ArrayList) serializable);
                return;
            default:
                EditActivity.onImageSaved((EditActivity) simpleActivity, (String) serializable);
                return;
        }
    }
}
