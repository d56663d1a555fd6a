/*
 * Lists the user's forecast locations behind a search field that suggests places as the user types
 * or speaks, and hands the chosen location on. Both result launchers are created as fields because
 * registerForActivityResult must be called before the activity is started. onCreate binds the
 * layout and wires the search field to an autocomplete adapter, a text watcher and a suggestion
 * click listener. It also sets up a speech button, pull-to-refresh and item spacing, then observes
 * the view model's locations. A chosen location reaches returnLocation, which either sends it back
 * to a caller or opens its forecast, and then finishes.
 */
package com.belmerix.weather.lib.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.c_2
import com.belmerix.weather.lib.R
import com.belmerix.weather.lib.model.ForecastLocation
import app.weather.databinding.LocationListBinding
import weather.forecast.ui.BaseLocationsActivity
import weather.forecast.ui.ForecastObserver
import weather.forecast.ui.LocationActions
import weather.forecast.ui.LocationActivityCallback
import weather.forecast.ui.LocationSuggestionClickListener
import weather.forecast.ui.LocationsAutoCompleteAdapter
import weather.forecast.ui.ManageLocationsCallbacks
import weather.forecast.ui.ManageLocationsViewModel
import app.locations.list.ClickListener
import app.locations.list.SpaceItemDecoration
import navigation.ForecastNavigator
import text.SearchTextWatcher
import util.AngleUtils

class ManageLocationsActivity : BaseLocationsActivity(), LocationActions{

  lateinit var binding: LocationListBinding
  lateinit var adapter: LocationsAutoCompleteAdapter
  /**
   * The two launchers differ only in the integer passed to LocationActivityCallback, which lets
   * one callback type tell location results from speech results.
   */
  val locationLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), LocationActivityCallback(this, 0))
  val speechLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), LocationActivityCallback(this, 1))
  val viewModel by viewModels<ManageLocationsViewModel>()
  val callbacks = ManageLocationsCallbacks(this)

  override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
      // Inside apply, adapter is the binding's variable and receives callbacks, while the
      // autocomplete adapter is stored in the activity's own adapter field below.
      binding = DataBindingUtil.setContentView<LocationListBinding>(this, R.layout.activity_manage_locations).apply {
          lifecycleOwner = this@ManageLocationsActivity
          adapter = callbacks
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowTitleEnabled(false)
          searchText.threshold = 0
          // With freezesText off, the view does not save its text in instance state, so a
          // recreated activity starts with an empty search field.
          searchText.setFreezesText(false)
          searchText.setAdapter(LocationsAutoCompleteAdapter(this@ManageLocationsActivity).also {
              this@ManageLocationsActivity.adapter = it
          })
          searchText.addTextChangedListener(SearchTextWatcher(this@ManageLocationsActivity, 2))
          searchText.setOnItemClickListener(LocationSuggestionClickListener(this@ManageLocationsActivity, this))

          // The free-form language model asks the recognizer for open dictation rather than short
          // commands.
          val speechIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
              putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
          }
          val speechManager = packageManager
          // resolveActivity returns null when no installed app handles speech recognition, and in
          // that case the search icon is hidden instead of getting a click handler.
          val speechInfo =  speechManager.resolveActivity(speechIntent, 0)
          if((speechInfo != null)) searchIcon.setOnClickListener(ClickListener(this, this@ManageLocationsActivity, 2, speechIntent))
          else searchIcon.visibility = View.GONE

          // A single callback instance, tagged with 2, handles pull-to-refresh.
          val listener = LocationActivityCallback(this@ManageLocationsActivity, 2)
          with(refreshLayout){
              setOnRefreshListener(listener)
              // The spinner background is taken from the current theme's inverse primary text
              // color instead of a fixed value.
              val bgColor = AngleUtils.getAttributeColor(android.R.attr.textColorPrimaryInverse, this@ManageLocationsActivity)
              setProgressBackgroundColorSchemeColor(bgColor)
              setColorSchemeResources(2131100567, 2131100394, 2131100280)
          }
          val decoration = SpaceItemDecoration(c_2.c(16))
          recyclerView.addItemDecoration(decoration)
      }
      viewModel.locations.observe(this, ForecastObserver(this, 1))
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return if (item.itemId == android.R.id.home) {
      onBackPressed()
      true
    }else{
      super.onOptionsItemSelected(item)
    }
  }

  /**
   * callingActivity is non-null only when this activity was started for a result. In that case the
   * location is returned under "forecast_location" with RESULT_OK; otherwise its forecast is
   * opened by id. Both paths finish the activity.
   */
  override fun returnLocation(
    forecastLocation: ForecastLocation
  ) {
    if (callingActivity != null) {
      val intent = Intent().apply { putExtra("forecast_location", forecastLocation) }
      setResult(Activity.RESULT_OK, intent)
    } else {
      ForecastNavigator.openForecast(this, forecastLocation.id)
    }
    finish()
  }

  companion object {
    const val NO_FLAGS = 0
  }

}
