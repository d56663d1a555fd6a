/*
 * Shows a radar web page in a data-bound web view and implements the map controls for it. The page
 * is first loaded for the centre of the hosting WeatherMapsActivity. locateUser reloads the page
 * for the device location: it checks fine location permission, looks up the location on the IO
 * dispatcher, and switches to the main dispatcher before touching the view or showing a message.
 * The zoom controls run JavaScript in the page and log the result through EvaluateCallback.
 */
package app.weather.map

import analytics.requestFineLocationPermission
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import permissions.hasPermission
import app.weather.databinding.WebViewBinding
import com.bumptech.glide.d_2
import com.facebook.internal.S_2
import com.belmerix.weather.lib.R
import com.belmerix.weather.lib.activity.map.WeatherMapsActivity
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class WeatherMapFragment2 : Fragment(), MapControlsListener {
    private var binding: WebViewBinding? = null

    override fun locateUser() {
        // Without fine location permission this only asks for it. The radar stays where it is
        // until locateUser runs again.
        if (!hasPermission(requireActivity(), ACCESS_FINE_LOCATION)) {
            requireActivity().requestFineLocationPermission(0)
        } else {
            lifecycleScope.launch(Dispatchers.IO) {
                val location = (requireActivity() as WeatherMapsActivity).locationManager.getLocation()
                if (location == null) {
                    withContext(Dispatchers.Main) {
                        d_2.C(R.string.no_location_found, requireActivity())
                    }
                }
                else {
                    withContext(Dispatchers.Main) {
                        loadRadarForLocation(location.latitude, location.longitude)
                    }
                }
            }
        }
    }

    /**
     * Coordinates are formatted to five decimals with Locale.US so the decimal separator is always
     * a point; for example, latitude 48.8566 becomes "48.85660". Both parameters are appended
     * after the existing zoom parameter.
     */
    fun loadRadarForLocation(lat: Double, lon: Double) {
        binding?.webView?.loadUrl(Uri.parse("https://api.mobileradarservices.com/?zoom=8")
            .buildUpon()
            .appendQueryParameter("lat", "%.5f".format(Locale.US, lat))
            .appendQueryParameter("long", "%.5f".format(Locale.US, lon))
            .toString())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_default_map, container, false)
        binding?.lifecycleOwner = viewLifecycleOwner
        binding?.content = this@WeatherMapFragment2
        binding?.webView?.apply {
            settings.domStorageEnabled = true
            settings.javaScriptEnabled = true
            webViewClient = S_2(this@WeatherMapFragment2, 1)
        }
        (requireActivity() as WeatherMapsActivity).apply {
            // This runs before the binding is returned, so the first page load uses the activity's
            // centre. The cast requires the host activity to be a WeatherMapsActivity.
            loadRadarForLocation(center.latitude, center.longitude)
        }
        return binding!!.root
    }

    override fun zoomOut(v: View) {
        Timber.d("onZoomOutClicked: ${v.id}")
        binding?.webView?.evaluateJavascript("map.zoomOut();", EvaluateCallback(0))
    }

    override fun zoomIn(v: View) {
        Timber.d("onZoomInClicked: ${v.id}")
        binding?.webView?.evaluateJavascript("map.zoomIn();", EvaluateCallback(1))
    }

    /**
     * The callback only logs the script result. controlType is 0 for zoom out and 1 for zoom in.
     */
    class EvaluateCallback(val controlType: Int) : ValueCallback<String?> {
        override fun onReceiveValue(value: String?) {
            Timber.d("onReceiveValue: controlType=$controlType, value=$value")
        }

    }

    companion object
}
