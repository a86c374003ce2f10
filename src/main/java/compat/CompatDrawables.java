package compat;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

/**
 * Drawable and permission lookups that work on every API level: permissions through ContextCompat,
 * drawables (vectors included) through AppCompatResources.
 */
public final class CompatDrawables {
  /** Guards drawable loads that must not run at the same time. */
  public static final Object lock = new Object();

  /**
   * Holds static helpers only, so no instances are made.
   */
  private CompatDrawables() {}

  public static int checkSelfPermission(@NonNull Context context, @NonNull String permission) {
    // Returns PERMISSION_GRANTED or PERMISSION_DENIED, as ContextCompat does.
    return ContextCompat.checkSelfPermission(context, permission);
  }

  public static final class Loader {
    private Loader() {}

    public static Drawable getDrawable(@NonNull Context context, @DrawableRes int id) {
      // May return null, since AppCompatResources.getDrawable is nullable.
      return AppCompatResources.getDrawable(context, id);
    }
  }
}
