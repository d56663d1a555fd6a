/*
 * Deletes every stored cpa offer row and then the whole icon cache directory, returning true on
 * success and false, after logging the error, if either step throws.
 */
package app.cpa.sync

import android.content.Context

import app.db.AppDataStore

import offer.cache.OfferImageCache

import timber.log.Timber

class ClearCpaOffersTask(
    appContext: Context,
    cpaOfferDao: AppDataStore,
    cpaOffersIconCache: OfferImageCache
) {

    private val cpaOfferDao: AppDataStore = cpaOfferDao

    private val iconCache: OfferImageCache = cpaOffersIconCache

    /**
     * Rows are deleted before icons, so if the row delete throws, the icon directory is left as it
     * was; the result is only true when both steps finish.
     */
    fun clearCpaOffers(): Boolean {
        val result = runCatching {
            Timber.d("run: ")

            cpaOfferDao.deleteAll()

            // DELETE EXISTING ICON CACHE
            with(iconCache.directory) {
                if (exists()) {
                    deleteRecursively()
                }
            }

            Timber.d("run: successfully cleared app cpa offers")

            true
        }
        with(result) {
            exceptionOrNull()?.let {
                Timber.e("run: error clearing app cpa offers, ${it.message}")
            }
        }
        return result.getOrDefault(false)
    }
}
