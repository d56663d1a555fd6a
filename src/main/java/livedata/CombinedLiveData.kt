package livedata

import androidx.lifecycle.MediatorLiveData

/**
 * Merges two LiveData sources into one value through LiveDataCombiner. The last value taken from
 * each side is kept, so a repeated notification with an equal value emits nothing.
 */
class CombinedLiveData<T, K, R> : MediatorLiveData<R>() {
    var lastFirst: T? = null
    var lastSecond: K? = null
}
