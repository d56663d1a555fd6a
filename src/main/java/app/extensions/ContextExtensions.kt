package app.extensions

import android.content.Context
import app.theme.ThemeUtils

/**
 * The colour the theme gives icons in normal state (colorControlNormal), used to tint icons drawn
 * beside text.
 */
fun Context.tintColor(): Int = ThemeUtils.resolveColor(androidx.appcompat.R.attr.colorControlNormal, this)
