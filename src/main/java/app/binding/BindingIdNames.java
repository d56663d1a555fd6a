/*
 * Maps the integer ids 0 through 9 to binding variable names in a SparseArray filled once when the
 * class loads, with 0 mapped to "_all".
 */
package app.binding;

import android.util.SparseArray;

public abstract class BindingIdNames {

  public static final SparseArray idToName = new SparseArray(10);

  static {
    idToName.put(0, "_all");
    idToName.put(1, "activity");
    idToName.put(2, "adapter");
    idToName.put(3, "callbacks");
    idToName.put(4, "emptyText");
    idToName.put(5, "listItemCallbacks");
    idToName.put(6, "listItemData");
    idToName.put(7, "listItemPosition");
    idToName.put(8, "listener");
    idToName.put(9, "viewModel");
  }
}
