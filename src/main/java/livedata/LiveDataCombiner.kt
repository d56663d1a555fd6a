/*
 * Acts as an observer callback that recombines two LiveData sources when the watched one changes
 * and both hold non-null values. Two instances, one per source index, share the result's lastFirst
 * and lastSecond fields, which stop a repost when the watched value equals the one last combined.
 */
package livedata

import androidx.lifecycle.LiveData

class LiveDataCombiner<T, K, R>(
    private val liveData1: LiveData<T>,
    private val liveData2: LiveData<K>,
    private val result: CombinedLiveData<T, K, R>,
    private val combine: (T, K) -> R,
    private val source: Int
) : (Any?) -> Unit {

    // source 0 reacts to changes of the first LiveData, any other value to the second
    override fun invoke(t: Any?) {
        if (source == 0) {
            if (liveData1.value != null && liveData2.value != null
                && liveData1.value != result.lastFirst
            ) {
                // postValue hands the value to the main thread later, so fast changes may end up
                // as a single delivery.
                result.postValue(combine(liveData1.value!!, liveData2.value!!))
                result.lastFirst = liveData1.value!!
            }
        } else {
            if (liveData1.value != null && liveData2.value != null
                && liveData2.value != result.lastSecond
            ) {
                result.postValue(combine(liveData1.value!!, liveData2.value!!))
                result.lastSecond = liveData2.value!!
            }
        }
    }
}
