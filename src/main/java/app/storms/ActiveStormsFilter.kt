/*
 * Turns a storm fetch result into the list of active storms, or an empty list on failure or null.
 */
package app.storms

import com.belmerix.weather.api.model.HurricaneResponse.Hurricane

internal object ActiveStormsFilter : (
    Result<List<Hurricane>?>
) -> List<Hurricane> {
    override fun invoke(result: Result<List<Hurricane>?>): List<Hurricane> {
        return result.getOrNull()
            ?.filter { it.isActive }.orEmpty()
    }
}
