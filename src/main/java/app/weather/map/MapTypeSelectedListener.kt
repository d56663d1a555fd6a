package app.weather.map

import android.view.View
import android.widget.AdapterView
import com.belmerix.weather.lib.activity.map.WeatherMapsActivity

/**
 * The toolbar spinner of WeatherMapsActivity: the chosen position is the MapType ordinal.
 */
class MapTypeSelectedListener(private val activity: WeatherMapsActivity) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        activity.setDisplayedMap(MapType.values()[position])
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
