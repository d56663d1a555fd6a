/*
 * Attached by the presenter to the host's fragment manager. Once a Tab fragment's activity is
 * created, it links the fragment's listener to the presenter's proxy. After the proxy is released,
 * nothing is attached.
 */
package app.gdpr

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import timber.log.Timber
import utils.Tab

class FragmentCallbacks(val presenter: GdprPresenter) : FragmentManager.FragmentLifecycleCallbacks() {

    override fun onFragmentActivityCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
        Timber.d("onFragmentActivityCreated: f = [$f]")
        if (f is Tab) {
            presenter.consentActivity?.let { f.listener.attach(it, true) }
        }
    }
}
