/*
 * Receives the result of a permission request for an export. On success it creates a media store
 * entry from the export format and the source and output paths, then passes that Uri to the
 * callback. On cancel it passes null, so the callback must accept a null Uri.
 */
package ly.img.android.pesdk.utils;

import android.app.Activity;
import android.net.Uri;

import calls.SaveResultCallback;
import format.ExportFormat;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import ly.img.android.pesdk.ui.activity.EditorActivity;
import app.itemlist.PermissionUtils;

public final class ExportCompletionHandler implements PermissionUtils.ResultCallback {
    public final Function1<Uri, Unit> callback;
    public final Activity context;
    public final ExportFormat exportOptions;
    public final String sourcePath;
    public final String outputPath;

    public ExportCompletionHandler(EditorActivity activity, String sourcePath, String outputPath, SaveResultCallback callback, ExportFormat options) {
        // SaveResultCallback is stored as a function taking the resulting Uri.
        this.callback = callback;
        this.context = activity;
        this.exportOptions = options;
        this.sourcePath = sourcePath;
        this.outputPath = outputPath;
    }

    @Override
    public void onCancel() {
        callback.invoke(null);
    }

    @Override
    public void onSuccess() {
        Uri uri = androidx.activity.MediaStoreEntry.create(context, exportOptions, sourcePath, outputPath);
        callback.invoke(uri);
    }
}
