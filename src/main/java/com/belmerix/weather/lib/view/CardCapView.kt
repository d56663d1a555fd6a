/*
 * Draws a card cap: a frame whose Material shape background rounds the corners on one side chosen
 * by an edge attribute, filled and outlined in styled colors. The constructor reads the
 * attributes, builds a ShapeAppearanceModel from per-corner treatments and sizes, and installs it
 * as a MaterialShapeDrawable background. onDraw then paints fill-colored bands along the side or
 * sides that are not rounded, using the edge value and stroke width kept in fields. Both steps
 * must therefore agree on what each edge number means.
 */
package com.belmerix.weather.lib.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.d_2
import com.belmerix.weather.lib.R
import com.google.android.material.shape.AbsoluteCornerSize
import com.google.android.material.shape.CornerTreatment
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel

class CardCapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Fill-colored paint used only by onDraw for the bands.
     */
    private val paint: Paint
    private val strokeWidth: Int
    /**
     * Read from the edge attribute and -1 when it is unset; -1 gives every corner a zero size, and
     * onDraw then paints nothing.
     */
    private var edge: Int = -1
    /**
     * Its initial value is the default passed when the attribute is read, so it stays 0 unless the
     * attribute is given.
     */
    private var capSize: Int = 0

    init {
        val defaultFillColor = ContextCompat.getColor(context, R.color.hms_weather_cap_fill)
        val defaultStrokeColor = ContextCompat.getColor(context, R.color.hms_weather_cap_stroke)
        val defaultStrokeWidth = context.resources.getDimensionPixelSize(R.dimen.hms_weather_cap_stroke_width)

        // Styleable indices as read below: 0 fill color, 1 edge, 2 cap size, 3 stroke color, 4
        // stroke width.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CardCapView)
        val fillColor = typedArray.getColor(0, defaultFillColor)
        val strokeColor = typedArray.getColor(3, defaultStrokeColor)
        strokeWidth = typedArray.getDimensionPixelSize(4, defaultStrokeWidth)
        edge = typedArray.getInt(1, -1)
        capSize = typedArray.getDimensionPixelSize(2, capSize)
        typedArray.recycle()

        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = fillColor

        // Edge 0 rounds the top corners, edge 1 the bottom ones; edge 2 keeps all corners square.
        val topLeftSize = if (edge == 0) capSize else 0
        val topRightSize = if (edge == 0) capSize else 0
        val bottomLeftSize = if (edge == 1) capSize else 0
        val bottomRightSize = if (edge == 1) capSize else 0

        var topLeftCorner: CornerTreatment = RoundedCornerTreatment()
        var topRightCorner: CornerTreatment = RoundedCornerTreatment()
        var bottomRightCorner: CornerTreatment = RoundedCornerTreatment()
        var bottomLeftCorner: CornerTreatment = RoundedCornerTreatment()
        var topLeftCornerSize = AbsoluteCornerSize(0f)
        var topRightCornerSize = AbsoluteCornerSize(0f)
        var bottomRightCornerSize = AbsoluteCornerSize(0f)
        var bottomLeftCornerSize = AbsoluteCornerSize(0f)
        val topLeftEdge = d_2.h()
        val topRightEdge = d_2.h()
        val bottomRightEdge = d_2.h()
        val bottomLeftEdge = d_2.h()
        // For any edge but 2, each corner takes d_2.f(0) with the size computed above, which is
        // zero on the edge that is not rounded. Edge 2 keeps the initial rounded corners
        // and zero sizes.
        if (edge != 2) {
            topLeftCorner = d_2.f(0)
            // Example: edge 0 with capSize 24 gives 24f to the top-left and top-right corners and
            // 0f to the bottom pair.
            topLeftCornerSize = AbsoluteCornerSize(topLeftSize.toFloat())
            topRightCorner = d_2.f(0)
            topRightCornerSize = AbsoluteCornerSize(topRightSize.toFloat())
            bottomLeftCorner = d_2.f(0)
            bottomLeftCornerSize = AbsoluteCornerSize(bottomLeftSize.toFloat())
            bottomRightCorner = d_2.f(0)
            bottomRightCornerSize = AbsoluteCornerSize(bottomRightSize.toFloat())
        }

        // The builder's corner setters also take a size from a treatment that carries one; the
        // size setters that follow override it.
        val shape = ShapeAppearanceModel.builder()
            .setTopLeftCorner(topLeftCorner)
            .setTopRightCorner(topRightCorner)
            .setBottomRightCorner(bottomRightCorner)
            .setBottomLeftCorner(bottomLeftCorner)
            .setTopLeftCornerSize(topLeftCornerSize)
            .setTopRightCornerSize(topRightCornerSize)
            .setBottomRightCornerSize(bottomRightCornerSize)
            .setBottomLeftCornerSize(bottomLeftCornerSize)
            .setTopEdge(topLeftEdge)
            .setRightEdge(topRightEdge)
            .setBottomEdge(bottomRightEdge)
            .setLeftEdge(bottomLeftEdge)
            .build()

        // Fill color, stroke color and stroke width are set on the drawable before it is assigned
        // as the background, and invalidateSelf asks it to redraw with them.
        val background = MaterialShapeDrawable(shape)
        background.setFillColor(ColorStateList.valueOf(fillColor))
        background.setStrokeColor(ColorStateList.valueOf(strokeColor))
        background.strokeWidth = strokeWidth.toFloat()
        background.invalidateSelf()
        this.background = background
    }

    /**
     * Paints strips one stroke width deep in the fill color, inset by the stroke width at left and
     * right: edge 0 along the bottom, edge 1 along the top, edge 2 along both, and any other value
     * draws nothing. Example: width 300, height 100, stroke 2 and edge 0 give the rectangle from
     * (2, 98) to (298, 100).
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        when (edge) {
            0 -> {
                canvas.drawRect(
                    strokeWidth.toFloat(), (height - strokeWidth).toFloat(),
                    (width - strokeWidth).toFloat(), height.toFloat(), paint
                )
            }
            1 -> {
                canvas.drawRect(
                    strokeWidth.toFloat(), 0f, (width - strokeWidth).toFloat(),
                    strokeWidth.toFloat(), paint
                )
            }
            2 -> {
                canvas.drawRect(
                    strokeWidth.toFloat(), (height - strokeWidth).toFloat(),
                    (width - strokeWidth).toFloat(), height.toFloat(), paint
                )
                canvas.drawRect(
                    strokeWidth.toFloat(), 0f, (width - strokeWidth).toFloat(),
                    strokeWidth.toFloat(), paint
                )
            }
        }
    }
}
