package com.simplemobiletools.gallery.activities;

import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

/** The share step after the edited image is written: hands the file to Android's share intent. */
public final class EditActivity$shareImage$1 {
    private EditActivity$shareImage$1() {
    }

    public static void a(EditActivity activity) {
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", activity.sharedFile);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
