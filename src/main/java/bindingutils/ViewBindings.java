package bindingutils;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

/** The child-view lookup that every binding's bind() uses. */
public final class ViewBindings {
  private ViewBindings() {
  }

  /**
   * Finds the first view with the given id below rootView (the root itself is not matched), or
   * null when rootView is not a ViewGroup or holds no such view.
   */
  @Nullable
  @SuppressWarnings("unchecked")
  public static <T extends View> T findChildViewById(int id, View rootView) {
    if (!(rootView instanceof ViewGroup)) {
      return null;
    }
    ViewGroup group = (ViewGroup) rootView;
    // findViewById also matches a child itself, so direct children are found. Only the root is
    // skipped.
    for (int i = 0; i < group.getChildCount(); i++) {
      View view = group.getChildAt(i).findViewById(id);
      if (view != null) {
        return (T) view;
      }
    }
    return null;
  }

  /** The whole pixels that hold a size of value pixels (rounded up). */
  public static int toPixelSize(float value) {
    // Rounds up, e.g. 10.2 gives 11 and −1.5 gives −1.
    return (int) Math.ceil(value);
  }
}
