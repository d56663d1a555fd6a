/*
 * Holds what the forecast screen binds to: the repository the fragment loads from, a date format,
 * and observable fields that the fragment fills from a background coroutine and the layout reads.
 */
package app.forecast.ui

import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.ViewModel
import app.forecast.data.ForecastLocationRepository
import java.text.SimpleDateFormat
import java.util.Locale

class ForecastViewModel(forecastLocationRepo: ForecastLocationRepository) : ViewModel() {
    val repo: ForecastLocationRepository = forecastLocationRepo

    /**
     * The pattern gives output like "Monday, Jan 6 • 3:05 PM" in the default locale at
     * construction time.
     */
    val dateFormat = SimpleDateFormat("EEEE, MMM d \u2022 h:mm a", Locale.getDefault())

    val nameText = ObservableField<CharSequence>()
    val updatedText = ObservableField<String>()
    val tempText = ObservableField<String>()
    val conditionText = ObservableField<String>()
    val iconRes = ObservableInt()
}
