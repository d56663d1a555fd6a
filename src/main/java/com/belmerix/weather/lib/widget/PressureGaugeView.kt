/*
 * Draws a pressure gauge: a 230-degree background arc starting at 155 degrees with tick marks
 * every 5 degrees, LOW and HIGH labels near its ends, and a 10-degree gradient needle segment
 * placed by the pressure mapped onto 850–1100 hPa. Below the needle it draws the formatted value,
 * the unit and an optional tinted icon. radius, availableHeight, unitPaint and valuePaint are
 * inherited from TextGaugeView. onSizeChanged rescales every stroke and the label size from radius
 * before drawing uses them.
 */
package com.belmerix.weather.lib.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.SweepGradient
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.math.MathUtils
import com.bumptech.glide.c_2
import com.belmerix.weather.lib.R
import theme.getIconTint
import weather.widget.TextGaugeView
import units2.Length
import kotlin.math.cos
import kotlin.math.sin

class PressureGaugeView @JvmOverloads constructor(
    context: Context,
    atts: AttributeSet?,
) : TextGaugeView(context, atts, 0) {
    private val accentColor = ContextCompat.getColor(context, R.color.sky_background_end)
    private val baseColor = ContextCompat.getColor(context, R.color.sky_background_start)
    /**
     * This is only a starting value; onSizeChanged replaces it with radius / 8.
     */
    private var baseStrokeWidth = c_2.c(18f)
    private val labelPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        val color = ContextCompat.getColor(context, R.color.colorPrimaryDark)
        textSize = c_2.n(14)
        typeface = Typeface.DEFAULT_BOLD
        this.color = color
    }
    private val tickPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        val color = ContextCompat.getColor(context, R.color.colorPrimaryDark)
        style = Paint.Style.STROKE
        strokeWidth = c_2.c(4f)
        this.color = color
    }
    private val arcPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = baseStrokeWidth
        color = ContextCompat.getColor(context, R.color.colorPrimaryDark)
    }
    private val needlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = baseStrokeWidth
        strokeCap = Paint.Cap.ROUND
    }
    private val iconSize = c_2.c(24).toInt()
    var pressureIcon: Drawable? =
        ContextCompat.getDrawable(context, R.drawable.ic_info_outline)
    var pressureUnit: CharSequence = "inHg"
    var pressureValue = 0f

    init {
        context.obtainStyledAttributes(atts, R.styleable.PressureGaugeView).run {
            // Each attribute keeps the property's default when it is absent from the layout.
            pressureIcon = getDrawable(0) ?: pressureIcon
            pressureValue = getFloat(2, pressureValue)
            pressureUnit = getText(1) ?: pressureUnit
            recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // availableHeight cancels out in cy. Because sin(155°) ≈ 0.423 and sin(270°) = -1, the
        // centre lies about 1.42 * radius plus a fixed margin below the top.
        val yval60 = availableHeight.div(2f) + radius * sin(Math.toRadians(155.0)).toFloat()
        val yval270 = availableHeight.div(2f) + radius * sin(Math.toRadians(270.0)).toFloat()
        val cx = width.div(2f)
        //Init available space for positioning
        val cy = yval60 - yval270 + c_2.c(16)

        //Draw the low label
        val lowAngle = Math.toRadians(147.5)
        // The labels sit one stroke width outside the arc's radius.
        val hAdj = radius+baseStrokeWidth
        val lowX = cx + hAdj * cos(lowAngle).toFloat()
        val lowY = cy + hAdj * sin(lowAngle).toFloat()
        val labelPaint = labelPaint
        canvas.drawText(
            //The gauge starts at 155 degrees. We want the "low" label 
            //to be just a bit before that.
            "LOW", lowX, lowY, labelPaint
        )

        //Draw the high label
        val highAngle = Math.toRadians(32.5)
        // Subtracting the text width makes "HIGH" end at the 32.5-degree point, mirroring "LOW",
        // which starts at 147.5 degrees.
        canvas.drawText(
            "HIGH",
            cx + hAdj * cos(highAngle).toFloat() - labelPaint.measureText("HIGH"),
            cy + hAdj * sin(highAngle).toFloat(),
            labelPaint
        )

        //draw the background arc and ticks
        val radRadius = radius
        // Screen angles grow clockwise, so the arc runs from 155 degrees through 270 (straight up)
        // to 385, which is 25 degrees, leaving a gap at the bottom.
        canvas.drawArc(cx - radRadius, cy - radRadius, cx + radRadius, cy + radRadius, 155f, 230f, false, arcPaint)
        val radius1 = radRadius - baseStrokeWidth * 0.5f
        val radius2 = radRadius + baseStrokeWidth * 0.66f
        // The 47 ticks cover 155 to 155 + 46 * 5 = 385 degrees, so both arc ends get a tick; each
        // tick starts half a stroke inside the arc and ends two-thirds of a stroke outside it.
        for (i in 0..46) {
            val angle = Math.toRadians((155 + i * 5f).toDouble())
            val cosine = cos(angle).toFloat()
            val sine = sin(angle).toFloat()
            canvas.drawLine(cx + radius1 * cosine, cy + radius1 * sine, cx + radius2 * cosine, cy + radius2 * sine, tickPaint)
        }
        //Draw the pressureProgress arc with a gradient
        //inHg to hPa
        val pressureInHPa =
            MathUtils.clamp(
                Length(Length(pressureValue, 4).value.toFloat() / 29.53f * 1000f, 0)
                    .value.toFloat(), 850f, 1100f
            )
        // Maps the clamped pressure linearly onto the arc; for example, 1013 hPa gives 155 + (163
        // / 250) * 230 ≈ 305 degrees.
        val startAngle = 155.0f + (pressureInHPa - 850f).div(1100 - 850f).times(230f)
        // With the sweep stops, the accent colour sits at half a turn and fades to the base colour
        // within 0.03 of a turn, about 10.8 degrees, on each side.
        val colors = intArrayOf(baseColor, baseColor, accentColor, baseColor, baseColor)
        // The sweep starts at 0 degrees, so its accent sits at 180. Rotating by startAngle + 180 +
        // 5 moves the accent to startAngle + 5, the middle of the 10-degree needle drawn below.
        val gradientAngle =  (startAngle + 180.0f).rem(360f) + 5.0f
        val gradient = SweepGradient(
            cx,
            cy,
            colors,
            floatArrayOf(0f, .47f, .5f, .53f, 1f)
        )
        val matrix = Matrix().apply {
            postRotate(gradientAngle, cx, cy)
        }
        gradient.setLocalMatrix(matrix)
        needlePaint.setShader(gradient)
        canvas.drawArc(cx - radRadius, cy - radRadius, cx + radRadius, cy + radRadius, startAngle, 10.0f, false, needlePaint)

        //draw the value
        val unitAsString = pressureUnit.toString()
        val paint = unitPaint
        val unitWidth = paint.measureText(unitAsString)
        // The unit baseline sits one text size plus a margin below the gauge centre.
        val radY = cy + paint.textSize + c_2.c(16)
        canvas.drawText(unitAsString, cx - unitWidth.div(2f),
            radY, unitPaint)
        // The raw pressureValue is shown, not the clamped hPa value used to place the needle.
        var pressureAsString = "%.2f".format(pressureValue)
        val width = valuePaint.measureText(pressureAsString)
        // Text size minus descent approximates the glyph height above the baseline.
        val letterAscent = (valuePaint.textSize - valuePaint.descent())
        //subtract the text height above the baseline so the value sits above the unit
        val valueHeight = radY - letterAscent
        canvas.drawText(pressureAsString, cx - width.div(2f), valueHeight, valuePaint)

        pressureIcon?.also {
            // The icon is tinted, rasterised and centred horizontally one value text size above
            // the value's baseline on every draw.
            DrawableCompat.setTint(it, getIconTint(context))
            it.setBounds(0, 0, iconSize, iconSize)
            val iconBitmap = it.toBitmap(iconSize, iconSize)
            canvas.drawBitmap(iconBitmap,
                cx - (iconSize / 2f), valueHeight - iconSize - valuePaint.textSize, null)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // All strokes and the label size follow radius; for example, radius 160 gives stroke 20,
        // label text 20 and ticks 5.
        baseStrokeWidth= radius / 8f
        labelPaint.textSize = baseStrokeWidth
        tickPaint.strokeWidth = baseStrokeWidth / 4f
        arcPaint.strokeWidth = baseStrokeWidth
        needlePaint.strokeWidth = baseStrokeWidth
    }
}
