/*
 * Acts as the layout inflater's view factory, so that while ad-free, inflating a listed ad view
 * yields a hidden, zero-height FrameLayout instead. Every other tag is passed to the wrapped
 * AppCompatDelegate's createView, so normal AppCompat widget handling still applies.
 * installViewFactory has to run before the inflater is first used, because it registers this
 * factory only when none is set yet.
 */
package adfree

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.app.AppCompatDelegateWrapper
import androidx.core.view.LayoutInflaterCompat
import com.belmerix.launcher3.ads.AdSettings
import timber.log.Timber

class AdFreeViewFactory(
    private val context: Context,
    appCompatDelegate: AppCompatDelegate
) : AppCompatDelegateWrapper(appCompatDelegate), LayoutInflater.Factory2 {

    /**
     * Compared with the exact tag name from the layout XML, so only fully qualified tags match.
     */
    private val adViewNames = arrayOf(
        "com.belmerix.ads.ui.LifecycleAwareNativeAdView"
    )

    override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet): View? {
        return createView(parent, name, context, attrs)
    }

    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? {
        return createView(null, name, context, attrs)
    }

    override fun createView(parent: View?, name: String, context: Context, attrs: AttributeSet): View? {

        // While ad-free, known ad views are swapped for an empty, hidden placeholder
        if (name in adViewNames && AdSettings.isAdFree(this.context)) {
            Timber.i("createView: replacing ad view, $name")
            // The parent's minimum height is cleared as well, so the removed ad leaves no empty
            // gap.
            return FrameLayout(this.context).also {
                it.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
                it.visibility = View.GONE
                (parent as? ViewGroup)?.minimumHeight = 0
            }
        } else {
            return super.createView(parent, name, context, attrs)
        }
    }

    override fun installViewFactory() {
        val layoutInflater = LayoutInflater.from(context)
        // A LayoutInflater accepts only one factory, so when another is already present this one
        // is not installed and the branch below only logs.
        if (layoutInflater.factory == null) {
            LayoutInflaterCompat.setFactory2(layoutInflater, this)
        } else if (layoutInflater.factory2?.javaClass?.name == "androidx.appcompat.app.AppCompatDelegateImpl") {
            Timber.i("installViewFactory: factory already installed")
        }
    }
}
