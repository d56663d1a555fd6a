/*
 * Draws one bar per UV index in uvis, with height proportional to the index over a scale of 12 and
 * a floor that keeps its rounded corners intact. Each bar is coloured by its UV category, with a
 * gradient down to a darker shade of that colour. Layout is recomputed from the measured size on
 * every draw.
 */
package com.belmerix.weather.lib.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.belmerix.weather.lib.R
import colors.getDarkerShade

class UVIndexBarsLayout @JvmOverloads constructor(context: Context,
                                                  atts: AttributeSet?): View(context, atts) {
    var uvis: DoubleArray? = null
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val cornerRadius: Int  //radius of bar rect
    private val barSpacing: Int  //space between rects
    /**
     * Three corner radii keep a short bar tall enough for its rounded corners to fit.
     */
    private val minBarHeight: Int
        get() {
            return cornerRadius * 3
        }

    init {
        val array = context.obtainStyledAttributes(atts, R.styleable.UVIndexBarsLayout)
        cornerRadius = array.getDimensionPixelSize(0, 0)
        barSpacing = array.getDimensionPixelSize(1, 0)
        array.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val uvis = uvis ?: return
        if (uvis.isEmpty()) return

        val barWidth = (measuredWidth - (uvis.size +1) * barSpacing) / uvis.size
        uvis.forEachIndexed { index, uvi ->
            val fsp = (barSpacing * (index + 1)) + (index * barWidth)
            //ensure bar does not get too small
            val barHeight =
                ((measuredHeight * uvi) / 12).toInt().coerceAtLeast(minBarHeight)
            val top = height - barHeight
            // These are the UV category bands, checked from the top down: 11 and above, 8 up to
            // 11, 6 up to 8, 3 up to 6 and below 3; for example, 7.9 falls in high.
            val background = when {
                uvi >= 11 -> ContextCompat.getColor(context, R.color.uvindex_extreme)
                uvi >= 8 -> ContextCompat.getColor(context, R.color.uvindex_very_high)
                uvi >= 6 -> ContextCompat.getColor(context, R.color.uvindex_high)
                uvi >= 3 -> ContextCompat.getColor(context, R.color.uvindex_moderate)
                else -> ContextCompat.getColor(context, R.color.uvindex_low)
            }
            // The category colour is at the bar's top and its darker shade at the view's bottom
            // edge.
            barPaint.shader = LinearGradient(0f, height - barHeight.toFloat(), 0f,
                height.toFloat(),
                background,
                getDarkerShade(background),
                Shader.TileMode.CLAMP)
            // Unlike a top-only path, drawRoundRect rounds all four corners of the bar.
            canvas.drawRoundRect(
                fsp.toFloat(), top.toFloat(), (fsp + barWidth).toFloat(),
                height.toFloat(), cornerRadius.toFloat(),
                cornerRadius.toFloat(), barPaint)
        }
    }
}
