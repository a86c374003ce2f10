package com.simplemobiletools.gallery.prp.dialogs;

import android.app.Activity;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.simplemobiletools.gallery.prp.R;
import com.simplemobiletools.gallery.prp.databinding.DialogSaveAsBinding;

import java.io.File;

/** Asks for the folder, name and extension of a new file, and hands on its path. */
public final class SaveAsDialog {
    /** Receives the path of the new file. */
    public interface Callback {
        void onPath(String path);
    }

    public final DialogSaveAsBinding binding;
    public final AlertDialog dialog;

    /** path is the file being edited: its folder, name and extension fill the fields. */
    public SaveAsDialog(Activity activity, String path, Callback callback) {
        binding = DialogSaveAsBinding.inflate(activity.getLayoutInflater());
        File file = new File(path);
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        binding.folderHint.setHint(activity.getString(R.string.editor_folder));
        binding.filenameHint.setHint(activity.getString(R.string.editor_filename));
        binding.extensionHint.setHint(activity.getString(R.string.editor_extension));
        // A bare name has no parent, which leaves the folder field empty; OK refuses it until the
        // field is filled.
        binding.folderValue.setText(file.getParent());
        // The "_1" suffix keeps the suggested name off the original: "photo.png" becomes "photo_1"
        // and "png". Because dot > 0, ".nomedia" counts as a whole name with no extension.
        binding.filenameValue.setText((dot > 0 ? name.substring(0, dot) : name) + "_1");
        // A name without an extension is offered "jpg".
        binding.extensionValue.setText(dot > 0 ? name.substring(dot + 1) : "jpg");
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.editor_save_as)
                .setView(binding.getRoot())
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(view -> {
            String folder = String.valueOf(binding.folderValue.getText()).trim();
            String filename = String.valueOf(binding.filenameValue.getText()).trim();
            String extension = String.valueOf(binding.extensionValue.getText()).trim();
            // A slash in the file name would put the file in another folder, so only the folder
            // field may hold one.
            if (folder.isEmpty() || filename.isEmpty() || filename.contains("/") || extension.isEmpty()) {
                Toast.makeText(activity, R.string.editor_invalid_values, Toast.LENGTH_SHORT).show();
                return;
            }
            // The folder and the name are joined with the path separator.
            callback.onPath(new File(folder, filename + "." + extension).getPath());
            dialog.dismiss();
        });
    }
}
