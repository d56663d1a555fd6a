/*
 * Part of the web-service stand-in (StubServer): the app-install offers of stubs/data/offers.json. CPA offers for the offer
 * sync (api/cpadrawer) and a generated icon per offer.
 */
package stubs.server

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import javax.imageio.ImageIO

class Offers(private val file: File) {

    private val gson = Gson()

    /** Read on each request, so a run can change the offers. */
    private fun data(): JsonObject = gson.fromJson(file.readText(), JsonObject::class.java)

    /**
     * At most results offers, in their order; an icon path is made absolute with the server's base URL. usePixel is
     * accepted and changes nothing here.
     */
    fun cpaDrawer(results: Int, baseUrl: String): Map<String, Any> {
        val offers = data().getAsJsonArray("cpa").map { it.asJsonObject.deepCopy() }.take(results.coerceAtLeast(0))
        offers.forEach { offer ->
            val icon = offer.get("icon")?.asString.orEmpty()
            if (icon.isNotEmpty() && !icon.contains("://")) offer.addProperty("icon", baseUrl + icon)
        }
        return mapOf(
            "resultId" to "cpa-${offers.size}", "startResult" to 0, "endResult" to offers.size,
            "totalResults" to offers.size, "validFor" to 3600, "offers" to JsonArray().apply { offers.forEach(::add) }
        )
    }

    /** A 150 px PNG in a colour of its own for each app id. */
    fun icon(appId: String): ByteArray {
        val image = BufferedImage(150, 150, BufferedImage.TYPE_INT_RGB)
        val graphics = image.createGraphics()
        graphics.color = Color(appId.hashCode() or 0x404040)
        graphics.fillRect(0, 0, 150, 150)
        graphics.dispose()
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }
}
