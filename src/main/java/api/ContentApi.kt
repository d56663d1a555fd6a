/*
 * Retrofit declaration of the article-content endpoints, reached through ApiClients.getContentApi.
 * The two suspend calls fetch one article, by name or by numeric id, each sending subid1 and
 * debug.
 */
package api

import com.belmerix.spoco.model.MobileWebContentResponse

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ContentApi {
    @GET("api/dan/{name}/article")
    suspend fun fetchArticleByName(
        @Path("name") name: String,
        @Query("subid1") articleId: String,
        @Query("debug") debug: Boolean
    ): MobileWebContentResponse

    @GET("api/dan/{id}")
    suspend fun fetchArticleById(
        @Path("id") id: Int,
        @Query("subid1") articleId: Int,
        @Query("debug") debug: Boolean
    ): MobileWebContentResponse
}
