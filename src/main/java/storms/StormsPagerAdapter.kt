package storms

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.storms.WeatherStormsFragment
import com.belmerix.weather.lib.activity.storms.WeatherStormsActivity

/**
 * The two pages of the storms screen: position 0 lists the active storms and position 1 the
 * inactive ones, passed to the page as its "status" argument.
 */
class StormsPagerAdapter(activity: WeatherStormsActivity) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment =
        WeatherStormsFragment().apply {
            arguments = bundleOf("status" to position)
        }
}
