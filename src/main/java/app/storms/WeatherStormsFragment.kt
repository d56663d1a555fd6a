/*
 * Shows either active or inactive storms in a list with native ads mixed in. The "status" argument
 * picks which view model LiveData to observe and which item type to build. onCreateView wraps the
 * item adapter in the ad adapter and starts loading ads, and onDestroyView destroys it. Selecting
 * a storm opens WeatherStormActivity.
 */
package app.storms

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.adapter.ItemAdapter
import app.adapter.ListItem
import app.locations.list.SpaceItemDecoration
import app.locations.list.GridSpacingDecoration
import app.shadow.ResourceItem
import app.weather.R
import app.weather.databinding.LottieListBinding
import app.weather.items.HurricaneItem
import app.weather.items.HurricaneListItem
import com.bumptech.glide.c_2
import com.belmerix.ads.ui.adapter.MaxRecyclerAdapterLazy
import com.belmerix.ads.ui.binding.MaxNativeAdViewBindings
import com.belmerix.weather.api.model.HurricaneResponse.Hurricane
import com.belmerix.weather.lib.activity.storms.WeatherStormActivity
import app.sorting.HurricaneComparator

class WeatherStormsFragment : Fragment(), ForecastViewModel {
    /**
     * Fragments in the same activity share this instance and its single storms LiveData, so both
     * tabs reuse one fetch.
     */
    private val viewModel: WeatherStormsViewModel by activityViewModels()
    private val adapter: ItemAdapter by lazy(CreateStormAdapter(this))
    /**
     * Handed to the ad adapter through a lambda as its storage key.
     */
    private val storageKey = "weather_storms"
    var binding: LottieListBinding? = null
    /**
     * The lambdas defer the activity, adapter and string lookups until value is first read in
     * onCreateView, once the fragment is attached; requireActivity would throw if called during
     * construction.
     */
    private val adAdapter = MaxRecyclerAdapterLazy(
        { requireActivity() },
        { adapter },
        { getString(R.string.applovin_ad_unit_id_storms) },
        { storageKey },
        MaxNativeAdViewBindings.Custom(R.layout.native_ad_item_extra_wide).build(),
        AdPlacerSettingsConfig.DEFAULT
    )

    /**
     * The whole Hurricane travels as the "storm" extra, so its type must satisfy one of the
     * putExtra overloads.
     */
    override fun onStormSelected(storm: Hurricane) {
        requireActivity().apply {
            startActivity(
                Intent(
                    this,
                    WeatherStormActivity::class.java
                ).putExtra("storm", storm)
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = LottieListBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner

        // The layout binds the ad-wrapping adapter, not the item adapter, and ads start loading as
        // soon as the view exists.
        binding.adapter = adAdapter.value.apply {
            loadAds()
        }

        binding.recyclerView.apply {
            addItemDecoration(SpaceItemDecoration(c_2.c(16)))
            addItemDecoration(
                GridSpacingDecoration().apply {
                    spacing = c_2.c(16)
                    topSpacing = c_2.c(4)
                    includeEdge = true
                }
            )
        }
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        // Releases the ad adapter's resources before the view is torn down.
        adAdapter.value.destroy()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A "status" of 1 means inactive storms; missing arguments or any other value fall back to
        // active storms.
        if (arguments?.getInt("status") == 1) {
            viewModel.inactiveStorms.observe(viewLifecycleOwner, this::onStormsUpdated)
        } else {
            viewModel.activeStorms.observe(viewLifecycleOwner, this::onStormsUpdated)
        }
    }

    private fun onStormsUpdated(storms: List<Hurricane>) {
        // Must repeat the check in onViewCreated: inactive storms are each wrapped in a
        // HurricaneListItem, and active ones become HurricaneItem.
        if (arguments?.getInt("status") == 1) {
            val sortedItems = storms.sortedWith(HurricaneComparator(5))
                .map { HurricaneListItem(listOf(it)) }
            adapter.setItems(buildList<ListItem> {
                addAll(sortedItems)
                // Every list, even an empty one, ends with this ResourceItem.
                add(ResourceItem(16))
            })
        } else {
            val sortedItems = storms.sortedWith(HurricaneComparator(6))
                .map { HurricaneItem(it) }
            adapter.setItems(buildList<ListItem> {
                addAll(sortedItems)
                add(ResourceItem(16))
            })
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
