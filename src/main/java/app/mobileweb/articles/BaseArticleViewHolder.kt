/*
 * Article row holders look up their optional child views by id. A view is null when the inflated
 * layout lacks that id, which is why binding uses safe calls. The companion turns a yyyy-MM-dd
 * publish date into a relative day phrase and falls back to the raw string.
 */
package app.mobileweb.articles

import com.belmerix.spoco.R
import android.text.format.DateUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import java.text.SimpleDateFormat
import java.util.Locale
import timber.log.Timber

abstract class BaseArticleViewHolder internal constructor(itemView: View) : BaseViewHolder(itemView) {
    /**
     * Nullable because the three article layouts do not all contain every id.
     */
    val headlineView: TextView? = itemView.findViewById(R.id.headline)
    val imageView: ImageView? = itemView.findViewById(R.id.image)
    val iconView: ImageView? = itemView.findViewById(R.id.icon)
    val dateView: TextView? = itemView.findViewById(R.id.published_time)
    val descriptionView: TextView? = itemView.findViewById(R.id.description)

    companion object {
        // JvmStatic exposes it as a static method to Java callers.
        @JvmStatic
        fun formatPublishDate(publishDateResponse: String): CharSequence {
            val publishDate = if (publishDateResponse.isEmpty()) "" else publishDateResponse
            try {
                // The format uses the default locale. parse reads from the start and ignores
                // trailing text, so a date followed by a time still parses.
                val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                val formatted = sdf.parse(publishDate)!!
                // With DAY_IN_MILLIS as the minimum resolution, the result is in whole days,
                // measured from local midnight of the parsed date.
                return DateUtils.getRelativeTimeSpanString(formatted.time, System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS)!!
            } catch (e: Exception) {
                Timber.d("Could not parse time for Article%s", e.message)
            }
            // Reached after a ParseException or any other failure, returning the input unchanged.
            return publishDate
        }
    }
}
