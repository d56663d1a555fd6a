/*
 * Spinner adapter for map style names. It draws each row, in both the closed view and the
 * dropdown, as 20sp bold text with a tinted leading icon. The icon comes from the MapType entry at
 * the same position, so the objects list must follow MapType order.
 */
package app.weather.map

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import app.extensions.tintColor
import com.bumptech.glide.c_2

class MapStyleAdapter(context: Context, resource: Int, objects: List<String>) : ArrayAdapter<String?>(context, resource, objects) {

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reusing getView makes the dropdown rows look the same as the selected row.
        return this.getView(position, convertView, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)
        view.findViewById<TextView>(android.R.id.text1)?.run {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 20F)
            typeface = Typeface.DEFAULT_BOLD
            compoundDrawablePadding = c_2.c(12)
            // An ArrayIndexOutOfBoundsException is thrown if the list holds more entries than
            // MapType has values.
            setCompoundDrawablesWithIntrinsicBounds(MapType.values()[position].iconRes, 0, 0, 0)
            TextViewCompat.setCompoundDrawableTintList(this, ColorStateList.valueOf(this@MapStyleAdapter.context.tintColor()))
        }
        return view
    }
}
