/*
 * Holds the suspended state of WeatherService.doWork: on resume it stores the result, sets label's
 * sign bit and calls doWork again, passing itself as the continuation.
 */
package app.weather.work

import com.belmerix.launcher3.weather.WeatherService
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class DoWorkContinuation(
    val service: WeatherService,
    completion: Continuation<Any?>?
) :
    ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0
    var lastService: WeatherService? = null
    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        label = label or Integer.MIN_VALUE
        return service.doWork(this)

    }
}
