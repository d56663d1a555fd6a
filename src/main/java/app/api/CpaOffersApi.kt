/*
 * Retrofit GET of the cpadrawer endpoint, with usePixel fixed at 1 and a caller-chosen results
 * count.
 */
package app.api

import com.belmerix.apps.cpa.model.CpaOffersResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface CpaOffersApi {

    @GET("api/cpadrawer?usePixel=1")
    suspend fun fetchOffers(@Query("results") results: Int): Response<CpaOffersResponse?>
}
