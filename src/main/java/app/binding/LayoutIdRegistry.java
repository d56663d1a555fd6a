/*
 * Builds a lookup from layout key strings to integer layout ids in one static map, filled once
 * when the class loads and read through the public field afterwards. Every key has the form
 * "layout/<name>_0", so a lookup must include the "layout/" prefix and the "_0" suffix or it finds
 * nothing. The map holds raw types, so get returns an Object that callers cast to Integer, and a
 * missing key yields null rather than an exception.
 */
package app.binding;

import java.util.HashMap;

public abstract class LayoutIdRegistry {

  /**
   * The capacity argument of 65 is rounded by HashMap up to 128 buckets, giving a resize threshold
   * of 96 at the default 0.75 load factor, so the 65 entries below never trigger a rehash. The
   * field is final but the map itself is mutable, so any caller can still add or remove entries.
   */
  public static final HashMap layoutIds = new HashMap(65);

  static {
    // Each int literal is autoboxed to an Integer. The ids rise with the keys but have gaps, so no
    // id can be computed from a neighbour's. Adding a layout means adding its own put line here.
    layoutIds.put("layout/activity_air_quality_definitions_0", 2131558429);
    layoutIds.put("layout/activity_appwidgets_preview_0", 2131558430);
    layoutIds.put("layout/activity_custom_content_0", 2131558431);
    layoutIds.put("layout/activity_developer_options_0", 2131558433);
    layoutIds.put("layout/activity_developer_options_item_0", 2131558434);
    layoutIds.put("layout/activity_location_preview_0", 2131558439);
    layoutIds.put("layout/activity_manage_locations_0", 2131558442);
    layoutIds.put("layout/activity_weather_alerts_0", 2131558449);
    layoutIds.put("layout/activity_weather_maps_0", 2131558450);
    layoutIds.put("layout/activity_weather_news_0", 2131558451);
    layoutIds.put("layout/activity_weather_premium_0", 2131558452);
    layoutIds.put("layout/activity_weather_storm_0", 2131558453);
    layoutIds.put("layout/activity_weather_storms_0", 2131558454);
    layoutIds.put("layout/activity_weekly_forecast_0", 2131558459);
    layoutIds.put("layout/bottom_sheet_share_forecast_0", 2131558488);
    layoutIds.put("layout/fragment_default_map_0", 2131558535);
    layoutIds.put("layout/fragment_weather_storms_0", 2131558537);
    layoutIds.put("layout/fragment_web_cams_0", 2131558538);
    layoutIds.put("layout/item_button_0", 2131558544);
    layoutIds.put("layout/item_forecast_location_0", 2131558545);
    layoutIds.put("layout/item_forecast_preview_0", 2131558546);
    layoutIds.put("layout/item_grid_alerts_0", 2131558547);
    layoutIds.put("layout/item_grid_aq_index_0", 2131558548);
    layoutIds.put("layout/item_grid_cloudiness_0", 2131558549);
    layoutIds.put("layout/item_grid_humidity_0", 2131558550);
    layoutIds.put("layout/item_grid_precipitation_0", 2131558551);
    layoutIds.put("layout/item_grid_pressure_0", 2131558552);
    layoutIds.put("layout/item_grid_sunset_0", 2131558553);
    layoutIds.put("layout/item_grid_uv_index_0", 2131558554);
    layoutIds.put("layout/item_grid_visibility_0", 2131558555);
    layoutIds.put("layout/item_grid_wind_0", 2131558556);
    layoutIds.put("layout/item_linear_aq_index_0", 2131558557);
    layoutIds.put("layout/item_linear_card_cap_bottom_0", 2131558558);
    layoutIds.put("layout/item_linear_card_cap_top_0", 2131558559);
    layoutIds.put("layout/item_linear_daily_forecast_item_0", 2131558560);
    layoutIds.put("layout/item_linear_details_grid_0", 2131558561);
    layoutIds.put("layout/item_linear_extended_forecast_0", 2131558562);
    layoutIds.put("layout/item_linear_header_main_0", 2131558563);
    layoutIds.put("layout/item_linear_header_preview_0", 2131558564);
    layoutIds.put("layout/item_linear_hourly_forecast_0", 2131558565);
    layoutIds.put("layout/item_linear_hourly_forecast_item_0", 2131558566);
    layoutIds.put("layout/item_linear_humidity_0", 2131558567);
    layoutIds.put("layout/item_linear_live_maps_0", 2131558568);
    layoutIds.put("layout/item_linear_manage_locations_header_0", 2131558569);
    layoutIds.put("layout/item_linear_moon_details_0", 2131558570);
    layoutIds.put("layout/item_linear_native_ad_large_0", 2131558571);
    layoutIds.put("layout/item_linear_native_ad_small_0", 2131558572);
    layoutIds.put("layout/item_linear_news_article_0", 2131558573);
    layoutIds.put("layout/item_linear_news_article_first_0", 2131558574);
    layoutIds.put("layout/item_linear_news_promo_0", 2131558575);
    layoutIds.put("layout/item_linear_precipitation_0", 2131558576);
    layoutIds.put("layout/item_linear_rewarded_video_intent_0", 2131558578);
    layoutIds.put("layout/item_linear_rewarded_video_offer_0", 2131558579);
    layoutIds.put("layout/item_linear_shortcut_buttons_0", 2131558580);
    layoutIds.put("layout/item_linear_shortcut_buttons_item_0", 2131558581);
    layoutIds.put("layout/item_linear_storm_0", 2131558582);
    layoutIds.put("layout/item_linear_storm_info_0", 2131558583);
    layoutIds.put("layout/item_linear_storms_sample_0", 2131558584);
    layoutIds.put("layout/item_linear_storms_sample_item_0", 2131558585);
    layoutIds.put("layout/item_linear_sun_details_0", 2131558586);
    layoutIds.put("layout/item_linear_uv_index_0", 2131558587);
    layoutIds.put("layout/item_spacer_0", 2131558589);
    layoutIds.put("layout/item_title_large_0", 2131558590);
    layoutIds.put("layout/item_title_small_0", 2131558591);
    layoutIds.put("layout/native_ad_container_item_0", 2131558712);
  }
}
