/*
 * Retrofit declaration of the sponsored-article feed, paged by startFrom; Retrofit leaves out the
 * sort parameter when it is null.
 */
package api

import com.belmerix.spoco.model.MobileWebArticlesResponse

import retrofit2.http.GET
import retrofit2.http.Query

interface SponsoredArticlesApi {
    @GET("api/v1/sponsored/targeted")
    suspend fun fetchSponsoredArticles(
        @Query("startFrom") startFrom: Int,
        @Query("spoco") spoco: Boolean,
        @Query("sort") sort: String?,
        @Query("screenName") screenName: String
    ): MobileWebArticlesResponse
}
