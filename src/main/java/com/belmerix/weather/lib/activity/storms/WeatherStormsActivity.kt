/*
 * Lists storms in tabbed pages. A StormsPagerAdapter fills the layout's pager, and a
 * TabLayoutMediator using NewsCallbacks ties the tabs to the pages. The view model's storms data
 * is observed through a FunctionObserver wrapping HideProgressCallback. Picking a storm opens
 * WeatherStormActivity with the storm in its "storm" extra.
 */
package com.belmerix.weather.lib.activity.storms

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import app.ui3.TabLayoutMediator
import com.belmerix.weather.api.model.HurricaneResponse
import com.belmerix.weather.lib.R
import app.weather.databinding.ViewPagerBinding
import app.news.NewsCallbacks
import app.observers.FunctionObserver
import app.storms.ForecastViewModel
import app.storms.HideProgressCallback
import storms.StormsActivityBase
import storms.StormsPagerAdapter
import app.storms.WeatherStormsViewModel

class WeatherStormsActivity : StormsActivityBase(), ForecastViewModel {

  lateinit var binding: ViewPagerBinding

  private val viewModel: WeatherStormsViewModel by viewModels()

  /**
   * The "storm" extra key must match the one WeatherStormActivity reads, or that screen finishes
   * immediately.
   */
  override fun onStormSelected(storm: HurricaneResponse.Hurricane) {
    startActivity(
      Intent(this, WeatherStormActivity::class.java)
          .putExtra("storm", storm)
    )
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    binding = DataBindingUtil.setContentView<ViewPagerBinding>(
      this,
      R.layout.activity_weather_storms
    ).apply {
      lifecycleOwner = this@WeatherStormsActivity
      adapter = StormsPagerAdapter(this@WeatherStormsActivity)
      setSupportActionBar(toolbar)
      supportActionBar?.setDisplayHomeAsUpEnabled(true)
      // Applies the bound adapter and other values to the views now, before the mediator below
      // attaches to the pager.
      executePendingBindings()
    }

    TabLayoutMediator(
      binding.tabLayout,
      binding.viewPager,
      NewsCallbacks(this)
    ).attach()

    // Observing with the activity as lifecycle owner limits delivery to while the activity is
    // active.
    viewModel.storms.observe(
      this,
      FunctionObserver(10, HideProgressCallback(this))
    )
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
    android.R.id.home -> {
      onBackPressed()
      true
    }

    else -> super.onOptionsItemSelected(item)
  }

  companion object {
    /**
     * The storms list screen.
     */
    @JvmStatic
    fun createIntent(context: Context): Intent = Intent(context, WeatherStormsActivity::class.java)

    /**
     * Convenience launcher that starts the intent built by createIntent.
     */
    @JvmStatic
    fun start(context: Context) {
      context.startActivity(createIntent(context))
    }
  }
}
