package app.forecast.ui

import androidx.viewpager2.widget.ViewPager2
import app.weather.databinding.OnboardingBinding
import timber.log.Timber

/**
 * Follows the background pager of the share sheet.
 */
class PageChangeListener(val binding: OnboardingBinding) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        Timber.d("onPageSelected: background $position")
    }
}
