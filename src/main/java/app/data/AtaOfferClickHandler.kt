package app.data

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast

import com.facebook.internal.Utility
import com.belmerix.apps.ata.ui.AtaOfferActivity
import com.belmerix.launcher3.R

import timber.log.Timber

@Suppress("KotlinConstantConditions")
class AtaOfferClickHandler(
    private val target: Any,
    private val branch: Int
) : (Any?, Any?) -> Any {
    override fun invoke(p1: Any?, p2: Any?): Any {
        when(branch) {
            // These casts throw ClassCastException if target is not a List or if p2 is neither an
            // Int nor null.
            0-> Utility.runOnNonUiThread(androidx.browser.trusted.e_2(p2 as Int?, target as List<*>, 25))
            else ->{
                // This cast only checks that p1 is a View; the view itself is never used.
                p1 as View
                val applicationId = p2 as String
                val context = target as AtaOfferActivity
                context.apply {
                    try {
                        val intent =
                            Intent(Intent.ACTION_VIEW).setData(
                                Uri.Builder()
                                    .scheme("market")
                                    .authority("details")
                                    .appendQueryParameter("id", applicationId)
                                    .build()
                            )
                        // Querying with flags 0 lists the activities that can handle the market
                        // URI, so an empty list means none is installed.
                        if (packageManager.queryIntentActivities(
                                intent,
                                0
                            ).isNotEmpty()
                        ) {
                            // activity exists so we can try opening
                            startActivity(intent)
                        } else {
                            // no store app handles it, so offer the web page instead
                            val uri = Uri.Builder()
                                .scheme("https")
                                .authority("play.google.com")
                                .appendPath("store").appendPath("apps")
                                .appendPath("details")
                                .appendQueryParameter("id", applicationId)
                                .build()
                            startActivity(
                                Intent.createChooser(
                                    Intent(Intent.ACTION_VIEW, uri),
                                    getString(R.string.title_choose_app_to_open_offer)
                                )
                            )
                        }
                    }
                    catch (e:Exception){
                        // This catches exceptions from either startActivity call, such as
                        // ActivityNotFoundException, so a failed launch reaches the toast instead
                        // of crashing.
                        Timber.e("parseOffer: error opening play store, " + e.message)
                        Toast.makeText(this, R.string.error_could_not_open_offer, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
        return Unit
    }
}
