/*
 * Shows LocationResult entries as single-line platform text rows and forwards each row's click to
 * the adapter's ViewBinder through a ClickListener with id 0; a null items list shows as empty.
 */
package app.locations.list

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.location2.TextViewHolder
import com.belmerix.launcher3.location.LocationResult

abstract class LocationAdapter(context: Context, val clickListener: ViewBinder?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<LocationResult>? = null
    val inflater: LayoutInflater

    override fun getItemCount(): Int = if (items == null) 0 else items!!.size

    init {
        inflater = LayoutInflater.from(context)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = if (position < itemCount) items!![position] else null

        val textHolder = holder as TextViewHolder
        val result = item as LocationResult
        val textView = textHolder.text
        // Uses the area when it is present and not only digits, else the country: name Springfield
        // with area Illinois gives "Springfield, Illinois", while area "17" gives Springfield
        // followed by the country name.
        if (!TextUtils.isEmpty(result.area1Name) && !TextUtils.isDigitsOnly(result.area1Name)) {
            textView.text = String.format("%s, %s", result.name, result.area1Name)
        } else {
            textView.text = String.format("%s, %s", result.name, result.countryName)
        }
        if (clickListener != null) {
            // Set on every bind, so a recycled row's click carries the item now bound to it.
            holder.itemView.setOnClickListener(ClickListener(this, item, 0, holder))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false)
        return TextViewHolder(itemView)
    }
}
