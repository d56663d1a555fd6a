/*
 * Part of the web-service stand-in (StubServer): the weather map tiles (app/weather/map/OwmTileProvider,
 * v1/owm/maps/tile/<layer>/<x>/<y>/<zoom>). A 256 px translucent PNG per tile: the layer's colour, its strength in each
 * 16 px cell the layer's quantity (precipitation, temperature, wind, clouds) of the forecast stand-in's weather
 * (Forecast.Sample) at the cell's latitude and longitude (Web Mercator) and the request time.
 */
package stubs.server

import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.exp

class Tiles {

    /** The tile's PNG; null (not found) for an unknown layer or a tile outside the zoom level's grid. */
    fun tile(layer: String, x: Int, y: Int, zoom: Int, now: Long): ByteArray? {
        val colour = LAYER_COLOURS[layer] ?: return null
        if (zoom !in 0..22 || x !in 0 until (1 shl zoom) || y !in 0 until (1 shl zoom)) return null
        val image = BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_ARGB)
        val graphics = image.createGraphics()
        val cells = SIZE / CELL
        for (row in 0 until cells) for (column in 0 until cells) {
            // The cell's centre in world pixels of this zoom level, then in degrees.
            val worldX = (x * SIZE + column * CELL + CELL / 2.0) / (SIZE.toDouble() * (1 shl zoom))
            val worldY = (y * SIZE + row * CELL + CELL / 2.0) / (SIZE.toDouble() * (1 shl zoom))
            val lon = worldX * 360 - 180
            val lat = Math.toDegrees(2 * atan(exp(PI * (1 - 2 * worldY))) - PI / 2)
            val strength = value(layer, Forecast.Sample(lat, lon, now)).coerceIn(0.0, 1.0)
            graphics.color = Color(colour.red, colour.green, colour.blue, (strength * 200).toInt())
            graphics.fillRect(column * CELL, row * CELL, CELL, CELL)
        }
        graphics.dispose()
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    /** The layer's quantity at the sample, scaled to 0 (nothing) .. 1 (the top of the layer's legend). */
    private fun value(layer: String, s: Forecast.Sample): Double = when (layer) {
        "PR0" -> s.precipitation / 8
        "PAC" -> if (s.tempC > 20) s.precipitation / 8 else 0.0
        "PA0" -> s.precipitation * 3 / 24
        "PA1" -> if (s.snowing) 0.0 else s.precipitation * 3 / 24
        "PA2" -> if (s.snowing) s.precipitation * 3 / 24 else 0.0
        "PA3" -> -s.tempC / 20
        "TA2", "TAV", "TEMP" -> (s.tempC + 40) / 80
        "PRE" -> (s.dewPoint + 40) / 80
        "WND" -> (s.tempC - s.windSpeed * 0.7 + 40) / 80
        "APM" -> s.windSpeed / 30
        "APN" -> s.windGust / 30
        else -> s.clouds / 100
    }

    companion object {
        const val SIZE = 256
        private const val CELL = 16

        /** One colour for each layer of app/weather/map/MapLayer. */
        private val LAYER_COLOURS = mapOf(
            "PR0" to Color(0x1E88E5), "PAC" to Color(0x3949AB), "PA0" to Color(0x00897B), "PA1" to Color(0x039BE5),
            "PA2" to Color(0x90CAF9), "PA3" to Color(0xE0F7FA), "TA2" to Color(0xE53935), "TAV" to Color(0xFB8C00),
            "TEMP" to Color(0x8D6E63), "PRE" to Color(0x43A047), "WND" to Color(0x5E35B1), "APM" to Color(0x8E24AA),
            "APN" to Color(0xD81B60), "CLD" to Color(0x9E9E9E)
        )
    }
}
