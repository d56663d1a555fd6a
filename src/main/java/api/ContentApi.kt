package api

import com.belmerix.spoco.model.MobileWebContentResponse

import s5.f_2
import s5.s_2
import s5.t_2

interface ContentApi {
    /**
     * The articleId argument is sent under the key subid1, not under its Kotlin name.
     */
    @f_2("api/dan/{name}/article")
    suspend fun fetchArticleByName(
        @s_2("name") name: String,
        @t_2("subid1") articleId: String,
        @t_2("debug") debug: Boolean
    ): MobileWebContentResponse

    /**
     * Unlike fetchArticleByName, both the path id and subid1 are integers here.
     */
    @f_2("api/dan/{id}")
    suspend fun fetchArticleById(
        @s_2("id") id: Int,
        @t_2("subid1") articleId: Int,
        @t_2("debug") debug: Boolean
    ): MobileWebContentResponse
}
