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

    /**
     * Takes the pager's adapter, makes one tab per page and keeps the selected tab and the current
     * page in step both ways. The pager must have its adapter before this is called.
     */
    fun attach() {
        check(!attached) { "TabLayoutMediator is already attached" }
        adapter = checkNotNull(viewPager.adapter) {
            "TabLayoutMediator attached before ViewPager2 has an adapter"
        }
        attached = true
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                if (position != tabLayout.selectedTabPosition && position < tabLayout.tabCount) {
                    tabLayout.selectTab(tabLayout.getTabAt(position))
                }
            }
        })
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewPager.setCurrentItem(tab.position, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        populateTabs()
    }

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
