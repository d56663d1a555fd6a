/*
 * Refreshes the stored cpa offers from the remote offers service and keeps their icons cached on
 * disk. syncOffers drives the whole flow. It fetches a response and drops offers that have no app
 * id, are already installed, or are recorded as installed before. It then purges stored rows and
 * icons that are not in the remaining list, downloads any missing icons through Glide, and inserts
 * only the offers whose icon ended up cached. Each failure is logged and turned into a false
 * result instead of being thrown to the caller.
 */
package app.cpa.sync

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils

import api2.ApiClientHolder

import app.db.AppDataStore

import analytics.getSettings
import analytics.logEvent
import analytics.logException

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy

import com.belmerix.apps.cpa.model.CpaOffer
import com.belmerix.apps.cpa.model.CpaOffersResponse
import com.belmerix.launcher3.R

import java.io.File
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException

import offer.cache.OfferImageCache

import timber.log.Timber

class CpaOffersSynchronizer(
    val appContext: Context,
    val cpaOfferDao: AppDataStore,
    cpaOffersIconsCache: OfferImageCache,
) {

    val iconCache: OfferImageCache = cpaOffersIconsCache

    /**
     * Caches the icon of each cpa offer, skipping offers whose icon is already cached
     *
     * @param cpaOffers list of cpa offers
     * @return A list of the cpa offers whose icons are in cache
     */
    fun cacheOfferIcons(cpaOffers: ArrayList<CpaOffer>): ArrayList<CpaOffer> {
        Timber.d("cacheOfferIcons: caching ${cpaOffers.size} offers")
        // The returned list keeps input order but can be shorter. An offer is dropped when its
        // icon neither exists nor saves, and an exception for one offer is logged and skips only
        // that offer.
        val newCpaOffers = ArrayList<CpaOffer>()
        cpaOffers.forEach { offer ->
            try {
                Timber.d("cacheOfferIcons: caching icon, ${offer.appId}")
                // cache offer icons
                val icon = File(iconCache.directory, "${offer.appId}.png")
                // Only an existing appId.png file in the cache directory counts as cached, and
                // then no download happens.
                if (icon.exists()) { // Add to new cache regardless
                    Timber.d("cacheOfferIcons: icon exists in cache")
                    newCpaOffers.add(offer)
                } else if (iconCache.saveImage(
                        offer.appId,
                        fetchOfferIcon(offer.icon).readBytes()
                    )
                ) {
                    Timber.d("cacheOfferIcons: icon inserted into cache")
                    newCpaOffers.add(offer)
                }
            } catch (e: Throwable) {
                Timber.e("cacheOfferIcons: error caching icon, ${e.message}")
            }
        }
        return newCpaOffers
    }

    /**
     * Get offer icon from cache or load from icon url
     *
     * @param offer url of the offer icon
     * @return icon file
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    fun fetchOfferIcon(offer: String): File {
        Timber.d("fetchOfferIcon: offer = [$offer]")
        // submit().get() blocks until Glide finishes, so this must run off the main thread. On
        // failure get() throws ExecutionException or InterruptedException, which cacheOfferIcons
        // catches.
        return Glide.with(appContext)
            .downloadOnly()
            .override(150, 150)
            .set(DownsampleStrategy.OPTION, DownsampleStrategy.CENTER_OUTSIDE)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .centerCrop()
            .encodeQuality(80)
            .encodeFormat(Bitmap.CompressFormat.PNG)
            .load(offer).submit().get()
    }

    suspend fun fetchOffersResponse(numberOfRequestedOffers: Int): CpaOffersResponse? {
        Timber.d("fetchOffersResponse: ")
        val response =
            ApiClientHolder.instance.getService(appContext)
                .fetchOffers(results = numberOfRequestedOffers)

        // Returns null when the body is missing or its resultId is null or empty, so callers treat
        // both cases like an empty response.
        return response.body()?.run {
            this.takeIf { resultId.isNullOrEmpty().not() }
        }
    }

    suspend fun syncOffers(): Boolean {
        // Any throw, including a failed network call, becomes false after logging in onFailure.
        // The early return false below marks an empty response without reaching onFailure.
        val result = runCatching {
            Timber.d("run: ")
            // request 15 times the maximum number of offers
            val numberOfRequestedOffers =
                appContext.resources.getInteger(R.integer.app_cpa_max) * 15

            // For example, if app_cpa_max is 4, then 60 offers are requested.
            val cpaOffersResponse = fetchOffersResponse(numberOfRequestedOffers)
            // A null response and one with no offers are reported as the same empty-response
            // error. Both end the sync with false and leave stored offers untouched.
            if (cpaOffersResponse == null || cpaOffersResponse.cpaOffers.isEmpty()) {
                Timber.d("run: empty cpa offers response")
                appContext.logException("cpa_sync_error",
                    IllegalArgumentException("empty response")
                )
                return@runCatching false
            }

            // This is copied into a mutable list because filtered offers are removed from it in
            // place.
            val offers = ArrayList(cpaOffersResponse.cpaOffers)

            val prefs = appContext.getSettings()
            val cpasInstalledSet = prefs.getPrefs().getStringSet("cpas_installed", HashSet())

            val pm = appContext.packageManager
            // Indices run from last to first so that removeAt(i) never shifts an index still to be
            // visited. For example, with 3 offers, removing index 2 leaves indices 0 and 1
            // unchanged.
            for (i in offers.indices.reversed()) {
                val appId = offers[i].appId
                if (TextUtils.isEmpty(appId)) {
                    Timber.d("run: invalid app id (${appId}), skip")
                    offers.removeAt(i)
                } else if (try {
                        pm.getPackageInfo(
                            appId,
                            0
                        ) != null
                    } catch (e: Exception) {
                        false
                    }) {
                    Timber.d("run: offer already installed (${appId}), skip")
                    offers.removeAt(i)
                } else if (cpasInstalledSet?.contains(appId) == true) {
                    Timber.d("run: cpa has been previously installed (${appId}), skip")
                    offers.removeAt(i)
                }
            }

            // PURGE CPA OFFERS
            kotlin.runCatching {
                // The purge has its own runCatching, so a failure here is reported but sync still
                // goes on to caching and insertion. Rows and icons whose app id is not in the
                // filtered list are deleted.
                ArrayList(offers.map { it.appId }).run {
                    cpaOfferDao.deleteNotIn(this)
                    iconCache.deleteStaleImages(this)
                }
            }.onFailure {
                Timber.e("cacheOffers: error purging offers, ${it.message}")
                appContext.logException("cpa_sync_error",
                    IllegalStateException(it.message.toString(), it)
                )
            }

            // CACHE OFFER ICONS
            val offersToInsert = cacheOfferIcons(cpaOffers = offers)

            // The last sync time is written only when at least one offer is inserted. The count is
            // the number of row ids insertAll returns.
            val countOfOffersInserted = if (offersToInsert.isNotEmpty()) {
                val rowIds = cpaOfferDao.insertAll(offersToInsert).size
                // UPDATE LAST SYNC TIME
                appContext.getSettings().putLong2("last_app_cpas_sync", System.currentTimeMillis())
                rowIds
            } else {
                0
            }

            Timber.d("run: successfully synced $countOfOffersInserted app cpa offers")

            // The logged ids cover all filtered offers, including those later dropped because
            // their icon could not be cached.
            appContext.logEvent("cpa_sync_complete", mapOf(
                    "count" to countOfOffersInserted.toString(),
                    "id" to offers.map { it.id }.joinToString()
                )
            )

            true
        }.onFailure { throwable ->
            Timber.e("run: error syncing cpa offers, ${throwable.message}")
            // ONLY LOG NON CANCELLATION EXCEPTIONS
            if (throwable !is CancellationException && throwable is Exception) {
                appContext.logException("cpa_sync_error",
                    throwable
                )
            }
        }
        return result.getOrDefault(false)
    }
}
