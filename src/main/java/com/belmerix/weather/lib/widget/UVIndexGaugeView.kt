package com.belmerix.weather.lib.widget

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.belmerix.weather.lib.R
import weather.widget.ArcGaugeView

/**
 * The arc gauge of the UV-index card: from low (green) to extreme (violet), one band per risk
 * category of the card's label (below 3, 3, 6, 8, 11 and up).
 */
class UVIndexGaugeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ArcGaugeView(context, attrs) {
    override val colors: IntArray = intArrayOf(
        ContextCompat.getColor(context, R.color.uv_gauge_low),
        ContextCompat.getColor(context, R.color.uv_gauge_moderate),
        ContextCompat.getColor(context, R.color.uv_gauge_high),
        ContextCompat.getColor(context, R.color.uv_gauge_very_high),
        ContextCompat.getColor(context, R.color.uv_gauge_extreme)
    )
    override val positions = floatArrayOf(0f, 0.2f, 0.45f, 0.65f, 1f)
    override val minValue = 1.0
    override val maxValue: Double = 11.0
}
