/*
 * Shows the daily forecast for one saved location, chosen by its id. onCreate reads the id from
 * saved state or the intent, treats -1 as missing and finishes when neither source has one. It
 * then binds the layout to an ItemAdapter, observes the view model's search results and posts the
 * id to the view model. The companion's showForecast turns a list of DailyData into the adapter's
 * rows. It may put a rewarded video offer above them when the stored last-shown time is more than
 * seven days old.
 */
package com.belmerix.weather.lib.activity

import app.adapter.ItemAdapter
import app.adapter.ListItem
import analytics.getSettings
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.belmerix.weather.api.model.DailyData
import com.belmerix.weather.lib.R
import app.weather.databinding.RecyclerTitleBinding
import weather.forecast.ui.BaseForecastActivity
import weather.forecast.ui.LocationSearchViewModel
import weather.forecast.ui.WeeklyForecastLoader
import app.weather.items.DailyForecastItem
import app.weather.items.FooterItem
import app.weather.items.RewardedVideoOffer
import app.weather.items.SpacerItem
import app.observers.FunctionObserver
import timber.log.Timber
import java.util.concurrent.TimeUnit
import kotlin.properties.Delegates

class WeeklyForecastActivity: BaseForecastActivity() {

    /**
     * Delegates.notNull throws if the id is read before onCreate assigns it.
     */
    var forecastLocationId by Delegates.notNull<Long>()
    val viewModel by viewModels<LocationSearchViewModel>()
    lateinit var binding: RecyclerTitleBinding

    val adapter = ItemAdapter(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // -1 is the default for a missing key, and takeIf turns it into null so the intent is
        // tried next. A genuine id of -1 is therefore treated as missing too.
        val id = savedInstanceState?.getLong("forecast_location_id", -1)?.takeIf { it != -1L }
            ?: intent?.getLongExtra("forecast_location_id", -1)?.takeIf { it != -1L }
        if(id == null){
            Timber.d("onCreate: invalid location id")
            finish()
            return
        }
        forecastLocationId = id
        binding = DataBindingUtil.setContentView<RecyclerTitleBinding>(this, R.layout.activity_weekly_forecast).apply {
            lifecycleOwner = this@WeeklyForecastActivity
            adapter = this@WeeklyForecastActivity.adapter
            setSupportActionBar(this.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        viewModel.searchResults.observe(this, FunctionObserver(8, WeeklyForecastLoader(this)))
        // Post the id only when it differs from the current one
        val selectedLocationId = viewModel.locationId
        // Posting only a changed id keeps the view model, which outlives recreation, from
        // receiving the same id again.
        if (selectedLocationId.value != forecastLocationId) {
            selectedLocationId.postValue(forecastLocationId)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        }else{
            super.onOptionsItemSelected(item)
        }
    }

    companion object {

        fun showForecast(activity: WeeklyForecastActivity, playQueue: List<DailyData?>){
            // Null days are dropped but each item keeps its index in the input list, so for [a,
            // null, b] the items get positions 0 and 2. Every item is marked selected.
            val forecasts = playQueue.mapIndexedNotNull { i, dailyData -> dailyData?.let { DailyForecastItem(it, i).apply { selected = true }  } }.toMutableList<ListItem>()
            // Inserting at 0 puts the footer first, and an offer added below also goes to 0. The
            // final order is offer, footer, days, spacer.
            forecasts.add(0,FooterItem())
            val lastShown = activity.getSettings().getLong2("rv_last_shown", 0L)
            // toDays truncates, so 7 days 23 hours counts as 7 and shows no offer. A stored 0, the
            // default when the key is absent, yields a very large count and so always shows it.
            val daysAgo = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - lastShown)
            if(daysAgo > 7){
                val backgroundImage = activity.getString(R.string.placemarks_bg)
                forecasts.add(0, RewardedVideoOffer(activity,backgroundImage, "WeeklyForecastActivity", false))
            }
            forecasts.add(SpacerItem())
            activity.adapter.setItems(forecasts)
        }

    }
}
