package weather.widget

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import kotlin.math.min
import utils.themeColor

/**
 * The TextGaugeView class represents a custom view that displays a metric value along with its unit.
 *
 * @param context The context in which the view is running.
 * @param attrs The attribute set of the view.
 * @param defStyleAttr The default style attribute of the view.
 */
abstract class TextGaugeView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
) : View(context, attrs, defStyleAttr) {

    /**
     * The paint used for drawing the value text in the TextGaugeView.
     */
    internal val valuePaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = com.bumptech.glide.c_2.n(26)
        typeface = Typeface.DEFAULT_BOLD
        // The colour is read once from context at construction.
        color = context.themeColor
    }

    /**
     * TextPaint used for drawing the unit value of the TextGaugeView.
     */
    internal val unitPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = com.bumptech.glide.c_2.n(14)
        typeface = Typeface.DEFAULT
        color = context.themeColor
    }

    /**
     * Zero before layout, and negative when padding exceeds the width.
     */
    val availableWidth: Int
        get() = width - paddingLeft - paddingRight

    val availableHeight: Int
        get() = height - paddingTop - paddingBottom

    /**
     * Half the smaller padded side. A 300×201 content area gives 100.5, because the division is
     * done in floats.
     */
    val radius: Float
        get() = min(availableWidth, availableHeight) / 2f

}
