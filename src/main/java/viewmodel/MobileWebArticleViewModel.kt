package viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import api.ApiClients
import com.belmerix.spoco.model.MobileWebContentResponse
import kotlinx.coroutines.Dispatchers

/**
 * Loads the article of MobileWebArticleActivity from the content service: by numeric id when one is
 * posted to articleIdLiveData, by name (slug) when one is posted to slugLiveData. Either way the
 * result, or the error that stopped it, arrives on resultLiveData.
 */
class MobileWebArticleViewModel(application: Application) : AndroidViewModel(application) {

    val articleIdLiveData: MutableLiveData<Int> = MutableLiveData()

    val slugLiveData: MutableLiveData<String> = MutableLiveData()

    private val byId: LiveData<Result<MobileWebContentResponse?>> = articleIdLiveData.switchMap { id ->
        liveData(Dispatchers.IO) {
            emit(runCatching {
                ApiClients.getContentApi(getApplication()).fetchArticleById(id, id, false)
            })
        }
    }

    private val bySlug: LiveData<Result<MobileWebContentResponse?>> = slugLiveData.switchMap { slug ->
        liveData(Dispatchers.IO) {
            emit(runCatching {
                ApiClients.getContentApi(getApplication()).fetchArticleByName(slug, slug, false)
            })
        }
    }

    val resultLiveData: LiveData<Result<MobileWebContentResponse?>> =
        MediatorLiveData<Result<MobileWebContentResponse?>>().apply {
            addSource(byId) { value = it }
            addSource(bySlug) { value = it }
        }
}
