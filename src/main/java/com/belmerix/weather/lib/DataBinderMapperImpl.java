/*
 * Turns a layout id and its inflated root view into a data-binding object in two steps.
 * INTERNAL_LAYOUT_ID_LOOKUP first maps the id to a small local number, and a switch on that number
 * then checks the root view's tag and constructs the one binding class tied to that layout. The
 * lookup table is filled once in a static initializer before any method can run, and it is the
 * only state the methods share; none of the methods below writes to it. Tag-to-id and id-to-name
 * queries are passed on to LayoutIdRegistry and BindingIdNames, and collectDependencies returns
 * six further mappers. A registered layout whose root has no tag, or the wrong tag, throws instead
 * of returning null.
 */
package com.belmerix.weather.lib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.BindingIdNames;
import app.binding.LayoutIdRegistry;

import java.util.ArrayList;
import java.util.List;

import app.weather.databinding.ArticleListBinding;
import app.weather.databinding.NativeAdCardBinding;
import app.weather.databinding.ShareDialogBinding;
import app.weather.databinding.ArticleItemBinding;
import app.weather.databinding.ArticleItemBinding2;
import app.weather.databinding.ArticleWebViewBinding;
import app.weather.databinding.SourceCardBinding;
import app.weather.databinding.PrecipitationSpinnerBinding;
import app.weather.databinding.LottieListContentBinding;
import app.weather.databinding.LinkTextBinding;
import app.weather.databinding.MapScreenBinding;
import app.weather.databinding.ClickableTextBinding;
import app.weather.databinding.ActionButtonBinding;
import app.weather.databinding.ShortcutButtonsBinding;
import app.weather.databinding.LocationCardBinding;
import app.weather.databinding.SquareImageBinding;
import app.weather.databinding.ShortcutButtonBinding;
import app.weather.databinding.AlertCardBinding;
import app.weather.databinding.HurricaneCardBinding;
import app.weather.databinding.AqiCardBinding;
import app.weather.databinding.ReadingItemBindingImpl;
import app.weather.databinding.CloudCoverCardBinding;
import app.weather.databinding.CardBindingImpl;
import app.weather.databinding.HumidityCardBinding;
import app.weather.databinding.HurricaneItemBinding;
import app.weather.databinding.PrecipitationCardBinding;
import app.weather.databinding.PressureCardBinding;
import app.weather.databinding.SunTransitCardBinding;
import app.weather.databinding.SunTransitCardBinding2;
import app.weather.databinding.UvIndexCardBinding;
import app.weather.databinding.UVIndexBindingImpl;
import app.weather.databinding.VisibilityCardBinding;
import app.weather.databinding.FrameBindingImpl;
import app.weather.databinding.WindCardBinding;
import app.weather.databinding.MainBindingImpl;
import app.weather.databinding.AQIndexBindingImpl;
import app.weather.databinding.TextItemBinding;
import app.weather.databinding.TextItemDetailBinding;
import app.weather.databinding.CardCapBinding;
import app.weather.databinding.WeatherCardBinding;
import app.weather.databinding.SettingsPreviewBinding;
import app.weather.databinding.CardCapPreviewBinding;
import app.weather.databinding.RefreshListBinding;
import app.weather.databinding.DailyForecastBinding;
import app.weather.databinding.DeveloperOptionsBinding;
import app.weather.databinding.ForecastListBinding;
import app.weather.databinding.TempCardBinding;
import app.weather.databinding.DailyTempsBinding;
import app.weather.databinding.LocationPreviewBinding;
import app.weather.databinding.ForecastCardBinding;
import app.weather.databinding.LocationSearchBinding;
import app.weather.databinding.ConditionDetailBinding;
import app.weather.databinding.NativeAdListBinding;
import app.weather.databinding.HourlyForecastBinding;
import app.weather.databinding.WeatherMapsBinding;
import app.weather.databinding.CurrentConditionsBinding;
import app.weather.databinding.ForecastItemBinding;
import app.weather.databinding.RecyclerListBinding;
import app.weather.databinding.ShortcutCardBinding;
import app.weather.databinding.PremiumRewardBinding;
import app.weather.databinding.TitleBinding;
import app.weather.databinding.CoordinatorToolbarBinding;
import app.weather.databinding.MoonPhaseBinding;
import app.weather.databinding.TabsBinding;
import app.weather.databinding.NativeAdCardBinding2;

