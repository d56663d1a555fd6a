/*
 * Lays out its children in a horizontal row and keeps a listener and a list of shortcut buttons,
 * both of them null from the start.
 */
package com.belmerix.weather.lib.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.shadow.ViewDelegateExtended
import kotlin.jvm.JvmOverloads

class ShortcutButtonsLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    private var listener: ViewDelegateExtended? = null
    private var buttons: List<ShortcutButtonView>? = null

    init {
        orientation = HORIZONTAL
    }
}
