/*
 * Holds news paging state: each start number posted to articlesLiveData makes results fetch a
 * page, whose response updates endResult and totalResults.
 */
package app.news

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap

class NewsViewModel(
    val context: Context
) : ViewModel() {

    val articlesLiveData: MutableLiveData<Int> = MutableLiveData()

    var endResult: Int = 0
    var totalResults: Int = Integer.MAX_VALUE


    val results = articlesLiveData.switchMap(StartNumberMapper(this))


}
