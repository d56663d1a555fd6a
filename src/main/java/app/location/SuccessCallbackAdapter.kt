/*
 * Adapts a Kotlin callback to a Play services OnSuccessListener and passes each result through
 * unchanged.
 */
package app.location

import com.google.android.gms.tasks.OnSuccessListener

class SuccessCallbackAdapter(private val function: (Any?) -> Unit) :
    OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) = function.invoke(result)
}
