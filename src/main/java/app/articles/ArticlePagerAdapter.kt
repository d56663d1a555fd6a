/*
 * Two-page pager that shows an article list sorted by NEW on page 0 and by RPM on page 1, caching
 * the created fragments by position.
 */
package app.articles

import com.belmerix.spoco.R
import android.content.Context
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class ArticlePagerAdapter(
    val context: Context,
    fm: FragmentManager
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * Insertion-ordered cache of live pages; an entry is dropped when the pager destroys its page,
     * so getItem then builds a fresh fragment.
     */
    val fragments = LinkedHashMap<Int, Fragment>()

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        super.destroyItem(container, position, obj)
        fragments.remove(position)
    }

    /**
     * Must agree with the sort orders and titles below.
     */
    override fun getCount(): Int = 2

    override fun getItem(position: Int): Fragment =
        fragments.getOrPut(position) {
            val sortOrder =
                if (position == 0) EventListener2.NEW else EventListener2.RPM
            ArticleListFragment().apply {
                arguments = bundleOf("article_sort" to sortOrder.name)
            }
        }

    override fun getPageTitle(position: Int): CharSequence? = when (position) {
        0 -> context.getString(R.string.articles_guide)
        1 -> context.getString(R.string.event_guide)
        else -> null
    }
}
