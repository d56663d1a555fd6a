/*
 * Draws a sine-shaped horizon curve, a straight midline labelled "Horizon" on a filled rounded
 * background, and a sun disk placed on the curve at the horizontal fraction of today that has
 * elapsed. The day's start and end are fixed once, when the view is built, from the local
 * calendar. The curve, the sun position, its radius and its gradient are all computed in
 * onSizeChanged, so the sun moves only when the size changes. onDraw only paints the precomputed
 * path and point.
 */
package com.belmerix.weather.lib.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RadialGradient
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.math.MathUtils
import com.bumptech.glide.c_2
import com.belmerix.weather.lib.R
import theme.resolveThemeColor
import java.util.Calendar
import kotlin.math.sin

class SunTransitView
@JvmOverloads constructor(context: Context, atts: AttributeSet?) : View(context, atts) {
    private val sunStartColor = ContextCompat.getColor(context, R.color.sun_father)
    private val sunEndColor = ContextCompat.getColor(context, R.color.sun_mother)
    private val sunPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, R.color.sun_son)
    }
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = c_2.c(4f)
        color = ContextCompat.getColor(context, R.color.colorPrimaryDark)
    }
    private val labelPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = c_2.n(10)
        typeface = Typeface.DEFAULT
        color = resolveThemeColor(android.R.attr.textColorSecondaryInverse, context)
    }
    private val dayStartMillis: Long
    private val dayEndMillis: Long
    private val sunPosition = PointF()
    private val horizonPath = Path()
    private val textBounds = Rect()
    private var sunRadius = 0f
    var latitude = 0.0
    var longitude = 0.0

    init {
        // This is midnight at the start of today in the default time zone.
        dayStartMillis = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        // The end is 23:59:00, so any time after it clamps to the right edge.
        dayEndMillis = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 23)
            set(Calendar.MINUTE, 59)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        context.obtainStyledAttributes(atts, R.styleable.SunTransitView).run {
            latitude = getFloat(0, 0f).toDouble()
            longitude = getFloat(1, 0f).toDouble()
            recycle()
        }

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width.div(2f)
        val cy = height.div(2f)

        //draw the horizon curve
        with(linePaint) {
            // linePaint is shared by the curve, the midline and the label background. Each use
            // sets its own style first, because the previous draw leaves it as FILL.
            style = Paint.Style.STROKE
            strokeWidth = c_2.c(6f)
        }
        canvas.drawPath(horizonPath, linePaint)
        with(linePaint) {
            style = Paint.Style.STROKE
            strokeWidth = c_2.c(2f)
        }
        canvas.drawLine(0f, height.div(2f), width.toFloat(), height.div(2f), linePaint)
        labelPaint.getTextBounds("Horizon", 0, 7, textBounds)
        //the corner radius
        val cr = textBounds.height().toFloat()
        //background for "Horizon" label
        with(linePaint) {
            style = Paint.Style.FILL
        }
        canvas.drawRoundRect(
            cx - (textBounds.width().div(2f)) - c_2.c(6),
            (cy - textBounds.height().div(2f)) - c_2.c(4),
            cx + (textBounds.width().div(2f)) + c_2.c(6),
            cy + (textBounds.height().div(2f)) + c_2.c(4),
            cr,
            cr,
            linePaint
        )
        //draw the "Horizon" text label
        canvas.drawText(
            "Horizon", cx - (textBounds.width().div(2f)), cy -
                    textBounds.exactCenterY(),
            labelPaint
        )
        //only draw the sun when it should be seen
        if (sunPosition.length() > 0f && sunRadius > 0f) {
            // sunPosition stays (0, 0) and sunRadius stays 0 until onSizeChanged runs, so the
            // check skips the sun before the first size is known.
            canvas.drawCircle(sunPosition.x, sunPosition.y, sunRadius, sunPaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // y ranges over offset ± amplitude, that is from 0.165h to 0.825h, keeping the curve
        // inside the view.
        val amplitude = h * .33
        val offset = amplitude * 1.5
        val omega = 2.0 * Math.PI
        // This is a pixel shift of a quarter width, which moves the wave a quarter period, so y
        // equals offset + amplitude * cos(2πx / w). It is lowest on screen (0.825h) at both edges
        // and highest (0.165h) at x = w / 2, making the sun peak at midday.
        val phaseRads = w.div(4.0)
        //this is used to draw a curve to simulate the horizon
        horizonPath.reset()
        //one point every 10 pixels along the x-axis
        val step = 10
        (0..w / step).forEach {index ->
            //one full sine period spans the width
            val x = index * step
            val rise = offset + (amplitude *
                    sin(omega / w * (x + phaseRads)))
            // The first point starts the path; the following lineTo to the same point draws
            // nothing extra.
            if (index == 0) {
                horizonPath.moveTo(0f, rise.toFloat())
            }
            horizonPath.lineTo(x.toFloat(), rise.toFloat())
        }
        val width = w.toFloat()
        val currentTime = System.currentTimeMillis()
        //elapsed part of the day as a fraction between 0 and 1
        val posHours = MathUtils.clamp(
            (currentTime - dayStartMillis).toFloat() /
                    (dayEndMillis - dayStartMillis), 0f, 1f
        )
        // At noon posHours is about 0.5, so the sun sits at w / 2 on the top of the curve.
        val cx = width * posHours
        val cy = (offset + (amplitude * sin((omega / w) * (cx + phaseRads)))).toFloat()
        sunPosition.set(cx, cy)

        // The sun's radius is an eighth of the view height.
        sunRadius = (h / 2f * .25f)
        // The gradient is centred on the sun, so it must be rebuilt whenever sunPosition changes.
        sunPaint.shader = RadialGradient(
            sunPosition.x, sunPosition.y, sunRadius,
            sunStartColor, sunEndColor, Shader.TileMode.CLAMP
        )
    }
}
