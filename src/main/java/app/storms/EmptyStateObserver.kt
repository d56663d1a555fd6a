/*
 * Shows the fragment's content layout and plays its animation when the adapter's list is empty,
 * and hides the layout and pauses the animation otherwise.
 */
package app.storms

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ItemAdapter

class EmptyStateObserver(
    private val fragment: WeatherStormsFragment,
    private val adapter: ItemAdapter
) : RecyclerView.AdapterDataObserver() {
    override fun onChanged() {
        // Nothing happens while the fragment has no binding.
        fragment.binding?.run {
            if (this@EmptyStateObserver.adapter.items.isEmpty()) {
                // The visibility checks keep repeated notifications from restarting or re-pausing
                // the animation.
                if (contentLayout.visibility != View.VISIBLE) {
                    contentLayout.visibility = View.VISIBLE
                    lottieView.playAnimation()
                }
            } else if (this@EmptyStateObserver.adapter.items.isNotEmpty()) {
                if (contentLayout.visibility == View.VISIBLE) {
                    contentLayout.visibility = View.GONE
                    lottieView.pauseAnimation()
                }
            }
        }
    }
}
