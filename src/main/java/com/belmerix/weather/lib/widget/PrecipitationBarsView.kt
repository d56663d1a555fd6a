/*
 * Draws one bar per value in data, each scaled against the largest value, with rounded top
 * corners, a vertical gradient fill and a numeric label centred above it. The constructor reads
 * the corner radius and the bar spacing from styled attributes. onDraw recomputes the whole layout
 * from measuredWidth and measuredHeight on every pass. Nothing here calls invalidate when data or
 * unit change, so new values appear only on the next draw.
 */
package com.belmerix.weather.lib.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.bumptech.glide.c_2
import com.belmerix.weather.lib.R
import java.text.DecimalFormat
import units2.Length

class PrecipitationBarsView @JvmOverloads constructor(context: Context, atts: AttributeSet?):
    View(context, atts) {
    companion object {
        /**
         * With "#" before the point, values below one lose their leading zero, so 0.5 prints as
         * ".5" and 0.0 as ".0".
         */
        private val oneDecimalFormat = DecimalFormat("#.0")
        private val twoDecimalFormat = DecimalFormat("#.00")
        private val threeDecimalFormat = DecimalFormat("#.000")
    }

    private val startColor = ContextCompat.getColor(context, R.color.sky_background_end)
    private val endColor = ContextCompat.getColor(context, R.color.sky_background_start)
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val labelPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = c_2.n(12)
        typeface = Typeface.DEFAULT_BOLD
        color = startColor
    }
    private var barCornerRadius: Int = 0 //radius of bar rect
    private val barSpacing: Int  //space between rects
    private val barPath = Path()
    private val barRect = RectF()
    /**
     * Holds the x/y radius pairs for top-left, top-right, bottom-right and bottom-left, so only
     * the two top corners of a bar are rounded.
     */
    private var cornerRadii = FloatArray(8)
    var unit: Int = 0
    var data: List<Double>? = null

    init {
        val array = context.obtainStyledAttributes(atts, R.styleable.PrecipitationBarsView)
        // barCornerRadius is still 0 here, so the default radius is 0 when the attribute is
        // missing.
        setBarCornerRadius(array.getDimensionPixelSize(0, barCornerRadius))
        barSpacing = array.getDimensionPixelSize(1, 0)
        array.recycle()
    }

    private fun setBarCornerRadius(p: Int) {
        barCornerRadius = p
        cornerRadii = floatArrayOf(
            barCornerRadius.toFloat(),
            barCornerRadius.toFloat(),
            barCornerRadius.toFloat(),
            barCornerRadius.toFloat(),
            0f,
            0f,
            0f,
            0f
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val data = this.data ?: return
        if (data.isEmpty()) return
        val barWidth =
            (measuredWidth - (data.size + 1) * barSpacing) / data.size
        // The list is non-empty here, so the max exists. If every value is 0.0, then 0.0 / 0.0
        // below is NaN, toInt() gives 0, and each bar falls back to the corner radius height.
        val maxPrecipitation = data.maxOrNull()!!
        data.forEachIndexed {index, precipitation ->
            val fsp = (barSpacing * (index + 1)) + (index * barWidth)
            val cx = fsp + (barWidth / 2f)
            // Two label heights are kept free, so the tallest bar still leaves room for its label.
            val barHeight =
                ((measuredHeight - labelPaint.textSize * 2) * precipitation / maxPrecipitation).toInt()
                    //ensure rect does not get too small
                    .coerceAtLeast(barCornerRadius)
            val top = height - barHeight
            val right = fsp + barWidth
            barRect.set(fsp.toFloat(), top.toFloat(), right.toFloat(), height.toFloat())
            // The gradient spans only this bar's own height, so every bar runs from startColor at
            // its top to endColor at its base, whatever its height.
            barPaint.shader = LinearGradient(
                0f,
                height - barHeight.toFloat(),
                0f,
                height.toFloat(),
                startColor,
                endColor,
                Shader.TileMode.CLAMP
            )
            barPath.reset()
            barPath.addRoundRect(
                barRect,
                cornerRadii,
                Path.Direction.CW
            )
            canvas.drawPath(barPath, barPaint)
            // Zero always prints with one decimal; otherwise values of one or more get one decimal
            // and smaller values get more, so small amounts stay readable.
            val precAsString = when {
                precipitation == 0.0 -> oneDecimalFormat.format(precipitation)
                unit == 1 -> {
                    // Dividing by 25.4 turns millimetres into inches, and below one inch three
                    // decimals are shown, for example 0.254 mm shows as ".010".
                    val inches = Length(precipitation, 11).value.toFloat() /
                            25.4f
                    val d = Length(inches, 3).value.toDouble()
                    when {
                        d >= 1.0 -> oneDecimalFormat.format(d)
                        else -> threeDecimalFormat.format(d)
                    }
                }
                precipitation >= 1.0 -> oneDecimalFormat.format(precipitation)
                else -> twoDecimalFormat.format(precipitation)
            }
            canvas.drawText(
                precAsString,
                cx - (labelPaint.measureText(precAsString) / 2f),
                //start the text above the rect
                top - (labelPaint.textSize / 2f),
                labelPaint
            )
        }
    }
}
