package maps

import android.app.Application
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import com.belmerix.weather.lib.R
import com.belmerix.weather.lib.activity.map.WeatherMapsActivity
import org.robolectric.Robolectric

val app: Application get() = ApplicationProvider.getApplicationContext()

/** Starts the maps screen as Android would for this intent (with its component, or resolved from the manifest). */
fun openMaps(intent: Intent): WeatherMapsActivity {
    if (intent.component == null) {
        val found = app.packageManager.queryIntentActivities(intent, 0).single().activityInfo
        intent.setClassName(found.packageName, found.name)
    }
    return Robolectric.buildActivity(WeatherMapsActivity::class.java, intent).setup().get()
}

/** The map fragment shown in the screen's container. */
val WeatherMapsActivity.shown: Fragment? get() = supportFragmentManager.findFragmentById(R.id.container)
