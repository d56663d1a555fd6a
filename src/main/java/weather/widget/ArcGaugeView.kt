package weather.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.belmerix.weather.lib.R
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

/**
 * A class representing an Arc Gauge View.
 */
abstract class ArcGaugeView(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {
    /**
     * The angle at which the arc starts on a gauge diagram.
     */
    protected val startAngle = 160F

    /**
     * The sweep angle of the arc.
     */
    protected val sweepAngle = 220F

    /**
     * The value of the gauge.
     */
    var value: Double = 0.00

    /**
     * The paint used for the background of the arc gauge view.
     */
    private val backgroundPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.gray_light)
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeWidth = com.bumptech.glide.c_2.c(8f)
    }

    /**
     * Represents a paint object used to draw the progress in an ArcGaugeView.
     *
     * @property progressPaint The paint object used for drawing the progress.
     */
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = backgroundPaint.strokeWidth
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = com.bumptech.glide.c_2.c(8f)
    }

    init {
        // Attributes are read by index, so 0, 6 and 9 must match their positions in
        // R.styleable.ArcGaugeView.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ArcGaugeView)
        backgroundPaint.color = typedArray.getColor(0, Color.parseColor("#D6D6D6"))
        backgroundPaint.strokeCap = if (typedArray.getBoolean(6, false)) Paint.Cap.ROUND else Paint.Cap.BUTT
        // The abstract minValue is read during base-class construction, before subclass
        // initializers run, so it must not depend on subclass fields.
        value = typedArray.getInteger(9, 0).toDouble().coerceAtLeast(minValue)
        typedArray.recycle()
    }

    /**
     * Passed to SweepGradient together, so both arrays need the same length.
     */
    abstract val colors: IntArray
    abstract val positions: FloatArray

    abstract val minValue: Double
    abstract val maxValue: Double

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Calculate the vertical adjustment based on the start angle
        val trimAmount = min(measuredWidth, measuredHeight) / 2f *
                sin(Math.toRadians(startAngle.toDouble())).toFloat() / 2f
        // For a 200×300 view, trimAmount is 100 × sin 160° (0.342) / 2 ≈ 17.1. This moves the oval
        // down, because the arc's gap is at the bottom.
        val leftPadding = 0f + backgroundPaint.strokeWidth
        val topPadding = 0f + backgroundPaint.strokeWidth + trimAmount
        val rightPadding = width - backgroundPaint.strokeWidth
        // Top and bottom both add trimAmount, so the oval is moved, not resized. Each side is
        // inset by one stroke width.
        val bottomPadding = height - backgroundPaint.strokeWidth + trimAmount

        // Draw the background arc
        canvas.drawArc(
            leftPadding,
            topPadding,
            rightPadding,
            bottomPadding,
            startAngle,
            sweepAngle,
            false,
            backgroundPaint
        )

        // Calculate the center of the arc gauge view
        val centerX = (measuredWidth / 2f)
        val centerY = (measuredHeight / 2f) + trimAmount

        // Create a sweep gradient
        val gradient = SweepGradient(centerX, centerY,colors, positions)

        // Rotate the gradient matrix
        val matrix = Matrix()
        // SweepGradient starts at 3 o'clock. Rotating 90° starts it at 6 o'clock, so the arc from
        // 160° to 380° covers positions of about 0.19 to 0.81.
        matrix.postRotate(90f, centerX, centerY)
        gradient.setLocalMatrix(matrix)

        // Set the gradient as the shader for the progress paint
        progressPaint.shader = gradient


        // Calculate the percentage based on the value, minValue, and maxValue
        val percentage = if (minValue < 0 && maxValue < 0) {
            // With min −40, max −10 and value −25, sum is −15 and diff is 30, giving 50.
            if (minValue < maxValue) {
                if (value <= min(minValue, maxValue)) {
                    0
                } else if (value >= max(minValue, maxValue)) {
                    100
                } else {
                    val sum = min(minValue, maxValue) - value
                    val diff = abs(min(minValue, maxValue)) - abs(max(minValue, maxValue))
                    (abs(sum / diff * 100)).toInt()
                }
            } else if (minValue > maxValue) {
                // The reversed range still maps minValue to 0. With min −10, max −40 and value
                // −25, sum is 15 and diff is 30, giving 50.
                if (value <= min(minValue, maxValue)) {
                    100
                } else if (value >= max(minValue, maxValue)) {
                    0
                } else {
                    val sum = max(minValue, maxValue) - value
                    val diff = abs(min(minValue, maxValue)) - abs(max(minValue, maxValue))
                    (abs(sum / diff * 100)).toInt()
                }
            } else {    // minValue == maxValue
                if (minValue >= value) {
                    0
                } else if (maxValue <= value) {
                    100
                } else {
                    ((value - minValue) / (maxValue - minValue) * 100).toInt()
                }
            }
        } else if ((minValue >= 0 && maxValue < 0) || (minValue < 0 && maxValue >= 0)) {
            // With min 10, max −30 and value 0, sum is 10 and diff is 40, giving 25.
            if (minValue > maxValue) {
                if (value <= min(minValue, maxValue)) {
                    100
                } else if (value >= max(minValue, maxValue)) {
                    0
                } else {
                    val sum = max(minValue, maxValue) - value
                    val diff = abs(minValue) + abs(maxValue)
                    (abs(sum / diff * 100)).toInt()
                }
            } else if (minValue < maxValue) {
                // With min −20, max 60 and value 20, sum is 40 and diff is 80, giving 50.
                if (value <= min(minValue, maxValue)) {
                    0
                } else if (value >= max(minValue, maxValue)) {
                    100
                } else {
                    val sum = abs(min(minValue, maxValue)) + value
                    val diff = abs(minValue) + abs(maxValue)
                    (abs(sum / diff * 100)).toInt()
                }
            } else {
                if (minValue >= value) {
                    0
                } else if (maxValue <= value) {
                    100
                } else {
                    ((value - minValue) / (maxValue - minValue) * 100).toInt()
                }
            }
        } else {    // minValue >= 0 && maxValue >= 0
            // With min 0, max 100 and value 37.9, the result is 37, because toInt truncates.
            if (minValue >= value) {
                0
            } else if (maxValue <= value) {
                100
            } else {
                ((value - minValue) / (maxValue - minValue) * 100).toInt()
            }
        }



        // Each percent is 2.2°, so 50 gives a 110° progress arc.
        val sweepAnlge = (sweepAngle / 100) * percentage

        // Draw the filled arc based on the sweep angle
        canvas.drawArc(
            leftPadding,
            topPadding,
            rightPadding,
            bottomPadding,
            startAngle,
            sweepAnlge,
            false,
            progressPaint
        )
    }
}
