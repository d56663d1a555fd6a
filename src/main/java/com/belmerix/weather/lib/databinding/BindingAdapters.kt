/*
 * Data-binding adapters for layout XML: one loads an image URI through Glide, two set a view's
 * height or width from an Int attribute, and one sets a spinner's drop-down layout.
 */
package com.belmerix.weather.lib.databinding

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import androidx.annotation.Dimension
import androidx.annotation.LayoutRes
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.c_2

object BindingAdapters {
    @BindingAdapter("imageUri")
    @JvmStatic
    fun bindImageUri(view: ImageView, uri: String?) {
        // Glide ties the request to the view and center-crops the result into it.
        Glide.with(view)
            .load(uri)
            .centerCrop()
            .into(view)
    }

    @BindingAdapter("android:layout_height")
    @JvmStatic
    fun layoutHeight(view: View, @Dimension(unit = Dimension.DP) height: Int) {
        // Assigning layoutParams back, and not just mutating them, makes the view request a new
        // layout.
        view.layoutParams = view.layoutParams.apply {
            this.height = c_2.c(height)
        }
    }

    @BindingAdapter("android:layout_width")
    @JvmStatic
    fun layoutWidth(view: View, @Dimension(unit = Dimension.DP) width: Int) {
        view.layoutParams = view.layoutParams.apply {
            this.width = c_2.c(width)
        }
    }

    @BindingAdapter("popupPromptView")
    @JvmStatic
    fun bindPopupPromptView(view: AdapterView<*>, @LayoutRes resource: Int) {
        // A resource of 0 means no layout was given, and only an ArrayAdapter has
        // setDropDownViewResource, so other adapters are left as they are.
        if (resource != 0 && view.adapter is ArrayAdapter<*>) {
            (view.adapter as ArrayAdapter<*>).setDropDownViewResource(resource)
        }
    }
}
