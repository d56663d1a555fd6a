/*
 * ViewModel that exposes the CpaOffersApi service, taken from ApiClientHolder's shared instance
 * when the ViewModel is built.
 */
package app.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import api2.ApiClientHolder
import app.api.CpaOffersApi

class RepositoryViewModel(context: Context) : ViewModel() {
    /**
     * The application context is passed rather than the given context.
     */
    val repository: CpaOffersApi = ApiClientHolder.instance.getService(context.applicationContext)
}
