package adapterbinding;

import android.util.SparseArray;

/**
 * Names of the binding ids known to the list adapter (com.belmerix.launcher3.databinding.adapter) module's mapper, read by its convertBrIdToString.
 * The module declares no layout variables of its own, so only the id 0 ("_all") is listed.
 */
public abstract class BrLookup {

  public static final SparseArray keys = new SparseArray(1);

  static {
    keys.put(0, "_all");
  }
}
