// Stand-in for androidx.viewbinding.ViewBinding (the view-binding runtime is not served by Maven
// Central): the interface that every generated binding implements.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A binding over an inflated layout; the root is the layout's top view. */
public interface ViewBinding {
  @NonNull
  View getRoot();
}
