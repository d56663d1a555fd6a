package api

import com.belmerix.spoco.model.MobileWebArticlesResponse

import s5.f_2
import s5.t_2

interface SponsoredArticlesApi {
    /**
     * Paths are relative to the base URL set in ApiClients.getSponsoredApi.
     */
    @f_2("api/v1/sponsored/targeted")
    suspend fun fetchSponsoredArticles(
        @t_2("startFrom") startFrom: Int,
        @t_2("spoco") spoco: Boolean,
        @t_2("sort") sort: String,
        @t_2("screenName") screenName: String
    ): MobileWebArticlesResponse
}
