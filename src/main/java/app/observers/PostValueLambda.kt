/*
 * Forwards each value it is invoked with to a MediatorLiveData through postValue, casting it by
 * kind first.
 */
package app.observers

import androidx.lifecycle.MediatorLiveData
import com.belmerix.apps.ata.model.AtaOfferResponse
import kotlin.Result

class PostValueLambda<T>(
    val target: MediatorLiveData<Any?>,
    val kind: Int,
) : (T) -> Unit {

    override fun invoke(t: T) {
        when (kind) {
            // Kinds 0 and 1 expect an AtaOfferResponse; every other kind expects a Result.
            0, 1 -> target.postValue(t as AtaOfferResponse)
            else -> target.postValue(t as Result<*>)
        }
    }
}
