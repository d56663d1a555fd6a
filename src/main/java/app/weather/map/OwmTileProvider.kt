/*
 * Supplies URLs for 256×256 map tiles of one layer, built from a base URL read from server-side
 * configuration.
 */
package app.weather.map

import com.google.android.gms.maps.model.UrlTileProvider
import java.net.MalformedURLException
import java.net.URL

internal class OwmTileProvider : UrlTileProvider {
    constructor(layer: MapLayer) : super(
        256,
        256
    ) {
        this.layer = layer
    }

    private val layer: MapLayer

    override fun getTileUrl(
            x: Int,
            y: Int,
            zoom: Int
    ): URL {
        return try {
            // The path ends in tile/layer/x/y/zoom, and %s uses the layer's toString. For example,
            // x=3, y=5, zoom=4 gives a path ending /3/5/4. The !! throws if
            // ShortcutBinder.application is still null.
            val path: String = String.format(
                    com.belmerix.launcher3.config.SharedServerValues.getServiceBaseUrl(shortcut.ShortcutBinder.application!!, "tiles_api_base_url", "https://api.tiles.example/") + "v1/owm/maps/tile/%s/%d/%d/%d",
                    layer,
                    x,
                    y,
                    zoom
            )
            URL(
                    path
            )
        } catch (e: MalformedURLException) {
            // A malformed base URL surfaces as an AssertionError that wraps the original cause.
            throw AssertionError(
                    e
            )
        }
    }
}
