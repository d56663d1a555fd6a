/*
 * Shows a list of articles for one sort order, with native ads mixed into it. onCreate takes the
 * sort order from saved state or from the arguments, and that order sets the cache key and the
 * section. The order is saved again when state is saved. Once the view exists, the ad-wrapping
 * adapter is attached and starts loading ads. If content is allowed, a controller then fills the
 * inner article adapter page by page as the user scrolls.
 */
package app.articles

import com.belmerix.spoco.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.access.isContentAllowed
import app.articles2.ArticleListController
import app.articles2.LoadingState
import app.locations.list.SpaceItemDecoration
import app.mobileweb.articles.ArticleAdapter
import com.belmerix.ads.ui.adapter.MaxRecyclerAdapterLazy
import com.belmerix.ads.ui.binding.MaxNativeAdViewBindings

class ArticleListFragment : Fragment() {

    /**
     * Used when neither saved state nor arguments give an order; a restored value must match an
     * EventListener2 constant name.
     */
    var sortOrder: EventListener2 = EventListener2.NEW

    /**
     * Built on first access as a new ArticleAdapter for this fragment's activity and cache key; it
     * is typed Any, so callers cast it.
     */
    val articleAdapter by lazy(ListFragmentSupplier(this, 3))

    /**
     * Wraps articleAdapter with native ads using the SPARSE placement; its inputs come from lazy
     * suppliers, so the fragment must be attached when value is first read.
     */
    val adapterLazy = MaxRecyclerAdapterLazy(
        ListFragmentSupplier(this, 0),
        ListAdapterSupplier(this),
        ListFragmentSupplier(this, 1),
        ListFragmentSupplier(this, 2),
        MaxNativeAdViewBindings.Medium().build(),
        AdPlacerSettingsConfigurer.SPARSE,
    )

    companion object {
        const val defaultIndex: Int = 0
    }

    /**
     * For NEW this gives articles_list_NEW, so each sort order keeps a separate cache.
     */
    fun cacheKey(): String = "articles_list_${sortOrder.name}"

    override fun onCreate(savedInstanceState: Bundle?) {
        // An unknown stored name makes EventListener2.valueOf throw in the assignment below.
        super.onCreate(savedInstanceState)
        // saved state wins over the fragment arguments
        sortOrder =
            savedInstanceState?.getString("article_sort", sortOrder.name)?.let(EventListener2::valueOf)
                ?: arguments?.getString("article_sort", sortOrder.name)?.let(EventListener2::valueOf)
                ?: sortOrder
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_article_list, container, false)

    override fun onDestroy() {
        // Only an adapter that was already built is destroyed; reading value here would create one
        // just to tear it down.
        if (adapterLazy.isInitialized()) {
            adapterLazy.value.destroy()
        }
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("article_sort", sortOrder.name)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView?.adapter = adapterLazy.value.apply {
            loadAds()
        }

        val minVerticalMargin = com.bumptech.glide.c_2.c(10)
        recyclerView?.addItemDecoration(SpaceItemDecoration(minVerticalMargin))

        // Without content access, no page is loaded and only the notice is shown.
        if (requireActivity().isContentAllowed()) {
            val articlesHelper =
                ArticleListController(requireActivity(), articleAdapter as ArticleAdapter, cacheKey()).apply {
                    sponsored = false
                    // The section id is the lowercase sort name, for example new or rpm.
                    sectionId = sortOrder.name.lowercase()
                    // The footer requests the next page from scroll events, so it is also
                    // registered as a scroll listener.
                    footer = LoadingState(recyclerView!!) { loadNextPage() }
                    recyclerView.addOnScrollListener(footer!!)
                }
            // Loads the first page; later pages are requested by the footer.
            articlesHelper.loadNextPage()
        } else {
            view.findViewById<TextView>(R.id.notAllowed)?.visibility = View.VISIBLE
        }
    }
}
