/*
 * Turns LiveData emissions into adapter lists for two screens, picked by kind and by casting the
 * target activity. For kind 0 it receives a location paired with a hurricane fetch result and
 * builds the forecast feed in a fixed order: summary, shortcuts, daily days, radar, charts, air
 * and UV, data points, astronomy, temperature ranges and storms, with ads and ResourceItem entries
 * between them, then the activity's own items. It then stops the refresh indicators, hands the
 * list to the adapter, and reads a destination intent extra once to scroll and log. Any other kind
 * lists saved locations, with the current one first under its own header.
 */
package weather.forecast.ui

import analytics.logEvent
import android.content.res.Configuration
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.shadow.ResourceItem
import app.shadow.TitleItem
import app.shadow.IntentsItem
import app.switchmap.DataPointItem
import app.switchmap.DataPointListItem
import app.switchmap.DataPointCardItem
import app.switchmap.DataPointRowItem
import app.shortcut.AlertsShortcut
import app.shortcut.LocationShortcut
import app.shortcut.NewsShortcut
import app.shortcut.StormsShortcut
import app.sorting.HurricaneComparator
import app.adapter.ListItem
import app.weather.items.PromoMessage
import app.weather.items.ButtonListItem
import app.weather.items.HurricaneItem
import app.weather.items.HurricaneListItem
import app.weather.items.UvIndexItem
import app.weather.items.AirQualityItem
import app.weather.items.SpacerItem
import app.weather.items.FooterItem
import app.weather.items.DailyForecastItem
import app.weather.items.NestedListItem
import app.weather.items.TempRangeItem
import app.weather.items.CurrentConditionsItem
import app.weather.items.CurrentWeatherItem
import app.weather.items.RadarMapItem
import app.weather.items.WeatherSummaryItem
import app.weather.items.SectionHeaderItem
import app.weather.items.AstronomyItem
import app.weather.items.NativeAdSmallItem
import app.weather.items.NativeAdLargeItem
import app.weather.items.RewardedVideoOffer
import app.weather.items.PrecipitationChartItem
import app.weather.items.ForecastLocationItem as WeatherForecastLocationItem
import com.belmerix.launcher3.ads.AdAwareBaseActivity
import com.belmerix.weather.lib.activity.premium.WeatherPremiumActivity
import com.belmerix.launcher3.settings.Settings
import com.belmerix.launcher3.config.ServerValuesExtension
import com.belmerix.weather.api.model.DailyData
import com.belmerix.weather.api.model.DataPoint
import com.belmerix.weather.api.model.HurricaneResponse
import com.belmerix.weather.lib.activity.CustomContentActivity
import com.belmerix.weather.lib.activity.ManageLocationsActivity
import com.belmerix.weather.lib.activity.storms.WeatherStormsActivity
import com.belmerix.weather.lib.model.ForecastLocation
import java.util.Date
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * The target must be a CustomContentActivity when kind is 0 and a ManageLocationsActivity
 * otherwise; a mismatched pairing throws ClassCastException on the first emission.
 */
