package app.api

import com.belmerix.apps.ata.model.AtaOfferResponse
import com.belmerix.apps.ata.model.AtaOffersResponse
import com.belmerix.apps.cpa.model.CpaOffersResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface CpaOffersApi {

    /**
     * The usePixel flag is fixed in the path; only the result count varies.
     */
    @GET("api/cpadrawer?usePixel=1")
    suspend fun fetchOffers(@Query("results") results: Int): Response<CpaOffersResponse?>

    /** One page of the app-install (ATA) offers; pages count from 0. */
    @GET("api/ataoffers")
    suspend fun fetchAtaOffers(@Query("page") page: Int): Response<AtaOffersResponse?>

    /** One ATA offer, by its id or, when the id is null, by its name. */
    @GET("api/ataoffer")
    suspend fun fetchAtaOffer(@Query("id") id: Int?, @Query("name") name: String?): Response<AtaOfferResponse?>
}
