package adapterbinding;

import java.util.HashMap;

/**
 * Root-view tags ("layout/<name>_0") of the list adapter (com.belmerix.launcher3.databinding.adapter) module's layouts,
 * mapped to their layout ids, read by its mapper's getLayoutId.
 */
public abstract class LayoutIdLookup {

  public static final HashMap keys = new HashMap(1);

  static {
    keys.put("layout/stub_databinding_item_0", 2131558785);
  }
}
