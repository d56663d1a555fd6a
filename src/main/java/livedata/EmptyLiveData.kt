package livedata

import androidx.lifecycle.LiveData

/**
 * A LiveData that holds null: it stands in where there is nothing to load, so observers still get
 * one (null) value.
 */
class EmptyLiveData<T> : LiveData<T>() {
    init {
        postValue(null)
    }
}
