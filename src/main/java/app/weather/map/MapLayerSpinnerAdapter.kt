/*
 * Fills a spinner from the given MapLayer array. The closed spinner shows each layer's shortLabel,
 * and the open dropdown shows its full label. Both views inflate a platform-style row once, then
 * reuse it through the MapLayerViewHolder kept in the row's tag.
 */
package app.weather.map

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.fragment.app.FragmentActivity
import com.belmerix.weather.lib.R

internal class MapLayerSpinnerAdapter(activity: FragmentActivity, private val layers: Array<MapLayer>) : BaseAdapter() {
    private val inflater: LayoutInflater

    init {
        inflater = LayoutInflater.from(activity)
    }

    override fun getCount(): Int {
        return layers.size
    }

    override fun getItem(position: Int): Any {
        return layers[position]
    }

    /**
     * Each id is simply the row's position, so ids stay stable only while the array does not
     * change.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getDropDownView(
        position: Int,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        val holder: MapLayerViewHolder
        val rootView: View
        if (convertView == null) {
            rootView = inflater.inflate(
                R.layout.simple_spinner_dropdown_item,
                parent,
                false
            )
            holder = MapLayerViewHolder(
                rootView
            )
        } else {
            // A recycled row must carry a MapLayerViewHolder in its tag, which the holder's init
            // sets. A view from any other source fails this cast.
            holder = convertView.tag as MapLayerViewHolder
        }

        val layer = layers[position]
        holder.label.text = layer.label

        return holder.root
    }

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        val holder: MapLayerViewHolder
        val rootView: View
        if (convertView == null) {
            rootView = inflater.inflate(
                R.layout.simple_spinner_item,
                parent,
                false
            )
            holder = MapLayerViewHolder(
                rootView
            )
        } else {
            holder = convertView.tag as MapLayerViewHolder
        }

        val layer = layers[position]
        // The closed spinner uses shortLabel, while getDropDownView shows label for the same
        // position.
        holder.label.text = layer.shortLabel

        return holder.root
    }
}
