package app.weather.map

import android.view.View
import android.widget.AdapterView

/**
 * The layer spinner of the map overlay: the chosen position is the MapLayer ordinal.
 */
internal class LayerSelectedListener(private val fragment: WeatherMapFragment) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        fragment.setMapLayer(MapLayer.values()[position])
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
