/*
 * Holds the suspended state of WeatherService.fetchCurrentConditions: on resume it stores the
 * result, sets label's sign bit and calls that method again, passing itself.
 */
package app.weather.work

import com.belmerix.launcher3.weather.WeatherService
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class WeatherContinuation(
    val service: WeatherService,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var lastService: WeatherService? = null
    var result: Any? = null
    var label = 0
    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        label = label or Integer.MIN_VALUE
        return service.fetchCurrentConditions(this)
    }

}
