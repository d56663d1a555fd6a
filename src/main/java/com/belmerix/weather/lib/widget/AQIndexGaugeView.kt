/*
 * Gives the arc gauge base a fixed air-quality color scale and a value range of 0.5 to 5.5.
 */
package com.belmerix.weather.lib.widget

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.belmerix.weather.lib.R
import weather.widget.ArcGaugeView

class AQIndexGaugeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ArcGaugeView(context, attrs) {
    /**
     * Paired by index with positions, seven entries each; the first two entries share one color
     * and the last two share another.
     */
    override val colors: IntArray = intArrayOf(
        ContextCompat.getColor(context, R.color.light_green),
        ContextCompat.getColor(context, R.color.light_green),
        ContextCompat.getColor(context, R.color.green),
        ContextCompat.getColor(context, R.color.yellow),
        ContextCompat.getColor(context, R.color.orange),
        ContextCompat.getColor(context, R.color.maroon),
        ContextCompat.getColor(context, R.color.maroon)
    )
    override val positions = floatArrayOf(0f, 0.15f, 0.3f, 0.45f, 0.6f, 0.9f, 1f)
    override val minValue = 0.5
    override val maxValue: Double = 5.5
}
