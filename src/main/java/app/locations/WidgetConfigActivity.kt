/*
 * Base screen for choosing which stored forecast location an app widget shows. Subclasses supply
 * the widget provider class and the settings key for each widget id. onCreate reads the widget id
 * from the launching intent and finishes at once if it is missing; otherwise it loads the saved
 * location id and observes the location list. The select action is enabled only once a location is
 * chosen. Saving writes the id under the widget's key, broadcasts an update to the provider's
 * widgets and returns RESULT_OK with the widget id.
 */
package app.locations

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import analytics.getSettings
import app.news.NewsCallbacks
import app.weather.api.WeatherRepository
import com.belmerix.weather.lib.R
import com.belmerix.weather.lib.model.ForecastLocation
import timber.log.Timber

abstract class WidgetConfigActivity: AppCompatActivity() {
    companion object {
        const val INVALID_WIDGET_ID = AppWidgetManager.INVALID_APPWIDGET_ID
    }

    private var widgetId = INVALID_WIDGET_ID
    /**
     * 0 means no location is chosen; while it is 0, the select action is disabled and does
     * nothing.
     */
    var selectedLocationId = 0L
    var adapter: LocationAdapter? = null
    var weatherRepository: WeatherRepository? = null

    private val viewModel: ConfigViewModel by viewModels()

    /**
     * This is registered as a field initializer, so it is registered before the activity starts,
     * as the Activity Result API requires.
     */
    val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ::onActivityResult
    )

    fun insertLocation(location: ForecastLocation, onInserted: (Long) -> Unit) {
        val data = viewModel.insert(location)
        // Deliver the id of the stored location once
        data.observe(this) { id ->
            data.removeObservers(this)
            // Observers are removed before onInserted runs, so any later value on this LiveData
            // would not call it again.
            onInserted(id)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Default result
        setResult(RESULT_CANCELED)
        // The ?: fallback covers an intent with no extras as well as a missing EXTRA_APPWIDGET_ID.
        widgetId = intent?.extras?.getInt(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            INVALID_WIDGET_ID
        ) ?: INVALID_WIDGET_ID

        if (widgetId == INVALID_WIDGET_ID) {
            Toast.makeText(this, "Invalid widget id", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        val settings = getSettings()
        val key = getWidgetPreferenceKey(widgetId)
        // A widget with no saved location reads 0 and starts with nothing selected.
        selectedLocationId = settings.getLong2(key, 0L)

        viewModel.locations.observe(this, ::onLocationsLoaded)
    }

    final override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_widget_config_activity, menu)
        return true
    }

    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            R.id.action_select -> {
                if (selectedLocationId != 0L) {
                    saveWidgetLocation(selectedLocationId)
                    Timber.d("onOptionsItemSelected: result ok")
                }

                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    final override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val item = menu.findItem(R.id.action_select)
        // The enabled state changes only when the menu is prepared again, so changing
        // selectedLocationId alone does not update it.
        item.isEnabled = selectedLocationId != 0L
        return true
    }

    abstract fun getWidgetProviderClass(): Class<*>
    abstract fun getWidgetPreferenceKey(appWidgetId: Int): String

    fun saveWidgetLocation(locationId: Long) {
        // Save selection
        val settings = getSettings()
        val key = getWidgetPreferenceKey(widgetId)
        settings.putLong2(key, locationId)

        // Trigger an update for the widget
        val widgetManager = AppWidgetManager.getInstance(this)
        val providerClass = getWidgetProviderClass()
        val componentName = ComponentName(this, providerClass)
        // The broadcast carries every id returned for this provider, so all of its widgets
        // refresh, not only widgetId.
        val widgetIds = widgetManager.getAppWidgetIds(componentName)
        val broadcastIntent = Intent(this, getWidgetProviderClass()).apply {
            action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds)
        }
        sendBroadcast(broadcastIntent)

        // Let the Android framework know that the user is finished
        val resultIntent = Intent()
        resultIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
        // The app widget host reads EXTRA_APPWIDGET_ID from this result to know which widget was
        // configured.
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    private fun onLocationsLoaded(locations: List<ForecastLocation>) {
        for (loc in locations) {
            Timber.i("Widget location: %s", loc)
        }
        // This runs on every change to forecast_location, because the observed LiveData reruns its
        // query each time.
        LocationsLoadedCallback(this).invoke(locations)
    }

    private fun onActivityResult(result: ActivityResult) {
        Timber.i("Activity Result: %s", result)
        // The location picked on the map (LocationSelectActivity) is stored and selected.
        NewsCallbacks(this).onActivityResult(result)
    }

}