/**
 * Binds each of 65 layouts to one binding class, and the class is decided only by the layout's
 * case in the switch. Binding class names do not always echo layout names:
 * activity_air_quality_definitions yields MainBindingImpl, and item_linear_humidity yields
 * ForecastItemBinding. To find which binding a layout gets, read its case rather than matching
 * names.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run from 1 to 65 with no gaps. The values must stay distinct, because
   * each one is also a case label below, and duplicate case labels do not compile. Adding a layout
   * takes three steps: a new constant (66 would be next), a put in the static block and a case in
   * the switch. Without the put, the lookup yields 0 and getDataBinder returns null. Without the
   * case, the switch ends without a match and the method also returns null.
   */
  private static final int LAYOUT_ACTIVITYAIRQUALITYDEFINITIONS = 1;

  private static final int LAYOUT_ACTIVITYAPPWIDGETSPREVIEW = 2;

  private static final int LAYOUT_ACTIVITYCUSTOMCONTENT = 3;

  private static final int LAYOUT_ACTIVITYDEVELOPEROPTIONS = 4;

  private static final int LAYOUT_ACTIVITYDEVELOPEROPTIONSITEM = 5;

  private static final int LAYOUT_ACTIVITYLOCATIONPREVIEW = 6;

  private static final int LAYOUT_ACTIVITYMANAGELOCATIONS = 7;

  private static final int LAYOUT_ACTIVITYWEATHERALERTS = 8;

  private static final int LAYOUT_ACTIVITYWEATHERMAPS = 9;

  private static final int LAYOUT_ACTIVITYWEATHERNEWS = 10;

  private static final int LAYOUT_ACTIVITYWEATHERPREMIUM = 11;

  private static final int LAYOUT_ACTIVITYWEATHERSTORM = 12;

  private static final int LAYOUT_ACTIVITYWEATHERSTORMS = 13;

  private static final int LAYOUT_ACTIVITYWEEKLYFORECAST = 14;

  private static final int LAYOUT_BOTTOMSHEETSHAREFORECAST = 15;

  private static final int LAYOUT_FRAGMENTDEFAULTMAP = 16;

  private static final int LAYOUT_FRAGMENTWEATHERSTORMS = 17;

  private static final int LAYOUT_FRAGMENTWEBCAMS = 18;

  private static final int LAYOUT_ITEMBUTTON = 19;

  private static final int LAYOUT_ITEMFORECASTLOCATION = 20;

  private static final int LAYOUT_ITEMFORECASTPREVIEW = 21;

  private static final int LAYOUT_ITEMGRIDALERTS = 22;

  private static final int LAYOUT_ITEMGRIDAQINDEX = 23;

  private static final int LAYOUT_ITEMGRIDCLOUDINESS = 24;

  private static final int LAYOUT_ITEMGRIDHUMIDITY = 25;

  private static final int LAYOUT_ITEMGRIDPRECIPITATION = 26;

  private static final int LAYOUT_ITEMGRIDPRESSURE = 27;

  private static final int LAYOUT_ITEMGRIDSUNSET = 28;

  private static final int LAYOUT_ITEMGRIDUVINDEX = 29;

  private static final int LAYOUT_ITEMGRIDVISIBILITY = 30;

  private static final int LAYOUT_ITEMGRIDWIND = 31;

  private static final int LAYOUT_ITEMLINEARAQINDEX = 32;

  private static final int LAYOUT_ITEMLINEARCARDCAPBOTTOM = 33;

  private static final int LAYOUT_ITEMLINEARCARDCAPTOP = 34;

  private static final int LAYOUT_ITEMLINEARDAILYFORECASTITEM = 35;

  private static final int LAYOUT_ITEMLINEARDETAILSGRID = 36;

  private static final int LAYOUT_ITEMLINEAREXTENDEDFORECAST = 37;

  private static final int LAYOUT_ITEMLINEARHEADERMAIN = 38;

  private static final int LAYOUT_ITEMLINEARHEADERPREVIEW = 39;

  private static final int LAYOUT_ITEMLINEARHOURLYFORECAST = 40;

  private static final int LAYOUT_ITEMLINEARHOURLYFORECASTITEM = 41;

  private static final int LAYOUT_ITEMLINEARHUMIDITY = 42;

  private static final int LAYOUT_ITEMLINEARLIVEMAPS = 43;

  private static final int LAYOUT_ITEMLINEARMANAGELOCATIONSHEADER = 44;

  private static final int LAYOUT_ITEMLINEARMOONDETAILS = 45;

  private static final int LAYOUT_ITEMLINEARNATIVEADLARGE = 46;

  private static final int LAYOUT_ITEMLINEARNATIVEADSMALL = 47;

  private static final int LAYOUT_ITEMLINEARNEWSARTICLE = 48;

  private static final int LAYOUT_ITEMLINEARNEWSARTICLEFIRST = 49;

  private static final int LAYOUT_ITEMLINEARNEWSPROMO = 50;

  private static final int LAYOUT_ITEMLINEARPRECIPITATION = 51;

  private static final int LAYOUT_ITEMLINEARREWARDEDVIDEOINTENT = 52;

  private static final int LAYOUT_ITEMLINEARREWARDEDVIDEOOFFER = 53;

  private static final int LAYOUT_ITEMLINEARSHORTCUTBUTTONS = 54;

  private static final int LAYOUT_ITEMLINEARSHORTCUTBUTTONSITEM = 55;

  private static final int LAYOUT_ITEMLINEARSTORM = 56;

  private static final int LAYOUT_ITEMLINEARSTORMINFO = 57;

  private static final int LAYOUT_ITEMLINEARSTORMSSAMPLE = 58;

  private static final int LAYOUT_ITEMLINEARSTORMSSAMPLEITEM = 59;

  private static final int LAYOUT_ITEMLINEARSUNDETAILS = 60;

  private static final int LAYOUT_ITEMLINEARUVINDEX = 61;

  private static final int LAYOUT_ITEMSPACER = 62;

  private static final int LAYOUT_ITEMTITLELARGE = 63;

  private static final int LAYOUT_ITEMTITLESMALL = 64;

  /**
   * Highest local number. It equals both the number of puts in the static block and the initial
   * capacity given to INTERNAL_LAYOUT_ID_LOOKUP.
   */
  private static final int LAYOUT_NATIVEADCONTAINERITEM = 65;

  /**
   * Keys are the layout ids that getDataBinder receives as layoutId, and values are the local
   * constants above. The initial capacity of 65 matches the 65 puts, so filling the table needs no
   * resize, though a SparseIntArray still grows if more entries are added. The field is public and
   * the array itself is mutable, so other code can read it and could also change it.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(65);

  static {
    // Runs once during class initialization, so the table is complete before either getDataBinder
    // overload can read it. The order of the puts does not affect lookups, since SparseIntArray
    // keeps its keys sorted and searches them. If two puts used the same key, the later value
    // would replace the earlier one.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_air_quality_definitions, LAYOUT_ACTIVITYAIRQUALITYDEFINITIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_appwidgets_preview, LAYOUT_ACTIVITYAPPWIDGETSPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_custom_content, LAYOUT_ACTIVITYCUSTOMCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_developer_options, LAYOUT_ACTIVITYDEVELOPEROPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_developer_options_item, LAYOUT_ACTIVITYDEVELOPEROPTIONSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_location_preview, LAYOUT_ACTIVITYLOCATIONPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_manage_locations, LAYOUT_ACTIVITYMANAGELOCATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_weather_alerts, LAYOUT_ACTIVITYWEATHERALERTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_weather_maps, LAYOUT_ACTIVITYWEATHERMAPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_weather_news, LAYOUT_ACTIVITYWEATHERNEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_weather_premium, LAYOUT_ACTIVITYWEATHERPREMIUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_weather_storm, LAYOUT_ACTIVITYWEATHERSTORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_weather_storms, LAYOUT_ACTIVITYWEATHERSTORMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_weekly_forecast, LAYOUT_ACTIVITYWEEKLYFORECAST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_share_forecast, LAYOUT_BOTTOMSHEETSHAREFORECAST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_default_map, LAYOUT_FRAGMENTDEFAULTMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_weather_storms, LAYOUT_FRAGMENTWEATHERSTORMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_web_cams, LAYOUT_FRAGMENTWEBCAMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_button, LAYOUT_ITEMBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_forecast_location, LAYOUT_ITEMFORECASTLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_forecast_preview, LAYOUT_ITEMFORECASTPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_grid_alerts, LAYOUT_ITEMGRIDALERTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_grid_aq_index, LAYOUT_ITEMGRIDAQINDEX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_grid_cloudiness, LAYOUT_ITEMGRIDCLOUDINESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_grid_humidity, LAYOUT_ITEMGRIDHUMIDITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_grid_precipitation, LAYOUT_ITEMGRIDPRECIPITATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_grid_pressure, LAYOUT_ITEMGRIDPRESSURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_grid_sunset, LAYOUT_ITEMGRIDSUNSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_grid_uv_index, LAYOUT_ITEMGRIDUVINDEX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_grid_visibility, LAYOUT_ITEMGRIDVISIBILITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_grid_wind, LAYOUT_ITEMGRIDWIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_linear_aq_index, LAYOUT_ITEMLINEARAQINDEX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_linear_card_cap_bottom, LAYOUT_ITEMLINEARCARDCAPBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_linear_card_cap_top, LAYOUT_ITEMLINEARCARDCAPTOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_linear_daily_forecast_item, LAYOUT_ITEMLINEARDAILYFORECASTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_linear_details_grid, LAYOUT_ITEMLINEARDETAILSGRID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_linear_extended_forecast, LAYOUT_ITEMLINEAREXTENDEDFORECAST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_linear_header_main, LAYOUT_ITEMLINEARHEADERMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_linear_header_preview, LAYOUT_ITEMLINEARHEADERPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_linear_hourly_forecast, LAYOUT_ITEMLINEARHOURLYFORECAST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_linear_hourly_forecast_item, LAYOUT_ITEMLINEARHOURLYFORECASTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_linear_humidity, LAYOUT_ITEMLINEARHUMIDITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_linear_live_maps, LAYOUT_ITEMLINEARLIVEMAPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_linear_manage_locations_header, LAYOUT_ITEMLINEARMANAGELOCATIONSHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_linear_moon_details, LAYOUT_ITEMLINEARMOONDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_linear_native_ad_large, LAYOUT_ITEMLINEARNATIVEADLARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_linear_native_ad_small, LAYOUT_ITEMLINEARNATIVEADSMALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_linear_news_article, LAYOUT_ITEMLINEARNEWSARTICLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_linear_news_article_first, LAYOUT_ITEMLINEARNEWSARTICLEFIRST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_linear_news_promo, LAYOUT_ITEMLINEARNEWSPROMO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_linear_precipitation, LAYOUT_ITEMLINEARPRECIPITATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_linear_rewarded_video_intent, LAYOUT_ITEMLINEARREWARDEDVIDEOINTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_linear_rewarded_video_offer, LAYOUT_ITEMLINEARREWARDEDVIDEOOFFER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_linear_shortcut_buttons, LAYOUT_ITEMLINEARSHORTCUTBUTTONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_linear_shortcut_buttons_item, LAYOUT_ITEMLINEARSHORTCUTBUTTONSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_linear_storm, LAYOUT_ITEMLINEARSTORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_linear_storm_info, LAYOUT_ITEMLINEARSTORMINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_linear_storms_sample, LAYOUT_ITEMLINEARSTORMSSAMPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_linear_storms_sample_item, LAYOUT_ITEMLINEARSTORMSSAMPLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_linear_sun_details, LAYOUT_ITEMLINEARSUNDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_linear_uv_index, LAYOUT_ITEMLINEARUVINDEX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_spacer, LAYOUT_ITEMSPACER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_title_large, LAYOUT_ITEMTITLELARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_title_small, LAYOUT_ITEMTITLESMALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.native_ad_container_item, LAYOUT_NATIVEADCONTAINERITEM);
  }

  /**
   * Resolves a binding for a single root view. Worked case: layoutId for item_grid_wind maps to 31
   * (LAYOUT_ITEMGRIDWIND). With tag "layout/item_grid_wind_0" the call returns a new
   * WindCardBinding. With any other tag it throws IllegalArgumentException, and with no tag it
   * throws RuntimeException. A layoutId missing from the table returns null without the tag ever
   * being read, so an untagged view with an unknown id does not throw.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // SparseIntArray.get returns 0 for a key that was never put, which is why 0 is not used as a
    // local number and why 0 can stand for "not registered".
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only registered layouts go on to the tag check and the switch. Every other id falls through
    // to the null return at the end.
    if(localizedLayoutId > 0) {
      // Every registered layout needs a tag on its root. A missing tag is rejected here before any
      // case is tried.
      final Object tag = view.getTag();
      if(tag == null) {
        // A null tag throws a plain RuntimeException, while a wrong tag throws
        // IllegalArgumentException below. Code that catches only IllegalArgumentException will not
        // catch this case.
        throw new RuntimeException("view must have a tag");
      }
      // Each value the static block can put into the table has a case, and each case either
      // returns or throws. No default branch is needed, and no case falls through into the next.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYAIRQUALITYDEFINITIONS: {
          // The string literal is the receiver of equals, so the tag may be any Object. A
          // non-String tag, or a String that differs in any character, fails the test and reaches
          // the throw. The match is exact, not by prefix: only the "_0" form is accepted, so
          // "layout/activity_air_quality_definitions_1" is rejected.
          if ("layout/activity_air_quality_definitions_0".equals(tag)) {
            // Every call builds a new binding from the given view and bindingComponent, and
            // nothing is cached. Two calls on the same view therefore return two separate binding
            // objects.
            return new MainBindingImpl(view, bindingComponent);
          }
          // The message appends the received tag through string concatenation, so a non-String tag
          // shows up by its toString value and a wrong layout name shows up in full.
          throw new IllegalArgumentException("The tag for activity_air_quality_definitions is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAPPWIDGETSPREVIEW: {
          if ("layout/activity_appwidgets_preview_0".equals(tag)) {
            return new SettingsPreviewBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for activity_appwidgets_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCUSTOMCONTENT: {
          if ("layout/activity_custom_content_0".equals(tag)) {
            return new RefreshListBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for activity_custom_content is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVELOPEROPTIONS: {
          if ("layout/activity_developer_options_0".equals(tag)) {
            return new DeveloperOptionsBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for activity_developer_options is invalid. Received: " + tag);
        }
        // The item layout for developer options has its own case and class (TempCardBinding),
        // apart from the screen layout in the case above, which yields DeveloperOptionsBinding. A
        // change to one case does not affect the other.
        case  LAYOUT_ACTIVITYDEVELOPEROPTIONSITEM: {
          if ("layout/activity_developer_options_item_0".equals(tag)) {
            return new TempCardBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for activity_developer_options_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOCATIONPREVIEW: {
          if ("layout/activity_location_preview_0".equals(tag)) {
            return new LocationPreviewBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for activity_location_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMANAGELOCATIONS: {
          if ("layout/activity_manage_locations_0".equals(tag)) {
            return new LocationSearchBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for activity_manage_locations is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEATHERALERTS: {
          if ("layout/activity_weather_alerts_0".equals(tag)) {
            return new NativeAdListBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for activity_weather_alerts is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEATHERMAPS: {
          if ("layout/activity_weather_maps_0".equals(tag)) {
            return new WeatherMapsBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for activity_weather_maps is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEATHERNEWS: {
          if ("layout/activity_weather_news_0".equals(tag)) {
            return new RecyclerListBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for activity_weather_news is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEATHERPREMIUM: {
          if ("layout/activity_weather_premium_0".equals(tag)) {
            return new PremiumRewardBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for activity_weather_premium is invalid. Received: " + tag);
        }
        // activity_weather_storm (12) and activity_weather_storms (13) differ by one letter but
        // yield different classes, CoordinatorToolbarBinding and TabsBinding. Because the tag test
        // is exact, a view tagged for one of these layouts but looked up under the other's id
        // throws instead of being bound to the wrong class.
        case  LAYOUT_ACTIVITYWEATHERSTORM: {
          if ("layout/activity_weather_storm_0".equals(tag)) {
            return new CoordinatorToolbarBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for activity_weather_storm is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEATHERSTORMS: {
          if ("layout/activity_weather_storms_0".equals(tag)) {
            return new TabsBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for activity_weather_storms is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEEKLYFORECAST: {
          if ("layout/activity_weekly_forecast_0".equals(tag)) {
            return new ArticleListBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for activity_weekly_forecast is invalid. Received: " + tag);
        }
        // The bottom-sheet layout goes through exactly the same tag check as the activity layouts.
        // Nothing in this method treats screens, sheets, fragments and list items differently.
        case  LAYOUT_BOTTOMSHEETSHAREFORECAST: {
          if ("layout/bottom_sheet_share_forecast_0".equals(tag)) {
            return new ShareDialogBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_share_forecast is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEFAULTMAP: {
          if ("layout/fragment_default_map_0".equals(tag)) {
            return new ArticleWebViewBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for fragment_default_map is invalid. Received: " + tag);
        }
        // fragment_weather_storms (17) is a different entry from activity_weather_storms (13). It
        // yields LottieListContentBinding, not TabsBinding, so each id must keep its own put and
        // case.
        case  LAYOUT_FRAGMENTWEATHERSTORMS: {
          if ("layout/fragment_weather_storms_0".equals(tag)) {
            return new LottieListContentBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for fragment_weather_storms is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWEBCAMS: {
          if ("layout/fragment_web_cams_0".equals(tag)) {
            return new MapScreenBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for fragment_web_cams is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBUTTON: {
          if ("layout/item_button_0".equals(tag)) {
            return new ActionButtonBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for item_button is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFORECASTLOCATION: {
          if ("layout/item_forecast_location_0".equals(tag)) {
            return new LocationCardBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for item_forecast_location is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFORECASTPREVIEW: {
          if ("layout/item_forecast_preview_0".equals(tag)) {
            return new SquareImageBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for item_forecast_preview is invalid. Received: " + tag);
        }
        // Cases 22 through 31 cover the item_grid_* layouts, and each constructs its own card
        // binding class. Several of these layouts have a linear counterpart further down that uses
        // a different class.
        case  LAYOUT_ITEMGRIDALERTS: {
          if ("layout/item_grid_alerts_0".equals(tag)) {
            return new AlertCardBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for item_grid_alerts is invalid. Received: " + tag);
        }
        // The grid AQ-index layout yields AqiCardBinding, while item_linear_aq_index (32) yields
        // AQIndexBindingImpl. The two layouts do not share a binding class.
        case  LAYOUT_ITEMGRIDAQINDEX: {
          if ("layout/item_grid_aq_index_0".equals(tag)) {
            return new AqiCardBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for item_grid_aq_index is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGRIDCLOUDINESS: {
          if ("layout/item_grid_cloudiness_0".equals(tag)) {
            return new CloudCoverCardBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for item_grid_cloudiness is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGRIDHUMIDITY: {
          if ("layout/item_grid_humidity_0".equals(tag)) {
            return new HumidityCardBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for item_grid_humidity is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGRIDPRECIPITATION: {
          if ("layout/item_grid_precipitation_0".equals(tag)) {
            return new PrecipitationCardBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for item_grid_precipitation is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGRIDPRESSURE: {
          if ("layout/item_grid_pressure_0".equals(tag)) {
            return new PressureCardBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for item_grid_pressure is invalid. Received: " + tag);
        }
        // item_grid_sunset yields SunTransitCardBinding2, while item_linear_sun_details (60)
        // yields SunTransitCardBinding. The numeric suffix in the name is what tells the two
        // classes apart.
        case  LAYOUT_ITEMGRIDSUNSET: {
          if ("layout/item_grid_sunset_0".equals(tag)) {
            return new SunTransitCardBinding2(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for item_grid_sunset is invalid. Received: " + tag);
        }
        // item_grid_uv_index yields UvIndexCardBinding, while item_linear_uv_index (61) yields
        // UVIndexBindingImpl. These names differ only in case and suffix, so check the case before
        // editing either one.
        case  LAYOUT_ITEMGRIDUVINDEX: {
          if ("layout/item_grid_uv_index_0".equals(tag)) {
            return new UvIndexCardBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for item_grid_uv_index is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGRIDVISIBILITY: {
          if ("layout/item_grid_visibility_0".equals(tag)) {
            return new VisibilityCardBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for item_grid_visibility is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGRIDWIND: {
          if ("layout/item_grid_wind_0".equals(tag)) {
            return new WindCardBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for item_grid_wind is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLINEARAQINDEX: {
          if ("layout/item_linear_aq_index_0".equals(tag)) {
            return new AQIndexBindingImpl(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for item_linear_aq_index is invalid. Received: " + tag);
        }
        // The bottom and top card caps (33 and 34) yield different classes, CardCapBinding and
        // CardCapPreviewBinding. Neither case falls back to the other.
        case  LAYOUT_ITEMLINEARCARDCAPBOTTOM: {
          if ("layout/item_linear_card_cap_bottom_0".equals(tag)) {
            return new CardCapBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for item_linear_card_cap_bottom is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLINEARCARDCAPTOP: {
          if ("layout/item_linear_card_cap_top_0".equals(tag)) {
            return new CardCapPreviewBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for item_linear_card_cap_top is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLINEARDAILYFORECASTITEM: {
          if ("layout/item_linear_daily_forecast_item_0".equals(tag)) {
            return new DailyForecastBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for item_linear_daily_forecast_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLINEARDETAILSGRID: {
          if ("layout/item_linear_details_grid_0".equals(tag)) {
            return new ForecastListBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for item_linear_details_grid is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLINEAREXTENDEDFORECAST: {
          if ("layout/item_linear_extended_forecast_0".equals(tag)) {
            return new DailyTempsBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for item_linear_extended_forecast is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLINEARHEADERMAIN: {
          if ("layout/item_linear_header_main_0".equals(tag)) {
            return new ForecastCardBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for item_linear_header_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLINEARHEADERPREVIEW: {
          if ("layout/item_linear_header_preview_0".equals(tag)) {
            return new ConditionDetailBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for item_linear_header_preview is invalid. Received: " + tag);
        }
        // The hourly forecast container (40) and its item layout (41) yield HourlyForecastBinding
        // and CurrentConditionsBinding respectively. A view tagged for the item never matches the
        // container's tag.
        case  LAYOUT_ITEMLINEARHOURLYFORECAST: {
          if ("layout/item_linear_hourly_forecast_0".equals(tag)) {
            return new HourlyForecastBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for item_linear_hourly_forecast is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLINEARHOURLYFORECASTITEM: {
          if ("layout/item_linear_hourly_forecast_item_0".equals(tag)) {
            return new CurrentConditionsBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for item_linear_hourly_forecast_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLINEARHUMIDITY: {
          if ("layout/item_linear_humidity_0".equals(tag)) {
            return new ForecastItemBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for item_linear_humidity is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLINEARLIVEMAPS: {
          if ("layout/item_linear_live_maps_0".equals(tag)) {
            return new ShortcutCardBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for item_linear_live_maps is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLINEARMANAGELOCATIONSHEADER: {
          if ("layout/item_linear_manage_locations_header_0".equals(tag)) {
            return new TitleBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for item_linear_manage_locations_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLINEARMOONDETAILS: {
          if ("layout/item_linear_moon_details_0".equals(tag)) {
            return new MoonPhaseBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for item_linear_moon_details is invalid. Received: " + tag);
        }
        // The large native-ad layout yields NativeAdCardBinding2, while the small one (47) yields
        // NativeAdCardBinding. Only the numeric suffix separates the two classes.
        case  LAYOUT_ITEMLINEARNATIVEADLARGE: {
          if ("layout/item_linear_native_ad_large_0".equals(tag)) {
            return new NativeAdCardBinding2(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for item_linear_native_ad_large is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLINEARNATIVEADSMALL: {
          if ("layout/item_linear_native_ad_small_0".equals(tag)) {
            return new NativeAdCardBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for item_linear_native_ad_small is invalid. Received: " + tag);
        }
        // The ordinary and "first" news article layouts (48 and 49) yield ArticleItemBinding and
        // ArticleItemBinding2. Each is accepted only with its own tag.
        case  LAYOUT_ITEMLINEARNEWSARTICLE: {
          if ("layout/item_linear_news_article_0".equals(tag)) {
            return new ArticleItemBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for item_linear_news_article is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLINEARNEWSARTICLEFIRST: {
          if ("layout/item_linear_news_article_first_0".equals(tag)) {
            return new ArticleItemBinding2(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for item_linear_news_article_first is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLINEARNEWSPROMO: {
          if ("layout/item_linear_news_promo_0".equals(tag)) {
            return new SourceCardBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for item_linear_news_promo is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLINEARPRECIPITATION: {
          if ("layout/item_linear_precipitation_0".equals(tag)) {
            return new PrecipitationSpinnerBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for item_linear_precipitation is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLINEARREWARDEDVIDEOINTENT: {
          if ("layout/item_linear_rewarded_video_intent_0".equals(tag)) {
            return new LinkTextBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for item_linear_rewarded_video_intent is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLINEARREWARDEDVIDEOOFFER: {
          if ("layout/item_linear_rewarded_video_offer_0".equals(tag)) {
            return new ClickableTextBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for item_linear_rewarded_video_offer is invalid. Received: " + tag);
        }
        // The shortcut button row (54) and its single-button item (55) yield
        // ShortcutButtonsBinding and ShortcutButtonBinding. These names differ by one letter, like
        // the layout names do.
        case  LAYOUT_ITEMLINEARSHORTCUTBUTTONS: {
          if ("layout/item_linear_shortcut_buttons_0".equals(tag)) {
            return new ShortcutButtonsBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for item_linear_shortcut_buttons is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLINEARSHORTCUTBUTTONSITEM: {
          if ("layout/item_linear_shortcut_buttons_item_0".equals(tag)) {
            return new ShortcutButtonBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for item_linear_shortcut_buttons_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLINEARSTORM: {
          if ("layout/item_linear_storm_0".equals(tag)) {
            return new HurricaneCardBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for item_linear_storm is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLINEARSTORMINFO: {
          if ("layout/item_linear_storm_info_0".equals(tag)) {
            return new ReadingItemBindingImpl(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for item_linear_storm_info is invalid. Received: " + tag);
        }
        // The storms sample container (58) yields CardBindingImpl, and its item layout (59) yields
        // HurricaneItemBinding.
        case  LAYOUT_ITEMLINEARSTORMSSAMPLE: {
          if ("layout/item_linear_storms_sample_0".equals(tag)) {
            return new CardBindingImpl(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for item_linear_storms_sample is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLINEARSTORMSSAMPLEITEM: {
          if ("layout/item_linear_storms_sample_item_0".equals(tag)) {
            return new HurricaneItemBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for item_linear_storms_sample_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLINEARSUNDETAILS: {
          if ("layout/item_linear_sun_details_0".equals(tag)) {
            return new SunTransitCardBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for item_linear_sun_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLINEARUVINDEX: {
          if ("layout/item_linear_uv_index_0".equals(tag)) {
            return new UVIndexBindingImpl(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for item_linear_uv_index is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSPACER: {
          if ("layout/item_spacer_0".equals(tag)) {
            return new FrameBindingImpl(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for item_spacer is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTITLELARGE: {
          if ("layout/item_title_large_0".equals(tag)) {
            return new TextItemBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for item_title_large is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTITLESMALL: {
          if ("layout/item_title_small_0".equals(tag)) {
            return new TextItemDetailBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for item_title_small is invalid. Received: " + tag);
        }
        // This is the last local number, 65. A new layout would take 66 and needs its own case
        // here, or it falls out of the switch to the null return.
        case  LAYOUT_NATIVEADCONTAINERITEM: {
          if ("layout/native_ad_container_item_0".equals(tag)) {
            return new WeatherCardBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for native_ad_container_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in the table, because every registered case returns or
    // throws. A null result tells the caller that this mapper has no binding for the layout.
    return null;
  }

  /**
   * Takes an array of root views instead of one view. A null or empty array returns null at once.
   * For a registered layout, only the first view's tag is checked, and a missing tag throws
   * RuntimeException. Whether or not that tag is valid, the method then returns null for every
   * layoutId, because no layout here has a case for this overload.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // This check runs before views[0] is read, so an empty array cannot cause an index error and a
    // null array cannot cause a null dereference.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same lookup and the same 0-means-unregistered rule as the single-view overload.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected. The tags of any later views in the array are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Both an unregistered id and a registered id with a tagged first view end here with null.
    return null;
  }

  /**
   * Maps a tag string back to a layout id by asking LayoutIdRegistry.layoutIds. A null tag returns
   * 0 without any lookup, and a tag with no entry also returns 0, matching the "none" meaning of 0
   * used by the lookup table.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The cast requires the stored value to be an Integer. Any other stored type would throw
    // ClassCastException here, and a non-null Integer is unboxed on return.
    Integer tmpVal = (Integer) LayoutIdRegistry.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name that BindingIdNames.idToName holds for localId, cast to String. Unlike
   * getLayoutId, no default is substituted, so whatever the lookup yields, including null, is
   * handed back unchanged.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = (String) BindingIdNames.idToName.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list on every call, holding six new mapper instances in the order they are added,
   * and the capacity of 6 matches those six adds. Each class is written with its full package name
   * because it shares the simple name DataBinderMapperImpl with this class, so an import would
   * clash.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    // The first dependency is the mapper from the androidx data binding base adapters package. The
    // five after it come from other com.belmerix packages.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.belmerix.applovin.lib.DataBinderMapperImpl());
    result.add(new com.belmerix.launcher3.DataBinderMapperImpl());
    result.add(new com.belmerix.launcher3.ads.DataBinderMapperImpl());
    result.add(new com.belmerix.launcher3.databinding.adapter.DataBinderMapperImpl());
    result.add(new com.belmerix.spoco.lib.DataBinderMapperImpl());
    return result;
  }
}
