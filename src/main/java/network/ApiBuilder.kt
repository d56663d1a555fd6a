package network

import okhttp3.OkHttpClient
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds a Retrofit for one of the app's JSON APIs: bodies are read and written with Gson.
 */
class ApiBuilder {
    private val builder = Retrofit.Builder()
        .addConverterFactory(GsonConverterFactory.create())

    fun baseUrl(baseUrl: String): ApiBuilder = apply { builder.baseUrl(baseUrl) }

    fun client(client: OkHttpClient): ApiBuilder = apply { builder.client(client) }

    fun addCallAdapterFactory(factory: CallAdapter.Factory): ApiBuilder = apply { builder.addCallAdapterFactory(factory) }

    fun build(): Retrofit = builder.build()
}
