/*
 * Holds the views of one editor_filter_item layout: its root, a label text and a thumbnail image.
 * inflate creates the layout and passes it to bind, which looks up both children by id and throws,
 * naming the first that is absent. bind can also wrap a view inflated elsewhere.
 */
package com.simplemobiletools.gallery.prp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.simplemobiletools.gallery.prp.R;

import androidx.viewbinding.ViewBinding;
import bindingutils.ViewBindings;

public final class EditorFilterItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; bind casts the root instead of searching for an id.
   */
  @NonNull
  public final RelativeLayout editorFilterItemHolder;

  @NonNull
  public final TextView editorFilterItemLabel;

  @NonNull
  public final ImageView editorFilterItemThumbnail;

  private EditorFilterItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout editorFilterItemHolder, @NonNull TextView editorFilterItemLabel,
      @NonNull ImageView editorFilterItemThumbnail) {
    this.rootView = rootView;
    this.editorFilterItemHolder = editorFilterItemHolder;
    this.editorFilterItemLabel = editorFilterItemLabel;
    this.editorFilterItemThumbnail = editorFilterItemThumbnail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditorFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The item comes back unattached, and with no parent its root layout attributes are not
    // resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditorFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the item itself is returned. The manual addView attaches it only on
    // request, and parent must be non-null in that case.
    View root = inflater.inflate(R.layout.editor_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditorFilterItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; id holds the one reported if it is missing.
    int id;
    // Only the two child lookups can fail here. If the label is missing, id still names the label
    // when the block is left, and the thumbnail is never checked.
    missingId: {
      RelativeLayout editorFilterItemHolder = (RelativeLayout) rootView;

      id = R.id.editor_filter_item_label;
      TextView editorFilterItemLabel = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (editorFilterItemLabel == null) {
        break missingId;
      }

      id = R.id.editor_filter_item_thumbnail;
      ImageView editorFilterItemThumbnail = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (editorFilterItemThumbnail == null) {
        break missingId;
      }

      return new EditorFilterItemBinding((RelativeLayout) rootView, editorFilterItemHolder,
          editorFilterItemLabel, editorFilterItemThumbnail);
    }
    // This is reached only through a break, so id is the id of the view that was not found, for
    // example editor_filter_item_thumbnail when only that one is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
