/*
 * Contract for objects that expose a set of names and accept additional names.
 */
package ly.img.android.pesdk.ui.panels.item;

import java.util.Set;

public interface NameSetHolder<ITEM> {
  Set<String> getNames();

  void addName(String name);
}
