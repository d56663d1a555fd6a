/*
 * Inflates an icon, a label and a badge count text into a frame and fills them from attributes.
 * Click listeners set on the view go to the icon instead.
 */
package com.belmerix.weather.lib.view

import themes.AngleUtils
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.ImageViewCompat
import app.location2.SearchTextWatcher
import com.belmerix.weather.lib.R

class ShortcutButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    val icon: ImageView
    val label: TextView
    val badge: TextView

    init {
        val root = inflate(context, R.layout.d_shortcut_button, this)
        icon = root.findViewById(R.id.d_imageView)
        label = root.findViewById(R.id.textView)
        badge = root.findViewById(R.id.badge_count_text_view)
        // The watcher is registered before the badge text is set below, so it also sees that first
        // assignment.
        badge.addTextChangedListener(SearchTextWatcher(badge, this, 1))
        val typedArray =
            context.obtainStyledAttributes(
                attrs, R.styleable.ShortcutButtonView
            )
        // The background, image and tint are applied only when present, so otherwise the inflated
        // layout's own values stay; the label and badge text are always assigned, and are null
        // when missing.
        if (typedArray.hasValue(2)) {
            icon.background = typedArray.getDrawable(2)
        }
        if (typedArray.hasValue(1)) {
            icon.setImageDrawable(typedArray.getDrawable(1))
        }
        if (typedArray.hasValue(3)) {
            ImageViewCompat.setImageTintList(
                icon, ColorStateList.valueOf(
                    typedArray.getColor(
                        3,
                        AngleUtils.resolveTextColor(context)
                    )
                )
            )
        }
        label.text = typedArray.getText(4)
        badge.text = typedArray.getText(0)
        typedArray.recycle()
    }

    /**
     * Forwards to the icon, so only taps on the icon reach the listener, and the frame itself gets
     * none.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        icon.setOnClickListener(listener)
    }
}
