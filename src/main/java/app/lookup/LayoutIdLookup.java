package app.lookup;

import java.util.HashMap;

/**
 * Root-view tags ("layout/<name>_0") of the ads (com.belmerix.applovin.lib) module's layouts,
 * mapped to their layout ids, read by its mapper's getLayoutId.
 */
public abstract class LayoutIdLookup {

  public static final HashMap keys = new HashMap(1);

  static {
    keys.put("layout/ads_activity_activity_open_ad_0", 2131558460);
  }
}
