/*
 * Shows the AirNow fire map in a WebView, centred on coordinates passed in the fragment's
 * arguments. onCreateView builds the WebView with JavaScript, DOM storage and geolocation turned
 * on, and keeps it in a field. onViewCreated then reads that field and loads the map URL. The
 * pause, resume and destroy callbacks all forward to that same instance.
 */
package app.weather.map

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.belmerix.launcher3.widget.LollipopFixedWebView

internal class AirNowFragment : Fragment() {
    /**
     * Holds the WebView made in onCreateView so the later lifecycle callbacks can reach it; it is
     * null before the view exists.
     */
    private var webView: LollipopFixedWebView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view: LollipopFixedWebView = LollipopFixedWebView(requireActivity())
        val wvs = view.settings
        wvs.javaScriptCanOpenWindowsAutomatically = true
        wvs.javaScriptEnabled = true
        wvs.domStorageEnabled = true
        wvs.setGeolocationEnabled(true)
        webView = view
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        webView?.destroy()
    }

    override fun onPause() {
        webView?.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onViewCreated depends on onCreateView having stored the WebView first; with no WebView,
        // nothing is loaded.
        val webView = webView ?: return
        webView.loadUrl(
                Uri.parse(
                        "https://fire.airnow.gov/?zoom=8"
                ).buildUpon().apply {
                    // Latitude and longitude are added as query parameters after zoom=8. The fixed
                    // fallback pair is used only when the fragment has no arguments bundle.
                    appendQueryParameter(
                            "lat",
                            (arguments?.getDouble(
                                    "latitude"
                            ) ?: 40.774672).toString())
                    appendQueryParameter(
                            "lng",
                            (arguments?.getDouble(
                                    "longitude"
                            ) ?: -73.973019).toString())
                }.build().toString()
        )
    }

    companion object {
        const val DEFAULT_INT = 0
    }
}
