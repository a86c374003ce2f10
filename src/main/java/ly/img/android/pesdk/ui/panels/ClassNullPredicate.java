/*
 * Predicate that accepts only a null Class reference and rejects every actual class.
 */
package ly.img.android.pesdk.ui.panels;

import java.util.function.Predicate;

/**
 * Matches null classes.
 */
public final class ClassNullPredicate implements Predicate<Class> {
  @Override
  public final boolean test(Class o) {
    return o == null;
  }
}