class ForecastObserver(val target: AdAwareBaseActivity, val kind: Int): Observer<Any?> {
    override fun onChanged(it: Any?) {
        when (kind) {
            0 -> {
                val activity = target as CustomContentActivity
                // Unchecked cast: the first element is the location and the second the hurricane
                // fetch result, whose failure becomes null below, so a failed storm request only
                // drops the storm content.
                val pair = it as Pair<ForecastLocation?, kotlin.Result<List<HurricaneResponse.Hurricane>?>>
                val forecastLocation: ForecastLocation? = pair.first
                // A null location yields an empty list, which clears the adapter; the activity's
                // own items are appended only in the non-null branch.
                val list: List<ListItem> =
                    if (forecastLocation != null) {
                        val resultHurricanes: List<HurricaneResponse.Hurricane>? = pair.second.getOrNull()
                        val outItems = ArrayList<ListItem>()
                        // Without a forecast or a current data point nothing forecast-related is
                        // added, and only the activity's own items end up in the list.
                        forecastLocation.forecast?.let { forecast ->
                            val dataPoint: DataPoint? = forecast.currentData
                            dataPoint?.let { currentData ->
                                outItems.add(
                                    WeatherSummaryItem(
                                        forecastLocation, forecast, forecast.alertsList?.firstOrNull { alert ->
                                            alert != null
                                        }?.let { alert ->
                                            val event: String? = alert.event
                                            // Only the first non-null alert is examined; if its
                                            // event text is null or empty the elvis below falls
                                            // back to the premium promo, even when later alerts
                                            // carry event text.
                                            if (event == null || event.isEmpty()) {
                                                null
                                            } else {
                                                // Tapping the promo runs ActionLambda kind 0, which
                                                // opens the alert screen for this location.
                                                PromoMessage(
                                                    event,
                                                    ContextCompat.getDrawable(activity, 2131231385),
                                                    ContextCompat.getColor(activity, 2131100568),
                                                    ActionLambda(activity, forecastLocation, 0)
                                                )
                                            }
                                        } ?: WeatherPremiumActivity.promo(activity)
                                    )
                                )
                                outItems.add(ResourceItem(16))
                                outItems.add(
                                    NativeAdLargeItem(
                                        activity,
                                        activity.articlesLazy.value
                                    )
                                )
                                // Counts alerts active at this moment: both start and end must be
                                // known, with start before and end after a fresh Date taken per
                                // alert. An alert that began an hour ago and ends in an hour
                                // counts; one with a missing end never does.
                                var activeAlertCount = 0
                                forecast.alertsList?.filterNotNull()?.forEach { alert ->
                                    val now = Date()
                                    val start: Date? = alert.startTime
                                    val end: Date? = alert.endTime
                                    if (null != start && null != end) {
                                        if (start.before(now) && end.after(now)) {
                                            activeAlertCount++
                                        }
                                    }
                                }
                                // Counts storms flagged active; a failed or missing hurricane
                                // result leaves the count at zero.
                                var activeStormCount = 0
                                resultHurricanes?.filterNotNull()?.forEach { h ->
                                    if (h.isActive) {
                                        activeStormCount++
                                    }
                                }
                                // The first shortcut shows storms only when no alert is active but
                                // at least one storm is. For example, 0 alerts and 2 storms gives
                                // StormsShortcut(2), while 1 alert and 2 storms still gives the
                                // alerts shortcut.
                                val metricsListItem =
                                    ButtonListItem(
                                        listOf(
                                            if (activeAlertCount == 0 && activeStormCount > 0) StormsShortcut(
                                                activeStormCount
                                            ) else AlertsShortcut(forecastLocation),
                                            LocationShortcut(forecastLocation, 2),
                                            LocationShortcut(
                                                forecastLocation,
                                                4
                                            ),
                                            NewsShortcut(),
                                        )
                                    )
                                outItems.add(metricsListItem)
                                outItems.add(ResourceItem(4))
                                // dailyData starts as the full daily list and is cut to four days
                                // only on the rewarded-video path below.
                                var dailyData: List<DailyData?>? = forecast.dailyList
                                // The current-conditions card and its following gap appear only
                                // when the hourly list is non-null.
                                forecast.hourlyList?.let { hourly ->
                                    outItems.add(CurrentConditionsItem(currentData, hourly))
                                    outItems.add(ResourceItem(16))
                                }
                                // The rewarded offer needs both shouldRefresh and the server flag,
                                // and the flag reads as false when it is absent.
                                if (activity.shouldRefresh) {
                                    val rewardsEnabled = ServerValuesExtension
                                        .getServerValuesPrefs(activity)
                                        .getBoolean(
                                            "extended_forecast_rewarded_video_enabled",
                                            false
                                        )
                                    if (rewardsEnabled) {
                                        val rewardsId = activity.getString(2131886804)
                                        val justUnlocked =
                                            activity.intent.getBooleanExtra("show_rv", false)
                                        outItems.add(
                                            RewardedVideoOffer(
                                                activity,
                                                rewardsId,
                                                "custom_content_activity",
                                                justUnlocked
                                            )
                                        )
                                        // Resetting show_rv after reading it makes the
                                        // just-unlocked state one-shot, so a later emission on the
                                        // same intent does not report it again.
                                        activity.intent.putExtra("show_rv", false)
                                        // While the offer is shown, only the first four days are
                                        // listed; a 10-day list gives 4 day items.
                                        dailyData = forecast.dailyList?.take(4)
                                    }
                                }
                                dailyData?.let { days ->
                                    var i = 0
                                    // Each non-null day gets an index counting from 0. Because i
                                    // is incremented as it is passed, i equals index plus 1 inside
                                    // apply, so selected is true only for the first day.
                                    val items = days.filterNotNull().map { day: DailyData ->
                                        DailyForecastItem(day, i++).apply {
                                            selected = i == 1
                                        }.also {
                                            outItems.add(it)
                                        }
                                    }
                                    // The footer is inserted at size minus the day count, directly
                                    // before the first day just added. With 7 items before and 4
                                    // days, the size is 11 and the footer lands at index 7; with
                                    // no days it is appended at the end.
                                    outItems.add(outItems.size - items.size, FooterItem())
                                    outItems.add(SpacerItem())
                                    outItems.add(ResourceItem(16))
                                    outItems.add(
                                        NativeAdLargeItem(
                                            activity,
                                            activity.articlesLazy.value
                                        )
                                    )
                                    outItems.add(ResourceItem(16))
                                }
                                outItems.add(activity.getString(2131886815).let {
                                    TitleItem(
                                        it
                                    )
                                })
                                // The radar card gets a flag that is true when the current
                                // configuration's uiMode, masked with UI_MODE_NIGHT_MASK, equals
                                // UI_MODE_NIGHT_YES.
                                outItems.add(
                                    RadarMapItem(
                                        forecastLocation, activity.resources.configuration.run {
                                            (uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
                                        }
                                    )
                                )
                                outItems.add(ResourceItem(16))
                                outItems.add(activity.getString(2131886817).let {
                                    TitleItem(
                                        it
                                    )
                                })
                                // The minutely list is passed through even when null; no check
                                // happens at this point.
                                outItems.add(PrecipitationChartItem(forecast.minutelyList))
                                outItems.add(ResourceItem(16))
                                outItems.add(CurrentWeatherItem(currentData))
                                outItems.add(ResourceItem(16))
                                // Small ads are built from adsConfigLazy and large ones from
                                // articlesLazy; reading value computes each lazy on first use and
                                // reuses it for the later ad slots.
                                outItems.add(
                                    NativeAdSmallItem(
                                        activity,
                                        activity.adsConfigLazy.value
                                    )
                                )
                                outItems.add(ResourceItem(16))
                                outItems.add(activity.getString(2131886812).let {
                                    TitleItem(
                                        it
                                    )
                                })
                                outItems.add(AirQualityItem(forecastLocation.airPollution))
                                outItems.add(ResourceItem(16))
                                outItems.add(UvIndexItem(forecast.hourlyList))
                                outItems.add(ResourceItem(16))
                                outItems.add(activity.getString(2131886820).let {
                                    TitleItem(
                                        it
                                    )
                                })
                                // All four data-point items take the same current data point, and
                                // only the list variant also receives the hourly list.
                                outItems.add(
                                    NestedListItem(
                                        listOf(
                                            DataPointRowItem(forecast.currentData),
                                            DataPointCardItem(forecast.currentData),
                                            DataPointListItem(forecast.currentData, forecast.hourlyList),
                                            DataPointItem(forecast.currentData)
                                        )
                                    )
                                )
                                outItems.add(ResourceItem(16))
                                outItems.add(
                                    NativeAdSmallItem(
                                        activity,
                                        activity.adsConfigLazy.value
                                    )
                                )
                                outItems.add(ResourceItem(16))
                                outItems.add(activity.getString(2131886819).let {
                                    TitleItem(
                                        it
                                    )
                                })
                                outItems.add(WeatherForecastLocationItem(forecastLocation))
                                outItems.add(ResourceItem(16))
                                outItems.add(AstronomyItem(forecastLocation))
                                outItems.add(ResourceItem(16))
                                outItems.add(activity.getString(2131886814).let {
                                    TitleItem(
                                        it
                                    )
                                })
                                outItems.add(TempRangeItem(forecast.dailyList))
                                outItems.add(ResourceItem(16))
                                outItems.add(
                                    NativeAdSmallItem(
                                        activity,
                                        activity.adsConfigLazy.value
                                    )
                                )
                                outItems.add(ResourceItem(16))
                                // The storm section appears only when the hurricane request
                                // succeeded with a non-null list.
                                resultHurricanes?.let { hurricaneList: List<HurricaneResponse.Hurricane> ->
                                    // Active storms with a position from the last three days count as local
                                    val (localHurricanes, globalHurricanes) = hurricaneList.partition { h: HurricaneResponse.Hurricane? ->
                                        val timestamp = h?.currentPosition?.timestamp
                                        if (h != null && timestamp != null) {
                                            // The position timestamp is in seconds and is
                                            // multiplied by 1000 to compare with milliseconds. A
                                            // position 2 days old gives an age under the 3-day
                                            // limit and counts as local; one 4 days old goes to
                                            // the global side.
                                            val age = System.currentTimeMillis() - timestamp.toLong() * 1000L
                                            h.isActive && age <= TimeUnit.DAYS.toMillis(3L)
                                        } else {
                                            // Without a timestamp, an active storm still counts as
                                            // local; null entries and inactive storms always fall
                                            // to the global side.
                                            h?.isActive == true
                                        }
                                    }

                                    // Global storms are still listed unless further local storms were listed
                                    var hasLocalList = false
                                    val sortedLocal = localHurricanes.sortedWith(HurricaneComparator(3))
                                    if (sortedLocal.isNotEmpty()) {
                                        outItems.add(activity.getString(2131886541).let {
                                            TitleItem(
                                                it
                                            )
                                        })
                                        // The top local storm after sorting gets its own card, and
                                        // any remaining local storms share one list item.
                                        outItems.add(HurricaneItem(sortedLocal[0]))
                                        outItems.add(ResourceItem(8))
                                        // With exactly one local storm this sublist is empty, so
                                        // no list is added and hasLocalList stays false.
                                        val extraHurricanes = sortedLocal.subList(1, sortedLocal.size)
                                        if (extraHurricanes.isNotEmpty()) {
                                            outItems.add(HurricaneListItem(extraHurricanes))
                                            outItems.add(ResourceItem(8))
                                            hasLocalList = true
                                        }
                                    }
                                    val sortedGlobal = globalHurricanes.sortedWith(HurricaneComparator(4))
                                    // For example, 1 local and 5 global storms shows the local
                                    // card plus the first three global ones, while 2 local storms
                                    // hide the global title and list entirely.
                                    if (!hasLocalList && sortedGlobal.isNotEmpty()) {
                                        outItems.add(activity.getString(2131886550).let {
                                            TitleItem(
                                                it
                                            )
                                        })
                                        // At most 3 global storms are listed, in the comparator's order.
                                        outItems.add(HurricaneListItem(sortedGlobal.take(3)))
                                        outItems.add(ResourceItem(8))
                                    }

                                    // The link to the storms screen is added whenever the
                                    // hurricane list exists, even when both partitions were empty.
                                    outItems.add(activity.getString(2131886941).let {
                                        IntentsItem(
                                            it,
                                            arrayOf(WeatherStormsActivity.createIntent(activity))
                                        )
                                    })
                                    outItems.add(ResourceItem(16))
                                }
                            }
                        }
                        // The activity's own items are appended after the built feed whenever it
                        // has any, even when the forecast or current data was missing.
                        val items = activity.items
                        if (items?.isNotEmpty() == true) {
                            outItems.addAll(items)
                        }
                        outItems
                    } else {
                        emptyList()
                    }
                Timber.d("accept: layout bindings. ${list.size}")
                // The refresh spinners and progress bar are stopped for empty and full lists
                // alike, before the adapter receives the items.
                activity.binding?.refreshLayout?.isRefreshing = false
                activity.binding?.progressBar?.visibility = View.GONE
                activity.refreshActionView?.isRefreshing = false
                // Items are set first, so the destination scroll below runs against the new list.
                activity.adapter.setItems(list)

                // The destination extra is handled once. Wind, pressure, visibility and alerts
                // share one scroll target, unknown values scroll nowhere but are still logged, and
                // removing the extra keeps later emissions from scrolling or logging again.
                activity.intent?.getStringExtra("destination")?.let { destination ->
                    when (destination) {
                        "live_maps" -> activity.scrollToItem(2131558568)
                        "hourly" -> activity.scrollToItem(2131558565)
                        "daily" -> activity.scrollToItem(2131558559)
                        "humidity" -> activity.scrollToItem(2131558567)
                        "wind" -> activity.scrollToItem(2131558561)
                        "pressure" -> activity.scrollToItem(2131558561)
                        "visibility" -> activity.scrollToItem(2131558561)
                        "alerts" -> activity.scrollToItem(2131558561)
                        "aq_index" -> activity.scrollToItem(2131558557)
                        "uv_index" -> activity.scrollToItem(2131558587)
                        "precipitation" -> activity.scrollToItem(2131558576)
                        "sun_moon" -> activity.scrollToItem(2131558586)
                    }
                    activity.logEvent(
                        "screen_view", mapOf(
                            "destination" to destination
                        )
                    )
                    activity.intent.removeExtra("destination")
                }
            }
            else -> {
                // Any kind other than 0 serves the location management screen with the full list
                // of saved locations.
                val activity = target as ManageLocationsActivity
                val list = it as List<ForecastLocation>
                activity.binding?.refreshLayout?.isRefreshing = false
                // The current location is the one whose id equals the saved
                // current_forecast_location setting, which defaults to 0; the setting is read
                // again for each element during the search.
                val pFl: ForecastLocation? =
                    list.toMutableList().find { pFl ->
                        pFl.id == Settings.getInstance(activity).getLong2(
                            "current_forecast_location",
                            0L
                        )
                    }
                activity.callbacks.apply {
                    // With a match, the list shows a header and the current location, and a second
                    // header plus the rest only when others remain; without a match the plain list
                    // is shown with no headers.
                    pFl?.let { pFl ->
                        setItems(mutableListOf<ListItem>().apply {
                            add(SectionHeaderItem(activity.getString(2131886813)))
                            // The unaliased ForecastLocationItem used on this screen is a
                            // different type from the WeatherForecastLocationItem alias used in
                            // the feed.
                            add(ForecastLocationItem(pFl))
                            // List minus an element removes only its first equal occurrence, so
                            // any duplicate of the current location stays among the others.
                            val others =
                                list - pFl
                            if (others.isNotEmpty()) {
                                add(SectionHeaderItem(activity.getString(2131886818)))
                                addAll(others.map { fl -> ForecastLocationItem(fl) })
                            }
                        })
                    } ?: setItems(list.map { fl -> ForecastLocationItem(fl) })
                }
            }
        }
    }
}
