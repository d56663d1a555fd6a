package app.webcam

import org.jsoup.Connection
import org.jsoup.Jsoup
import org.jsoup.nodes.Document

/**
 * Fetches the url and parses the body, picking a charset from the byte order mark, the response, a
 * meta tag or an XML declaration, in that order.
 */
class DocumentFetcher(private val url: String) {

    // Executes a GET request for the url and parses the body, detecting the charset
    // from a byte order mark, a meta tag or an XML declaration.
    fun fetch(): Document? {
        // 30 s timeout, bodies up to 2 MiB, redirects followed, HTTP errors and non-HTML content
        // rejected; the HTML parser reads the body (jsoup's Response.parse does the charset
        // detection described above).
        val response = Jsoup.connect(url)
            .method(Connection.Method.GET)
            .header("Accept-Encoding", "gzip")
            .userAgent("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/79.0.3945.130 Safari/537.36")
            .timeout(30000)
            .maxBodySize(2 * 1024 * 1024)
            .followRedirects(true)
            .ignoreHttpErrors(false)
            .ignoreContentType(false)
            .postDataCharset("UTF-8")
            .execute()
        return response.parse()
    }
}
