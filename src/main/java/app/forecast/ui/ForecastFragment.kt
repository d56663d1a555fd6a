/*
 * Shows the current forecast for one saved location inside a themed fragment that dismisses itself
 * when it has no arguments. onCreateView inflates a binding that wires this fragment and the view
 * model into the layout and sets up a pager with its page indicator. onViewCreated then reads the
 * location id from the arguments and loads that location on a background coroutine. It formats the
 * name, update time, temperature, condition text and icon into the view model's observable fields,
 * which the binding shows.
 */
package app.forecast.ui

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.weather.WeatherUtils
import app.weather.databinding.OnboardingBinding
import formatting.DescriptionFormatter
import com.bumptech.glide.d_2
import com.belmerix.weather.lib.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import text.style.TypefaceColorSpan
import java.util.Date
import kotlin.math.roundToInt

class ForecastFragment : BaseForecastFragment(), app.forecast.ui.ForecastCallbacks {
    val viewModel: ForecastViewModel by viewModels()

    /**
     * Assigned at the end of onCreateView and stays null before that.
     */
    var binding: OnboardingBinding? = null
    val pagerAdapter = ForecastPagerAdapter()

    override fun getTheme(): Int = R.style.ForecastTheme

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = OnboardingBinding.inflate(inflater, container, false).apply {
        // Using the view's lifecycle rather than the fragment's ties the binding's updates to the
        // life of this view.
        lifecycleOwner = viewLifecycleOwner
        pageModel = this@ForecastFragment
        pageSettings = viewModel

        val pageChangeCallback = PageChangeListener(this)
        pager.registerOnPageChangeCallback(pageChangeCallback)
        pager.adapter = pagerAdapter
        // The indicator gets the pager only after the adapter is set on it.
        indicator.setViewPager(pager)
        binding = this
    }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val args = arguments
        // Without arguments there is no location id, so the string resource and activity go to
        // d_2.C, the fragment dismisses, and the return keeps the load below from running.
        if (args == null) {
            d_2.C(R.string.notification_cancel_equalizing_message, requireActivity())
            dismiss()
            return
        }
        // Bundle.getLong returns 0 when the key is absent.
        val locationId = args.getLong("forecast_location_id")

        // The load runs on the Default dispatcher in the view model's scope, so it stays off the
        // main thread and is cancelled when the view model is cleared.
        viewModel.viewModelScope.launch(Dispatchers.Default) {
            val loc = viewModel.repo.forecastLocationDao.loadLocation(locationId)
            // A location that is not found gives a null loc, so every field below falls back to an
            // empty or placeholder value.
            val normalizedLocationName = WeatherUtils.normalizeCommaList(loc?.name)
            // The part before the first comma is shown in bold
            viewModel.nameText.set(SpannableString(normalizedLocationName ?: "").let {
                if (normalizedLocationName?.contains(',') == true) {
                    it.setSpan(
                        TypefaceColorSpan(Typeface.DEFAULT_BOLD, Color.WHITE),
                        0,
                        it.indexOf(',', 0),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
                it
            })
            viewModel.updatedText.set(loc?.let {
                // updatedAt is passed to Date as epoch milliseconds.
                viewModel.dateFormat.format(Date(it.updatedAt))
            } ?: "")

            val roundedTemp = loc?.forecast?.currentData?.temp?.roundToInt()
            // roundToInt turns 21.6 into 22, shown as "22°"; a missing temperature shows "-°".
            viewModel.tempText.set(String.format("%s\u00b0", roundedTemp?.toString() ?: "-"))
            // firstNotNullOfOrNull { it } skips null entries and takes the first real one.
            val weatherInfo = loc?.forecast?.currentData?.weatherList?.firstNotNullOfOrNull { it }

            viewModel.conditionText.set(weatherInfo?.run { DescriptionFormatter.format(moreInfo) } ?: "")
            // A null conditionId is passed as 0, and with no weather entry at all the default
            // widget icon is used.
            viewModel.iconRes.set(weatherInfo?.let { WeatherUtils.getWeatherIconRes(it.conditionId ?: 0, it.iconCode) } ?: R.drawable.weatherservice_widget_default)
        }
    }
}
