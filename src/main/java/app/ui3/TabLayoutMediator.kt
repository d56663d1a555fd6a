package app.ui3

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import app.news.NewsCallbacks
import com.belmerix.weather.lib.activity.storms.WeatherStormsActivity

// Links a TabLayout and a ViewPager2; tab titles come from the storms screen.
class TabLayoutMediator(
    val tabLayout: TabLayout,
    val viewPager: ViewPager2,
    val host: NewsCallbacks
) {
    var adapter: RecyclerView.Adapter<*>? = null
    var attached = false

    fun populateTabs() {
        val tab = tabLayout
        tab.removeAllTabs()
        // Tabs are cleared before the adapter check, so with no adapter the layout is left with no
        // tabs.
        val pagerAdapter = adapter ?: return

        val count = pagerAdapter.itemCount
        for (i in 0 until count) {
            val newTab = tab.newTab()
            val activity = host.owner as WeatherStormsActivity
            // Index 1 gets one title and every other index gets the other.
            newTab.setText(if (i == 1) activity.getString(2131886550) else activity.getString(2131886541))
            tab.addTab(newTab, false)
        }

        if (count > 0) {
            val lastTabIndex = tab.tabCount - 1
            // Clamped to the last tab. For example, currentItem 5 with 3 tabs selects index 2.
            val curPos = Math.min(viewPager.currentItem, lastTabIndex)
            if (curPos != tab.selectedTabPosition) {
                tab.selectTab(tab.getTabAt(curPos), true)
            }
        }
    }
}
