/*
 * Part of the web-service stand-in (StubServer): the sponsored articles and the article content service, from the
 * articles of stubs/data/articles (articles.json, one HTML body per article). The sponsored feed (api/v1/sponsored/targeted)
 * pages them by startFrom in the sort asked for; the content service (api/dan/{id}, api/dan/{name}/article) gives one
 * article with its HTML body parsed (jsoup) into typed elements; a generated picture stands for each image.
 */
package stubs.server

import com.google.gson.Gson
import com.google.gson.JsonObject
import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO

class Articles(private val dir: File) {

    private val gson = Gson()

    /** Read on each request, so a run can change the articles. */
    private fun data(): List<JsonObject> =
        gson.fromJson(File(dir, "articles.json").readText(), Array<JsonObject>::class.java).toList()

    /**
     * One page of the sponsored feed: PAGE_SIZE articles from startFrom (counted from 1), sorted by sort, in either case ("new":
     * the newest first, the default; "rpm": the best earning first). endResult is the number of the page's last article.
     * spoco and screenName are accepted and change nothing here.
     */
    fun targeted(startFrom: Int, sort: String?, baseUrl: String, now: Long): Map<String, Any> {
        require(startFrom >= 1) { "bad startFrom" }
        val all = when (sort?.lowercase() ?: "new") {
            "new" -> data().sortedBy { it.get("ageDays").asInt }
            "rpm" -> data().sortedByDescending { it.get("erpm").asString.toDouble() }
            else -> throw IllegalArgumentException("bad sort")
        }
        val page = all.drop(startFrom - 1).take(PAGE_SIZE)
        return mapOf(
            "resultId" to "sponsored-${sort ?: "new"}-$startFrom", "startResult" to startFrom,
            "endResult" to startFrom - 1 + page.size, "totalResults" to all.size, "validFor" to 3600,
            "articles" to page.map { sponsored(it, baseUrl, now) }
        )
    }

    private fun sponsored(article: JsonObject, baseUrl: String, now: Long): Map<String, Any?> {
        val id = article.get("id").asInt
        val name = article.get("name").asString
        val target = article.get("target").asString
        // An in-app article's link is its content on this server (it counts the click); another one opens its own page.
        val link = if (target == "app") "${baseUrl}api/dan/$id" else article.get("url").asString
        val ageMillis = TimeUnit.DAYS.toMillis(article.get("ageDays").asLong)
        return mapOf(
            "uid" to id.toString(), "headline" to article.get("title").asString,
            "description" to article.get("description").asString, "affiliate" to article.get("affiliate").asString,
            "icon" to "${baseUrl}articles/images/icon-${slug(article.get("affiliate").asString)}.png",
            "image" to "${baseUrl}articles/images/$name.png", "imageScaled" to "${baseUrl}articles/images/$name.png?size=small",
            "link" to link, "target" to target,
            "pubDate" to SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(now * 1000 - ageMillis))
        )
    }

    /** The article with this id, or null when there is none. */
    fun byId(id: Int, baseUrl: String): Map<String, Any>? =
        data().firstOrNull { it.get("id").asInt == id }?.let { content(it, baseUrl) }

    /** The article with this name, or null when there is none. */
    fun byName(name: String, baseUrl: String): Map<String, Any>? =
        data().firstOrNull { it.get("name").asString == name }?.let { content(it, baseUrl) }

    private fun content(article: JsonObject, baseUrl: String): Map<String, Any> {
        val name = article.get("name").asString
        val body = Jsoup.parse(File(dir, "$name.html"), "UTF-8", "${baseUrl}articles/").body()
        val attribution = article.get("featuredImageAttribution")?.takeIf { !it.isJsonNull }?.asString
        return mapOf(
            "resultId" to "article-${article.get("id").asInt}", "validFor" to 3600,
            "content" to mapOf(
                "id" to article.get("id").asInt, "name" to name, "title" to article.get("title").asString,
                "description" to article.get("description").asString, "entities" to entities(body),
                "featuredImage" to "${baseUrl}articles/images/$name.png", "featuredImageAttribution" to attribution,
                "metaData" to mapOf("erpm" to article.get("erpm").asString)
            )
        )
    }

    /**
     * The body's blocks in order: headings h1-h6, paragraphs p (their inner HTML), lists ul (each item's inner HTML)
     * and images img (also inside a figure), with absolute sources. Other blocks are looked into for these.
     */
    private fun entities(parent: Element): List<Map<String, Any>> = parent.children().flatMap { element ->
        when (val tag = element.tagName()) {
            "h1", "h2", "h3", "h4", "h5", "h6", "p" -> listOf(entity(tag, element.html()))
            "ul" -> listOf(mapOf("type" to "ul", "content" to "", "listContent" to element.children().filter { it.tagName() == "li" }.map { it.html() }))
            "img" -> listOf(entity("img", element.absUrl("src")))
            else -> entities(element)
        }
    }

    private fun entity(type: String, content: String) = mapOf("type" to type, "content" to content, "listContent" to emptyList<String>())

    /** A picture in a colour of its own for each name: 640 x 360, or 160 x 90 for size "small". */
    fun image(name: String, size: String?): ByteArray {
        val (width, height) = if (size == "small") 160 to 90 else 640 to 360
        val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
        val graphics = image.createGraphics()
        graphics.color = Color(name.hashCode() or 0x404040)
        graphics.fillRect(0, 0, width, height)
        graphics.dispose()
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    private fun slug(text: String) = text.lowercase(Locale.US).replace(Regex("[^a-z0-9]+"), "-").trim('-')

    companion object {
        const val PAGE_SIZE = 4
    }
}
