/*
 * Hosts a swipe-to-refresh list fed by one combined stream of the selected forecast location and
 * the storms result, and routes list, toolbar and menu actions to other screens. onCreate builds
 * the views, picks the forecast location id and may prompt for notification permission. onResume
 * then runs a chain of permission prompts, a Play services check, an ad load and a resume counter,
 * all keyed on values in the shared settings. The forecastLocationId field is read by onCreate,
 * onSaveInstanceState and onShareForecast. Every activity-result launcher is a field, so it is
 * registered before the activity starts, as the Activity Result API requires.
 */
package com.belmerix.weather.lib.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import analytics.getFirebaseRequests
import analytics.getSettings
import analytics.logEvent
import analytics.logException
import analytics.setUserProperty
import app.ui2.DoubleBackExitCallback
import app.weather.databinding.RefreshListBaseBinding
import com.applovin.exoplayer2.a.o_2
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.util.PlatformVersion
import com.belmerix.ads.ui.ActivityOpenAdActivity
import com.belmerix.launcher3.config.ServerValuesExtension
import com.belmerix.launcher3.view.RefreshActionView
import com.belmerix.spoco.list.ArticleLauncher
import com.belmerix.spoco.list.MobileWebArticleActivity
import com.belmerix.spoco.list.MobileWebArticlesActivity
import com.belmerix.spoco.model.MobileWebArticlesResponse
import com.belmerix.weather.api.model.HurricaneResponse
import com.belmerix.weather.lib.R
import com.belmerix.weather.lib.activity.settings.CustomContentSettingsActivity
import com.belmerix.weather.lib.activity.storms.WeatherStormActivity
import com.belmerix.weather.lib.activity.storms.WeatherStormsActivity
import com.belmerix.weather.lib.worker.ClearPreferenceWorker
import app.location2.DelegatingClickListener
import app.weather.items.CustomContentNativeAd
import app.shadow.ForecastHost
import app.shadow.TitleItem
import ui.list.ItemListAdapter
import dialogs.PermissionDialogBuilder
import java.util.concurrent.TimeUnit
import app.adapter.ListItem
import livedata.CombinedLiveData
import livedata.LiveDataCombiner
import livedata.PairCreator
import navigation.ForecastNavigator
import permission.PermissionRequester
import app.observers.FunctionObserver
import app.articles2.LoadingState
import app.forecast.ui.ForecastFragment
import app.storms.WeatherStormsViewModel
import timber.log.Timber
import uiutils.AngleUtils
import weatherui.BaseForecastActivity
import weather.forecast.ui.ForecastObserver
import weather.forecast.ui.CustomContentResultHandler
import weather.forecast.ui.LocationTitleLambda
import weather.forecast.ui.ForecastLocationViewModel
import weather.forecast.ui.ScrollToTopScroller
import weather.forecast.ui.ToolbarTitleLambda
import weather.forecast.ui.WeatherActionListener
import com.belmerix.weather.lib.model.ForecastLocation

class CustomContentActivity : BaseForecastActivity(), WeatherActionListener, ForecastHost {

  companion object {

    /**
     * Passed as the event name both to ArticleLauncher and to the AdsConfig built in
     * onArticleClick.
     */
    private const val EVENT_NAME = "custom_content_activity"

    private const val MENU_ADD_LOCATION = 10001
    private const val MENU_REFRESH = 10002
    private const val MENU_SETTINGS = 10003
  }

  val forecastLocationViewModel: ForecastLocationViewModel by viewModels()

  private val contentViewModel: WeatherStormsViewModel by viewModels()
  val adapter = ItemListAdapter(this)

