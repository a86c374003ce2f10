/*
 * Runnable that calls EditActivity$shareImage$1.a for kind 0 and PhotoVideoActivity.shareMedium
 * for any other kind. Both calls receive the stored activity.
 */
package com.simplemobiletools.gallery.activities;

public final class EditShareRunnable implements Runnable {
    public final SimpleActivity target;
    public final int kind;

    public EditShareRunnable(SimpleActivity simpleActivity, int kind) {
        this.kind = kind;
        this.target = simpleActivity;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        SimpleActivity simpleActivity = this.target;
        // The activity is downcast per case, so kind 0 requires an EditActivity and any other kind
        // a PhotoVideoActivity.
        switch (kind) {
            case 0:
                EditActivity$shareImage$1.a((EditActivity) simpleActivity);
                return;
            default:
                PhotoVideoActivity.shareMedium((PhotoVideoActivity) simpleActivity);
                return;
        }
    }
}
