/*
 * Draws one rounded vertical bar per day, spanning that day's low to high temperature on a scale
 * shared by all days, with a gradient fill and rounded degree labels above and below. All layout
 * is computed in onDraw from data and the view size. In the layout editor, data starts with seven
 * sample days; otherwise it starts null and nothing is drawn until it is set.
 */
package com.belmerix.weather.lib.widget

import themes.AngleUtils
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.bumptech.glide.c_2
import com.belmerix.weather.lib.R
import weather.widget.Datum
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

class DailyTempsCandleSticksView @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null
) : View(context, set, 0) {
    private val highColor = ContextCompat.getColor(context, R.color.teal_200)
    private val lowColor = ContextCompat.getColor(context, R.color.purple_200)
    private val barPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint: TextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = c_2.n(14)
        typeface = Typeface.DEFAULT_BOLD
        color = AngleUtils.resolveTintColor(context)
    }
    private val cornerRadius = c_2.c(8)
    private val barWidth = c_2.c(12)
    /**
     * Each sample day is one day after the previous, with a high from 80 to 110 and a low from 45
     * to 72.
     */
    var data: List<Datum>? = if (isInEditMode) (0..6).map {
        val time = Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1) * it)
        val maxTemp = (80..110).random()
        val minTemp = (45..72).random()
        Datum(time, maxTemp.toDouble(), minTemp.toDouble())
    } else null

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        data?.let { data ->
            if (data.isEmpty()) return
            // Two text heights are kept out of the bar area, which leaves room for the low labels
            // under the lowest bars.
            val height = height.toFloat() - (textPaint.textSize * 2f)
            val numberOfBars = data.size
            // Equal gaps sit before, between and after the bars: width 1000 and seven bars of 40
            // give (1000 - 280) / 8 = 90, so bar 0 starts at 90 and bar 1 at 220.
            val spaceBetweenBars = (width - (numberOfBars * barWidth)) / (numberOfBars + 1)
            val maxTemp = data.maxOf { it.tempMax }
            val minTemp = data.minOf { it.tempMin }
            data.forEachIndexed { index, datum ->
                val left = ((index + 1) * spaceBetweenBars + index * barWidth).toFloat()
                val right = left + barWidth
                val centerX = left + (barWidth / 2f)
                val datumMaxTemp = datum.tempMax
                val datumMinTemp = datum.tempMin
                // With a range of 45 to 110, an area of 400, text size 40 and a day of 60 to 100,
                // the height is 40/65*400 - 80 = 166 and the bottom offset is 15*400/65 = 92, so
                // the bar runs from 142 to 308; no height drops below twice the corner radius.
                val renderHeight =
                    ((datumMaxTemp - datumMinTemp) / (maxTemp - minTemp) * height - 2 * textPaint.textSize).toInt()
                        .coerceAtLeast(cornerRadius * 2)
                val renderBottom = ((datumMinTemp - minTemp) * height / (maxTemp - minTemp)).toInt().toFloat()
                val barTop = height - renderHeight - renderBottom
                val top = barTop.toInt().toFloat()
                val bottom = top + renderHeight
                // The gradient runs from the high color at the bar top to the low color at its
                // bottom.
                barPaint.shader = LinearGradient(
                    0f,
                    barTop,
                    0f,
                    height - renderBottom,
                    highColor,
                    lowColor,
                    Shader.TileMode.CLAMP
                )
                canvas.drawRoundRect(
                    left,
                    top,
                    right,
                    bottom,
                    cornerRadius.toFloat(),
                    cornerRadius.toFloat(),
                    barPaint
                )
                val maxText = "${datumMaxTemp.roundToInt()}°"
                val maxTextWidth = textPaint.measureText(maxText)
                val maxTextLeft = (centerX - (maxTextWidth / 2f))
                // The high label's baseline sits half a text size above the bar, and the low
                // label's sits 1.4 text sizes below it.
                val maxTextTop = top - (textPaint.textSize / 2)
                canvas.drawText(maxText, maxTextLeft, maxTextTop, textPaint)
                val minText = "${datumMinTemp.roundToInt()}°"
                val minTextWidth = textPaint.measureText(minText)
                val minTextLeft = (centerX - (minTextWidth / 2f))
                val minTextTop = bottom + textPaint.textSize * 1.4f
                canvas.drawText(minText, minTextLeft, minTextTop, textPaint)
            }
        }
    }
}
