package adsbinding;

import java.util.HashMap;

/**
 * Root-view tags ("layout/<name>_0") of the ads view (com.belmerix.launcher3.ads) module's layouts,
 * mapped to their layout ids, read by its mapper's getLayoutId. The module has no binding layouts, so the map stays empty.
 */
public abstract class LayoutIdLookup {

  public static final HashMap keys = new HashMap(0);
}
