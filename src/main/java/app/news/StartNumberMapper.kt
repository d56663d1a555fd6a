/*
 * Turns a start number into a LiveData that fetches one page of sponsored articles and wraps the
 * outcome in a Result.
 */
package app.news

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import api.ApiClients
import com.belmerix.spoco.model.MobileWebArticlesResponse
import java.util.Locale

class StartNumberMapper(val viewModel: NewsViewModel) :
    Function1<Int, LiveData<Result<MobileWebArticlesResponse?>>> {

    override fun invoke(integer: Int): LiveData<Result<MobileWebArticlesResponse?>> {
        // A negative start fails at once without a network call; switchMap then replaces any
        // earlier page source with this one.
        return if (integer >= 0) {
            liveData {
                emit(
                    runCatching {
                        ApiClients.getSponsoredApi(viewModel.context)
                            .fetchSponsoredArticles(
                                integer,
                                false,
                                "NEW".lowercase(Locale.ROOT),
                                "weather_news"
                            )
                            ?.also {
                                // Recording the response's bounds here is what lets canLoadMore
                                // pick the next start and stop at the total.
                                viewModel.endResult = it.endResult
                                viewModel.totalResults = it.totalResults
                            }
                    }
                )
            }
        } else {
            MutableLiveData(
                Result.failure(IllegalArgumentException("invalid start number, $integer"))
            )
        }
    }

}
