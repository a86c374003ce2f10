/*
 * Wraps the dialog_rename layout in one object with typed fields for its MyScrollView root, a
 * RelativeLayout, a TabLayout and a MyViewPager. The inflate overloads create the layout, and bind
 * looks up the three inner views by id, casting the root between the first and second lookup. The
 * constructor runs only when all three lookups succeed, and otherwise the first missing id is
 * reported. Unlike the other bindings, dialogHolder here is a child found by id, while the scroll
 * view is the root.
 */
package com.simplemobiletools.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.simplemobiletools.commons.views.MyScrollView;
import com.simplemobiletools.commons.views.MyViewPager;
import com.simplemobiletools.gallery.prp.R;

import bindingutils.ViewBindings;

public final class DialogRenameBinding implements ViewBinding {
  /**
   * This is the same object as dialogScrollview, returned typed as MyScrollView.
   */
  @NonNull
  private final MyScrollView rootView;

  /**
   * This is found by id, not taken from the root, so it can be the view reported missing.
   */
  @NonNull
  public final RelativeLayout dialogHolder;

  @NonNull
  public final MyScrollView dialogScrollview;

  @NonNull
  public final TabLayout dialogTabLayout;

  @NonNull
  public final MyViewPager dialogTabViewPager;

  private DialogRenameBinding(@NonNull MyScrollView rootView,
      @NonNull RelativeLayout dialogHolder, @NonNull MyScrollView dialogScrollview,
      @NonNull TabLayout dialogTabLayout, @NonNull MyViewPager dialogTabViewPager) {
    this.rootView = rootView;
    this.dialogHolder = dialogHolder;
    this.dialogScrollview = dialogScrollview;
    this.dialogTabLayout = dialogTabLayout;
    this.dialogTabViewPager = dialogTabViewPager;
  }

  @Override
  @NonNull
  public MyScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRenameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRenameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the addView below does when attachToParent is true, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_rename, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRenameBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // The order is dialog_holder, then the root cast, then dialog_tab_layout, then
    // dialog_tab_view_pager. If the holder is missing, the root's type is never checked.
    missingId: {
      id = R.id.dialog_holder;
      RelativeLayout dialogHolder = (RelativeLayout) ViewBindings.findChildViewById(id, rootView);
      if (dialogHolder == null) {
        break missingId;
      }

      // A root that is not a MyScrollView throws ClassCastException here, but only after
      // dialog_holder has been found.
      MyScrollView dialogScrollview = (MyScrollView) rootView;

      id = R.id.dialog_tab_layout;
      TabLayout dialogTabLayout = (TabLayout) ViewBindings.findChildViewById(id, rootView);
      if (dialogTabLayout == null) {
        break missingId;
      }

      // The pager is checked last, so with both tab views missing the error names
      // dialog_tab_layout.
      id = R.id.dialog_tab_view_pager;
      MyViewPager dialogTabViewPager = (MyViewPager) ViewBindings.findChildViewById(id, rootView);
      if (dialogTabViewPager == null) {
        break missingId;
      }

      return new DialogRenameBinding((MyScrollView) rootView, dialogHolder, dialogScrollview,
          dialogTabLayout, dialogTabViewPager);
    }
    // The failed id's full resource name ends up in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
