/*
 * Shows a remote web page in a web view that is built in code, with DOM storage and JavaScript
 * enabled. The view is created in onCreateView and the page is loaded in onViewCreated. After
 * that, the view is paused, resumed and destroyed along with the fragment, so it does no work
 * while off screen and is released when the fragment's view goes away.
 */
package app.weather.map

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.facebook.internal.S_2
import com.belmerix.launcher3.widget.LollipopFixedWebView

class HurricaneMapFragment : Fragment() {
    private var webView: LollipopFixedWebView? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return LollipopFixedWebView(requireActivity()).apply {
            settings.domStorageEnabled = true
            settings.javaScriptEnabled = true
            webViewClient = S_2(this@HurricaneMapFragment, 2)
            webView = this
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        webView?.loadUrl("http://hurricane.dsig.net/")
    }

    override fun onPause() {
        webView?.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }

    override fun onDestroyView() {
        webView?.destroy()
        // The field is cleared so that the pause and resume handlers skip the destroyed view
        // through their null checks.
        webView = null
        super.onDestroyView()
    }

    companion object
}
