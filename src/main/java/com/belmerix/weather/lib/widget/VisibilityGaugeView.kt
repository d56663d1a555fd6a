package com.belmerix.weather.lib.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import weather.widget.TextGaugeView
import weather.widget.VisibilityUnit

/**
 * Visibility card gauge: an arc filled by the share of the 10 km the forecast reports at most, with
 * the distance in kilometres or miles and its unit in the middle.
 */
class VisibilityGaugeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TextGaugeView(context, attrs, 0) {
    private val strokeWidth = 8 * resources.displayMetrics.density
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@VisibilityGaugeView.strokeWidth
        strokeCap = Paint.Cap.ROUND
        color = Color.parseColor("#D6D6D6")
    }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@VisibilityGaugeView.strokeWidth
        strokeCap = Paint.Cap.ROUND
        color = Color.parseColor("#42A5F5")
    }

    /** Visibility in metres. */
    private var visibilityMeters = 0
    private var unit: VisibilityUnit? = null

    fun setVisibilityValue(meters: Int) {
        visibilityMeters = meters
        invalidate()
    }

    fun setVisibilityUnit(unit: VisibilityUnit?) {
        this.unit = unit
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val r = radius - strokeWidth
        if (r <= 0) return
        val cx = paddingLeft + availableWidth / 2f
        val cy = paddingTop + availableHeight / 2f
        canvas.drawArc(cx - r, cy - r, cx + r, cy + r, START_ANGLE, SWEEP_ANGLE, false, trackPaint)
        val share = (visibilityMeters / MAX_METERS).coerceIn(0f, 1f)
        if (share > 0f) {
            canvas.drawArc(cx - r, cy - r, cx + r, cy + r, START_ANGLE, SWEEP_ANGLE * share, false, fillPaint)
        }

        // A missing unit shows kilometres.
        val imperial = unit == VisibilityUnit.IMPERIAL
        val distance = if (imperial) visibilityMeters / METERS_PER_MILE else visibilityMeters / 1000f
        val valueText = "%.1f".format(distance)
        val unitText = if (imperial) "mi" else "km"
        canvas.drawText(valueText, cx - valuePaint.measureText(valueText) / 2f, cy, valuePaint)
        canvas.drawText(unitText, cx - unitPaint.measureText(unitText) / 2f, cy + unitPaint.textSize * 1.5f, unitPaint)
    }

    companion object {
        private const val START_ANGLE = 160f
        private const val SWEEP_ANGLE = 220f
        private const val MAX_METERS = 10000f
        private const val METERS_PER_MILE = 1609.344f
    }
}
