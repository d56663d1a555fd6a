/*
 * Routes a view click to one of four handlers chosen by classId, casting the untyped owner, item
 * and holder to the types that case expects. The creator must pass a matching set: LocationAdapter
 * passes id 0, itself, a LocationResult and its holder, and any mismatch throws ClassCastException
 * on click.
 */
package app.locations.list

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.locations.LocationAdapter as ForecastLocationAdapter
import app.locations.LocationViewHolder
import app.mobileweb.articles.ArticleAdapter
import app.mobileweb.articles.ArticleItem
import app.mobileweb.articles.BaseArticleViewHolder
import com.bumptech.glide.d_2
import com.belmerix.launcher3.location.LocationResult
import com.belmerix.weather.lib.activity.ManageLocationsActivity
import com.belmerix.weather.lib.model.ForecastLocation

class ClickListener(
    val owner: Any?,
    val item: Any?,
    val classId: Int,
    val holder: Any?
) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when(this.classId) {

            0 -> {
                val adapter = owner as LocationAdapter
                val viewHolder = holder as RecyclerView.ViewHolder
                viewHolder.adapterPosition
                // The !! throws if the adapter's listener is null; LocationAdapter only attaches
                // this click listener when that listener is non-null.
                adapter.clickListener!!.bind(view, item as LocationResult)
                return
            }
            1 -> {
                val adapter = owner as ArticleAdapter
                val articleItem = item as ArticleItem
                val viewHolder = holder as BaseArticleViewHolder
                adapter.clickListener.invoke(view, articleItem.article, viewHolder.bindingAdapterPosition)
            }
            2 -> {
                val activity = item as ManageLocationsActivity
                val recognizeSpeech = holder as Intent

                // runCatching turns any failure of the launch into a call to d_2.C with the
                // activity instead of a crash; owner is not used in this case.
                runCatching { activity.locationLauncher.launch(recognizeSpeech) }
                    .onFailure { d_2.C(2131886892, activity) }

            }
            else -> {
                val adapter = owner as ForecastLocationAdapter
                val location = item as ForecastLocation
                val viewHolder = holder as LocationViewHolder
                val listener = adapter.clickListener
                // With no listener the click is ignored, unlike case 0, which throws.
                if (listener != null) {
                    viewHolder.bindingAdapterPosition
                    listener.bind(
                        view,
                        location
                    )
                }
            }
        }



    }
}
