/*
 * One-shot observer that handles a single LiveData value in one of three ways, chosen by kind: it
 * shows a loaded article, finishes a location screen with the new id, or forwards a number to a
 * callback. target is cast to the type each kind expects, so kind and target must be paired
 * correctly. After handling any value it removes the owner's observers from the LiveData.
 */
package app.articles

import com.belmerix.spoco.R
import android.app.Activity
import android.content.Intent
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.html.adapter.BlankElement
import app.html.adapter.HeadingElement
import app.html.adapter.ImageElement
import analytics.logEvent
import analytics.logException
import com.belmerix.spoco.list.MobileWebArticleActivity
import com.belmerix.spoco.model.MobileWebContentResponse
import com.belmerix.spoco.model.toHtmlElements
import com.belmerix.weather.lib.activity.LocationPreviewActivity
import okhttp3.internal.toImmutableList
import timber.log.Timber

class ResultObserver(
    val liveData: LiveData<*>,
    val owner: LifecycleOwner,
    val target: Any,
    val kind: Int,
) : Observer<Any> {
    override fun onChanged(value: Any) {
        when (kind) {
            0 -> {
                val result = value as Result<*>
                val activity = target as MobileWebArticleActivity
                activity.binding?.progressBar?.hide()
                // On failure it logs with the slug or id, shows the error and finishes; the
                // trailing elvis chain then stops at the non-null exception, so this path runs
                // only once.
                result.exceptionOrNull()?.let { ex ->
                    activity.logException(
                        "exception",
                        RuntimeException(
                            "spoco error: article id = [${activity.articleSlug ?: activity.articleId}]",
                            ex
                        )
                    )
                    com.bumptech.glide.d_2.C(R.string.error, activity)
                    activity.finish()
                }
                (result.getOrNull() as MobileWebContentResponse?)?.let { response ->
                    activity.supportActionBar?.title = response.content.title
                    // toHtmlElements may return null, which makes the whole chain null and falls
                    // through to the fallback error branch.
                    response.content.toHtmlElements()
                        ?.filterNotNull()
                        ?.let { htmlElements ->
                            val image = response.content.featuredImage
                            val attribution =
                                response.content.featuredImageAttribution
                            val elements = htmlElements.toMutableList()
                            // The image goes first and the attribution heading second, but the
                            // attribution is added only when an image exists.
                            image?.let { imageElement ->
                                elements.add(0, ImageElement(imageElement))
                                attribution?.let { heading ->
                                    elements.add(1, HeadingElement(heading, 5))
                                }
                            }
                            // Two blank elements pad the end of the list.
                            elements.add(BlankElement())
                            elements.add(BlankElement())
                            elements.toImmutableList()
                        }
                        ?.let { elements ->
                            activity.articlesAdapter.let { adapter ->
                                adapter.items = elements
                                // The item list is replaced wholesale, so a full data-set refresh
                                // is used.
                                adapter.notifyDataSetChanged()
                            }
                            activity.logEvent(
                                "mw_article_loaded",
                                mapOf(
                                    "id" to (activity.articleSlug
                                        ?: activity.articleId.toString()),
                                    "start_from" to (activity.startFrom ?: "")
                                )
                            )
                            // Returns non-null so that a successful render skips the fallback
                            // error branch.
                            Unit
                        }
                } ?: result.exceptionOrNull() ?: run {
                    // Reached on a success with no response or no elements: shows the error and
                    // closes the screen.
                    com.bumptech.glide.d_2.C(R.string.error, activity)
                    activity.finish()
                }
            }
            1 -> {
                val result = value as Result<*>
                // A null id, whether from a failure or from a null success, keeps the screen open
                // and only reports the error.
                val locationId = result.getOrNull() as Long?
                if (locationId != null) {
                    val activity = target as LocationPreviewActivity
                    activity.setResult(Activity.RESULT_OK, Intent().putExtra("forecast_location_id", locationId))
                    activity.finish()
                } else {
                    val activity = target as LocationPreviewActivity
                    Timber.e("onAddForecastLocation: insert error, ${result.exceptionOrNull()?.message}")
                    com.bumptech.glide.d_2.C(com.belmerix.weather.lib.R.string.error, activity)
                }
            }
            else -> {
                // Any other kind expects a (Long) -> Unit target and a numeric value, which is
                // converted to Long.
                @Suppress("UNCHECKED_CAST")
                (target as (Long) -> Unit).invoke((value as Number).toLong())
            }
        }
        // Removes every observer this owner has on the LiveData, not only this one, so at most one
        // value is handled.
        liveData.removeObservers(owner)
    }
}