  /**
   * Each launcher gets its own CustomContentResultHandler index (0 to 3), and the refresh listener
   * in onCreate uses index 4, so one handler type serves five callbacks.
   */
  val locationPermissionLauncher = registerForActivityResult(
    ActivityResultContracts.RequestPermission(),
    CustomContentResultHandler(this, 0)
  )
  val backgroundLocationLauncher = registerForActivityResult(
    ActivityResultContracts.RequestPermission(),
    CustomContentResultHandler(this, 1)
  )
  val manageLocationsLauncher = registerForActivityResult(
    ActivityResultContracts.StartActivityForResult(),
    CustomContentResultHandler(this, 2)
  )
  val settingsLauncher = registerForActivityResult(
    ActivityResultContracts.StartActivityForResult(),
    CustomContentResultHandler(this, 3)
  )
  val adsConfigLazy = lazy(ToolbarTitleLambda(this, 0))
  val articlesLazy = lazy(ToolbarTitleLambda(this, 1))
  lateinit var notificationPermissionHandler: PermissionRequester
  var binding: RefreshListBaseBinding? = null
  var refreshActionView: RefreshActionView? = null
  var scrollListener: LoadingState? = null
  var items: MutableList<ListItem>? = null
  /**
   * Used in onCreate before any stored id, saved across recreation in onSaveInstanceState, and
   * required by onShareForecast, which cannot share without it.
   */
  var forecastLocationId: Long? = null

  /**
   * True when more than seven whole days have passed since "rv_last_shown"; onResume recreates the
   * activity if this value no longer matches.
   */
  var shouldRefresh: Boolean = true

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    onBackPressedDispatcher.addCallback(this, DoubleBackExitCallback(this))

