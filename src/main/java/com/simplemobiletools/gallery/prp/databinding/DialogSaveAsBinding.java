/*
 * Wraps an inflated dialog_save_as layout in one object whose final fields hold its root
 * LinearLayout and six required children: three MyTextInputLayout and three TextInputEditText
 * views. Both inflate overloads end in bind, and bind can also be called on a root that was
 * inflated elsewhere. bind throws a NullPointerException that names the first required view it
 * fails to find.
 */
package com.simplemobiletools.gallery.prp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.simplemobiletools.commons.views.MyTextInputLayout;
import com.simplemobiletools.gallery.prp.R;

import androidx.viewbinding.ViewBinding;

public final class DialogSaveAsBinding implements ViewBinding {
    /**
     * Private and reached only through getRoot; bind passes the same cast root here and to
     * saveAsHolder.
     */
    private final LinearLayout rootView;
    public final MyTextInputLayout extensionHint;
    public final TextInputEditText extensionValue;
    public final MyTextInputLayout filenameHint;
    public final TextInputEditText filenameValue;
    public final MyTextInputLayout folderHint;
    public final TextInputEditText folderValue;
    public final LinearLayout saveAsHolder;

    private DialogSaveAsBinding(LinearLayout rootView, MyTextInputLayout extensionHint, TextInputEditText extensionValue, MyTextInputLayout filenameHint, TextInputEditText filenameValue, MyTextInputLayout folderHint, TextInputEditText folderValue, LinearLayout saveAsHolder) {
        this.rootView = rootView;
        this.extensionHint = extensionHint;
        this.extensionValue = extensionValue;
        this.filenameHint = filenameHint;
        this.filenameValue = filenameValue;
        this.folderHint = folderHint;
        this.folderValue = folderValue;
        this.saveAsHolder = saveAsHolder;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the root gets no layout params from a parent.
     */
    public static DialogSaveAsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: when attachToParent is true, parent must be non-null, because addView is
     * called on it.
     */
    public static DialogSaveAsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always passes false for attaching, so the returned view is the layout root itself, which
        // bind needs; parent only supplies layout params, and attaching happens on the next lines.
        View root = inflater.inflate(R.layout.dialog_save_as, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup runs only after the previous one found its view, and id is set just before each
     * lookup. If extension_hint is found but extension_value is not, the message names
     * extension_value. rootView must be a LinearLayout, or the cast throws ClassCastException.
     */
    public static DialogSaveAsBinding bind(View rootView) {
        int id = R.id.extension_hint;
        MyTextInputLayout extensionHint = (MyTextInputLayout) bindingutils.ViewBindings.findChildViewById(R.id.extension_hint, rootView);
        if (extensionHint != null) {
            id = R.id.extension_value;
            TextInputEditText extensionValue = (TextInputEditText) bindingutils.ViewBindings.findChildViewById(R.id.extension_value, rootView);
            if (extensionValue != null) {
                id = R.id.filename_hint;
                MyTextInputLayout filenameHint = (MyTextInputLayout) bindingutils.ViewBindings.findChildViewById(R.id.filename_hint, rootView);
                if (filenameHint != null) {
                    id = R.id.filename_value;
                    TextInputEditText filenameValue = (TextInputEditText) bindingutils.ViewBindings.findChildViewById(R.id.filename_value, rootView);
                    if (filenameValue != null) {
                        id = R.id.folder_hint;
                        MyTextInputLayout folderHint = (MyTextInputLayout) bindingutils.ViewBindings.findChildViewById(R.id.folder_hint, rootView);
                        if (folderHint != null) {
                            id = R.id.folder_value;
                            TextInputEditText folderValue = (TextInputEditText) bindingutils.ViewBindings.findChildViewById(R.id.folder_value, rootView);
                            if (folderValue != null) {
                                return new DialogSaveAsBinding((LinearLayout) rootView, extensionHint, extensionValue, filenameHint, filenameValue, folderHint, folderValue, (LinearLayout) rootView);
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup; getResourceName turns the last id into its full
        // resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
