/*
 * Part of the web-service stand-in (StubServer): the app-install offers of stubs/data/offers.json. CPA offers for the offer
 * sync (api/cpadrawer), pages of ATA offers and single ATA offers for the offer screens, and a generated icon per offer.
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

    /** Page page (from 0) of the ATA offers, PAGE_SIZE a page; null for a page past the end. */
    fun ataPage(page: Int): Map<String, Any>? {
        val all = data().getAsJsonArray("ata").toList()
        val pages = (all.size + PAGE_SIZE - 1) / PAGE_SIZE
        if (page < 0 || (page > 0 && page >= pages)) return null
        val content = all.drop(page * PAGE_SIZE).take(PAGE_SIZE)
        return mapOf(
            "resultId" to "ata-$page", "validFor" to 3600, "pageSize" to PAGE_SIZE, "pageNumber" to page,
            "totalPages" to pages, "totalElements" to all.size, "content" to JsonArray().apply { content.forEach(::add) }
        )
    }

    /** The ATA offer with this id, or when id is null with this name; null when there is none. */
    fun ataOffer(id: Int?, name: String?): Map<String, Any>? {
        val offer = data().getAsJsonArray("ata").map { it.asJsonObject }.firstOrNull {
            if (id != null) it.get("id").asInt == id else name != null && it.get("name").asString == name
        } ?: return null
        return mapOf("resultId" to "ata-offer-${offer.get("id").asInt}", "validFor" to 3600, "content" to offer)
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

    companion object {
        const val PAGE_SIZE = 10
    }
}
