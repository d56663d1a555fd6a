/*
 * Builds a horizontal row with a divider between children, inflates an icon-and-text layout into
 * itself and styles both views from attributes. The two views are public fields, so callers can
 * change them after construction.
 */
package com.belmerix.weather.lib.view

import themes.AngleUtils
import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.core.widget.TextViewCompat
import com.belmerix.weather.lib.R

class IconTextLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(
    context,
    attrs
) {
    val imageView: ImageView
    val textView: TextView

    init {
        orientation = HORIZONTAL
        showDividers = SHOW_DIVIDER_MIDDLE
        dividerDrawable = ContextCompat.getDrawable(context, R.drawable.hms_weather_divider_light)
        val root = inflate(context, R.layout.d_image_text, this)
        imageView = root.findViewById(R.id.d_imageView)
        textView = root.findViewById(R.id.textView)
        val typedArray =
            context.obtainStyledAttributes(
                attrs, R.styleable.IconTextLayout
            )
        // Styleable indices as read here: 4 icon, 5 icon tint, 3 ellipsize, 7 max lines, 6 text, 0
        // text appearance, 2 text color, 1 text size.
        imageView.setImageDrawable(typedArray.getDrawable(4))
        ImageViewCompat.setImageTintList(
            imageView, ColorStateList.valueOf(
                typedArray.getColor(
                    5, AngleUtils.resolveTintColor(context)
                )
            )
        )
        // The stored int is used as an ordinal of TextUtils.TruncateAt, so it must lie within that
        // enum's range; an unset value falls back to END.
        textView.ellipsize = TextUtils.TruncateAt.values()[typedArray.getInt(
            3,
            TextUtils.TruncateAt.END.ordinal
        )]
        // An unset attribute keeps the max lines the inflated view already has.
        textView.maxLines =
            typedArray.getInt(7, textView.maxLines)
        textView.text = typedArray.getText(6)
        // The appearance is applied before the color and size, so those explicit values override
        // whatever it sets.
        TextViewCompat.setTextAppearance(
            textView, typedArray.getResourceId(
                0,
                android.R.style.TextAppearance_Material_Small
            )
        )
        textView.setTextColor(
            typedArray.getColor(
                2, AngleUtils.resolveTextColor(context)
            )
        )
        // getDimension returns pixels, so the size is set in px; the default is 14sp converted
        // with the display metrics.
        textView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            typedArray.getDimension(
                1,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, resources.displayMetrics)
            )
        )
        typedArray.recycle()
    }
}
