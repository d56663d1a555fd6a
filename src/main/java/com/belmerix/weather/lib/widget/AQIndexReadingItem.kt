/*
 * Shows one reading as a tinted icon, a label and a value in a horizontal row with dividers
 * between children. The constructor reads the initial values from attributes and applies them
 * through the same public setters that callers use later, so both paths behave alike.
 */
package com.belmerix.weather.lib.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.belmerix.weather.lib.R

class AQIndexReadingItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    private val icon: ImageView
    private val label: TextView
    private val value: TextView

    init {
        orientation = HORIZONTAL
        showDividers = SHOW_DIVIDER_MIDDLE
        dividerDrawable = ContextCompat.getDrawable(context, R.drawable.hms_weather_divider_light)
        View.inflate(context, R.layout.a_aq_index_reading_item, this)
        icon = findViewById(R.id.icon)
        label = findViewById(R.id.label)
        value = findViewById(R.id.value)

        val typedArray =
            context.obtainStyledAttributes(
                attrs, R.styleable.AQIndexReadingItem
            )
        // An unset color gives a transparent tint, and unset texts pass null to the setters.
        setColor(typedArray.getColor(0, Color.TRANSPARENT))
        setLabel(typedArray.getText(1))
        setValue(typedArray.getText(2))
        typedArray.recycle()
    }

    /**
     * Tints the icon with a single color for every state.
     */
    fun setColor(@ColorInt color: Int) {
        ImageViewCompat.setImageTintList(icon, ColorStateList.valueOf(color))
    }

    fun setLabel(labelText: CharSequence?) {
        // SPANNABLE makes getText return a Spannable, so spans can be added after the text is set.
        label.setText(labelText, TextView.BufferType.SPANNABLE)
    }

    fun setValue(value: CharSequence?) {
        this.value.setText(value, TextView.BufferType.SPANNABLE)
    }
}