    val lastShown = getSettings().getLong2("rv_last_shown", 0L)
    // toDays truncates, so 7 days and 23 hours gives 7, which is not above 7; a missing timestamp
    // (0) gives a huge day count, so the result is true.
    shouldRefresh = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - lastShown) > 7

    val binding = DataBindingUtil.setContentView<RefreshListBaseBinding>(
      this,
      R.layout.activity_custom_content
    )
    this.binding = binding
    binding.lifecycleOwner = this
    binding.setAdapter(adapter)

    setSupportActionBar(binding.toolbar)
    supportActionBar?.let { actionBar ->
      val drawable = DrawerArrowDrawable(this)
      drawable.color = Color.WHITE
      actionBar.setHomeAsUpIndicator(drawable)
    }
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    binding.refreshLayout.apply {
      setOnRefreshListener(CustomContentResultHandler<Any?>(this@CustomContentActivity, 4))
      setProgressBackgroundColorSchemeColor(
        AngleUtils.getColor(
          android.R.attr.textColorPrimaryInverse,
          this@CustomContentActivity
        )
      )
      setColorSchemeResources(R.color.pink_500, R.color.orange_500, R.color.cyan_500)
    }
    binding.recyclerView.apply {
      // A limit of 0 means views of these two layouts are never kept in the recycled pool, so each
      // one is inflated fresh when it is needed.
      recycledViewPool.setMaxRecycledViews(R.layout.item_title_large, 0)
      recycledViewPool.setMaxRecycledViews(R.layout.item_webtile, 0)
      val loadMore = o_2(this@CustomContentActivity, binding, 20)
      LoadingState(this, loadMore).apply {
        scrollListener = this
        addOnScrollListener(this)
      }
    }.also {
      binding.progressBar.visibility = View.VISIBLE
    }

    // Forecast and storms are merged into one stream for the list
    val forecastData = forecastLocationViewModel.forecastLocation
    val stormsData = contentViewModel.storms
    val combined = CombinedLiveData<ForecastLocation?, Result<List<HurricaneResponse.Hurricane>?>, Pair<Any?, Any?>>()
    // Each source gets its own LiveDataCombiner over the same two inputs and the same pair
    // creator, tagged 0 for the forecast side and 1 for the storms side.
    combined.addSource(
      forecastData,
      FunctionObserver(15, LiveDataCombiner<ForecastLocation?, Result<List<HurricaneResponse.Hurricane>?>, Pair<Any?, Any?>>(forecastData, stormsData, combined, PairCreator.pairCreator, 0))
    )
    combined.addSource(
      stormsData,
      FunctionObserver(15, LiveDataCombiner<ForecastLocation?, Result<List<HurricaneResponse.Hurricane>?>, Pair<Any?, Any?>>(forecastData, stormsData, combined, PairCreator.pairCreator, 1))
    )
    combined.observe(this, ForecastObserver(this, 0))

    // The location is also observed on its own, apart from the combined stream, through
    // LocationTitleLambda.
    forecastLocationViewModel.forecastLocation.observe(this, FunctionObserver(6, LocationTitleLambda(this)))

    // Precedence is the field, then saved state, then the intent extra, then the
    // "current_forecast_location" setting, then 0.
    val forecastLocId: Long = if (forecastLocationId != null) {
      forecastLocationId!!
    } else {
      var id = getSettings().getLong2("current_forecast_location", 0L)
      // A non-null saved bundle always wins, because getLong returns a non-null value; the intent
      // is read only when there is no saved state. For example, with the setting at 5, no saved
      // state and an extra of 9, the id is 9.
      id = (savedInstanceState?.getLong("forecast_location_id", id)
        ?: intent?.getLongExtra("forecast_location_id", id)) ?: id
      id
    }
    forecastLocationViewModel.setForecastLocationId(forecastLocId)

    // The server value is a number of hours; the bundled integer resource is used when the server
    // prefs lack the key.
    val permPromptFreq = ServerValuesExtension.getServerValuesPrefs(this)
      .getLong(
        "notification_perm_prompt",
        resources.getInteger(R.integer.notification_perm_prompt_hours).toLong()
      )
    val permissionHandler = notificationPermissionHandler
    // The prompt runs only on SDK levels above S and only while POST_NOTIFICATIONS is not granted.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S) {
      val activity = permissionHandler.activity
      if (ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS)
        != PackageManager.PERMISSION_GRANTED
      ) {
        val promptedAt = activity.getSettings().getLong2("notification_perm_prompted_at", 0L)
        // Prompt again only after the configured number of hours
        if (System.currentTimeMillis() - promptedAt >= TimeUnit.HOURS.toMillis(permPromptFreq)) {
          // The prompt time is stored before launch, so the wait restarts even if the launch
          // throws. With a frequency of 24 and the last prompt 30 hours ago, 30 ≥ 24 and the
          // prompt shows; at 10 hours it is skipped.
          try {
            Timber.d("Trying to prompt for notification permission")
            activity.setUserProperty("is_notifications_enabled", "false")
            activity.getSettings().putLong2("notification_perm_prompted_at", System.currentTimeMillis())
            activity.logEvent("notification_permission_prompt", mapOf("type" to "shown"))
            permissionHandler.launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
          } catch (e: Exception) {
            Timber.e(e, "ERROR prompting for notification permission")
            activity.logException("notification_perm_error", e)
          }
        } else {
          // Between prompts the user property is written only if it was never set, so any value
          // set elsewhere is kept.
          if (activity.getFirebaseRequests().getUserProperty("is_notifications_enabled") == null) {
            activity.setUserProperty("is_notifications_enabled", "false")
          }
        }
      }
    }
  }

  /**
   * The menu is built in code with the companion ids rather than inflated from a menu resource.
   */
  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menu.add(Menu.NONE, MENU_ADD_LOCATION, Menu.NONE, R.string.menu_add_location).apply {
      setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
      setIcon(R.drawable.add_location_alt_24dp_black_90)
    }
    menu.add(Menu.NONE, MENU_REFRESH, Menu.NONE, R.string.menu_refresh).apply {
      setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
      // The refresh item uses a custom action view, so its clicks go to this
      // DelegatingClickListener and not to onOptionsItemSelected.
      refreshActionView = RefreshActionView(this@CustomContentActivity, null).apply {
        setOnClickListener(DelegatingClickListener(this, this@CustomContentActivity, 2))
      }
      actionView = refreshActionView
    }
    menu.add(Menu.NONE, MENU_SETTINGS, Menu.NONE, R.string.menu_settings).setShowAsAction(
      MenuItem.SHOW_AS_ACTION_NEVER
    )
    return true
  }

  /**
   * The home arrow opens location management instead of navigating up; MENU_REFRESH has no branch
   * because its action view takes its clicks.
   */
  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      android.R.id.home -> {
        onChangeLocation(null)
        true
      }

      MENU_ADD_LOCATION -> {
        onAddLocation(null)
        true
      }

      MENU_SETTINGS -> {
        Intent(this, CustomContentSettingsActivity::class.java).run {
          settingsLauncher.launch(this)
        }
        true
      }

      else -> super.onOptionsItemSelected(item)
    }
  }

  override fun onResume() {
    super.onResume()

    // Recomputes the seven-day test from onCreate and recreates the activity when the answer has
    // changed since then, so the layout matches the current state.
    if (shouldRefresh != (TimeUnit.MILLISECONDS.toDays(
        System.currentTimeMillis() -
            getSettings().getLong2("rv_last_shown", 0L)
      ) > 7)
    ) {
      recreate()
    }
    // The flag limits the fine location prompt to one per day. While the flag is false and the
    // permission is missing, the prompt runs and nothing else in onResume does.
    val requestFineLocationPermission =
      getSettings().getBoolean2("cc_request_fine_location", false)
    if (!requestFineLocationPermission && !AngleUtils.hasPermission(
        this,
        Manifest.permission.ACCESS_FINE_LOCATION
      )
    ) {
      locationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
      getSettings().putBoolean2("cc_request_fine_location", true)

      // Clears the flag again after a day so the prompt can come back
      WorkManager.getInstance(this).enqueueUniqueWork(
        "cc_request_fine_location",
        ExistingWorkPolicy.REPLACE,
        OneTimeWorkRequest.Builder(ClearPreferenceWorker::class.java).setInputData(
          Data.Builder()
            .putString("pref_key", "cc_request_fine_location")
            .build()
        )
          .setInitialDelay(1, TimeUnit.DAYS)
          .build()
      )
    } else {
      // From the second resume on (Android Q and up), if background location is neither enabled in
      // settings nor granted, a dialog is shown.
      if (PlatformVersion.isAtLeastQ() &&
        getSettings().getPrefs().getInt("cc_resume_count", 0) > 0 &&
        !getSettings().getBoolean2("background_location_enabled", false) &&
        !AngleUtils.hasPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
      ) {
        PermissionDialogBuilder.build(
          this,
          getString(R.string.cc_request_background_location_title),
          getString(R.string.cc_request_background_location_message),
          com.facebook.login.e_2(this, 2)
        ).show()
        // Returning here skips the Play services check, the ad load and the resume count
        // increment, so the count stays the same while this dialog keeps showing.
        return
      }

      GoogleApiAvailability.getInstance().apply {
        val result = isGooglePlayServicesAvailable(this@CustomContentActivity)
        if (result != ConnectionResult.SUCCESS) {
          // getErrorDialog can return null for errors with no resolution, so show is called only
          // on a non-null dialog; the failure is logged either way.
          getErrorDialog(this@CustomContentActivity, result, 24582)?.show()
          this@CustomContentActivity.logEvent(
            "play_services_error",
            mapOf(
              "error_code" to result.toString(),
              "version_code" to getApkVersion(this@CustomContentActivity).toString()
            )
          )
        }
      }

      // The ad is loaded only from the second counted resume onward, since the count is read
      // before it is incremented.
      if (getSettings().getPrefs().getInt("cc_resume_count", 0) > 0) {
        ActivityOpenAdActivity.loadAd(this, getString(R.string.ad_unit_id_optimized_banner))
      }

      val resumeSettings = getSettings()
      val resumeCount = resumeSettings.getPrefs().getInt("cc_resume_count", 0) + 1
      // commit writes synchronously, so the new count is stored before onResume returns.
      resumeSettings.edit2().putInt("cc_resume_count", resumeCount).commit()
    }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // Nothing is saved while the id is null, so onCreate then falls back to the intent extra or
    // the setting.
    forecastLocationId?.let { outState.putLong("forecast_location_id", it) }
  }

  override fun onArticleClick(article: MobileWebArticlesResponse.MobileWebArticle) {
    // The article uid must be a decimal integer string; otherwise parseInt throws
    // NumberFormatException and no article opens.
    val launcher = ArticleLauncher(this, EVENT_NAME, Integer.parseInt(article.uid))
    MobileWebArticleActivity.AdsConfig.NativeAdConfig(
      getString(R.string.ad_unit_id_custom_content_native),
      true
    )
    val nativeConfig = MobileWebArticleActivity.AdsConfig.NativeAdConfig(
      getString(R.string.ad_unit_id_custom_content_native_2),
      false
    )
    // Only the native ad slot is filled; the second native config, with false as its second
    // argument, is the one passed in.
    launcher.adsConfig = MobileWebArticleActivity.AdsConfig(
      EVENT_NAME,
      null,
      null,
      null,
      null,
      nativeConfig,
      null
    )
    launcher.launch(true)
  }

  override fun onStormSelected(storm: HurricaneResponse.Hurricane) {
    val customContent = WeatherStormsActivity.createIntent(this)
    val weatherStorm = Intent(this, WeatherStormActivity::class.java).putExtra("storm", storm as java.io.Serializable)
    // startActivities builds a back stack, so Back from the storm detail returns to the storms
    // list rather than straight to this activity.
    startActivities(arrayOf(customContent, weatherStorm))
  }

  // Scrolls to the nearest native ad above the item, else to the nearest title above it
  fun scrollToItem(resId: Int) {
    // Nothing happens when the layout id is missing (-1) or belongs to the first item (0).
    val index = adapter.items.indexOfFirst { it.layoutId == resId }
    if (index > 0) {
      binding?.recyclerView?.layoutManager?.let { llm ->
        val scroller = ScrollToTopScroller(this)
        // The walk goes upward and stops before position 0. A native ad wins at once; otherwise
        // the first TitleItem met is kept. For items [header, ad, title, text, target] with index
        // 4, position 2 sets the target to 2, then position 1 is an ad, so the scroll goes to 1.
        // Without the ad it goes to 2, and with neither it stays at 4.
        var position = index - 1
        var targetPosition = index
        lateinit var prevItem: ListItem
        while (true) {
          if (position > 0) {
            val item = adapter.getItem(position)
            if (item != null) {
              prevItem = item
              if (prevItem is CustomContentNativeAd) {
                scroller.targetPosition = position
                break
              }
              if (targetPosition == index && prevItem is TitleItem) {
                targetPosition = position
              }
              position--
              continue
            }
          }
          scroller.targetPosition = targetPosition
          break
        }
        llm.startSmoothScroll(scroller)
      }
    }
  }

  override fun onShowAQIndexDialog(view: View?) {
    ForecastNavigator.showReferenceDialog(this, R.id.epa_reference)
  }

  override fun onShowUVIndexDialog(view: View?) {
    ForecastNavigator.showReferenceDialog(this, R.id.uv_reference)
  }

  override fun onShareForecast(view: View?) {
    // Any fragment with this tag is removed first, allowing state loss, so a new one can be shown
    // under the same tag.
    supportFragmentManager.findFragmentByTag(ForecastFragment::class.java.simpleName)?.let { f ->
      supportFragmentManager.beginTransaction().remove(f).commitAllowingStateLoss()
    }
    val locationId = forecastLocationId
    if (locationId != null) {
      ForecastFragment().apply {
        arguments = bundleOf("forecast_location_id" to locationId)
      }.show(supportFragmentManager, ForecastFragment::class.java.simpleName)
    } else {
      com.bumptech.glide.d_2.C(R.string.sharing_not_available, this)
    }
  }

  fun onStartActiveStormsActivity(view: View?) {
    WeatherStormsActivity.start(this)
  }

  override fun onStartMobileWebArticlesActivity(v: View?) {
    val intent = Intent(this, MobileWebArticlesActivity::class.java).putExtra("title", null as String?)
    startActivity(intent)
  }

  /**
   * Both location actions launch the same screen through the same launcher, so their results share
   * handler index 2.
   */
  override fun onChangeLocation(view: View?) {
    Intent(this, ManageLocationsActivity::class.java).let { intent ->
      manageLocationsLauncher.launch(intent)
    }
  }

  override fun onAddLocation(view: View?) {
    Intent(this, ManageLocationsActivity::class.java).let { intent ->
      manageLocationsLauncher.launch(intent)
    }
  }
}
