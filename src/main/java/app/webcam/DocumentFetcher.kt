package app.webcam

import T.N_2
import app.html.h_2
import app.html.k
import app.html.o_2
import app.html.s_2
import l5.C_2
import l5.D
import l5.f1_2
import m5.r_2
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.CharArrayReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.StringReader
import java.net.MalformedURLException
import java.net.URL
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.util.Collections

/**
 * Fetches the url and parses the body, picking a charset from the byte order mark, the response, a
 * meta tag or an XML declaration, in that order.
 */
class DocumentFetcher(private val url: String) {

    // Executes a GET request for the url and parses the body, detecting the charset
    // from a byte order mark, a meta tag or an XML declaration.
    fun fetch(): h_2? {
        val req = i5.c_2()
        req.i = null
        req.k = false
        req.l = "UTF-8"

        req.e = 30000
        req.f = 2 * 1024 * 1024
        req.g = true
        req.h = arrayListOf()
        req.b_3 = 1

        req.a("Accept-Encoding", "gzip")
        req.a("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/79.0.3945.130 Safari/537.36")
        req.j = K.a(l5.b())

        val connection = i5.d_2().apply {
            j = false
            k = false
            l = 0
        }

        g5.b.t(url, "Must supply a valid URL")
        // If normalizing throws, the raw string is kept; a string that is still malformed fails
        // below as IllegalArgumentException.
        val normalizedURL = try {
            com.bumptech.glide.e_2.c(URL(this.url)).toExternalForm()
        } catch (e: Exception) {
            this.url
        }

        val urlObj = try {
            URL(normalizedURL)
        } catch (e: MalformedURLException) {
            throw IllegalArgumentException("Malformed URL: $url", e)
        }

        req.a_4 = urlObj
        kotlin.collections.a.q(1, "Method must not be null")
        req.b_3 = 1

        val response = i5.d_2.f(req, null)

        if (!response.j) {
            throw IllegalArgumentException("Request must be executed (with .execute(), .get(), or .post() before parsing response")
        }
        // A buffered body replaces the stream and clears the read flag, so the re-read check below
        // passes.
        response.e?.let { buffer ->
            val bytes = buffer.array()
            response.f = ByteArrayInputStream(bytes)
            response.k = false
        }
        if (response.k) {
            throw IllegalArgumentException("Input stream already read and parsed, cannot re-read.")
        }
        val inStream: InputStream? = response.f
        var charset: String? = response.h
        val url = response.a_4.toExternalForm()
        val parser = (response.m as i5.c_2).j
        var res: h_2? = null
        if (inStream != null) {
            val inputStream: InputStream = if (inStream is j5.a) inStream else j5.a(inStream, 0)
            // The mark limit of 32768 covers the sniffed head plus the one-byte EOF probe, so
            // reset returns to the first byte.
            inputStream.mark(32768)
            var total: Int
            var read: Int
            val buffer = ByteArray(5119)
            val output = ByteArrayOutputStream(5119)
            total = 0
            while (true) {
                read = inputStream.read(buffer)
                if (read == -1)
                    break
                // Caps the head at 5119 bytes. For example, with total 5000 and read 200, only 119
                // bytes are written and the loop ends.
                if (read + total >= 5119) {
                    output.write(buffer, 0, 5119 - total)
                    break
                }
                total += read
                output.write(buffer, 0, read)
            }
            val start = ByteBuffer.wrap(output.toByteArray())
            // Probes one more byte to learn whether the head held the whole body. Only then can
            // the document parsed from the head be reused.
            val eofCalled = (inputStream.read() == -1)
            inputStream.reset()

            var byteOrderMark: N_2?
            start.mark()
            // With fewer than four bytes sniffed, bom stays zeroed and no branch below matches.
            var bom = ByteArray(4)
            if (start.remaining() >= bom.size) {
                start.get(bom)
                start.rewind()
            }
            byteOrderMark = if (bom[0].toInt() == 0 && bom[1] == 0.toByte() && bom[2] == 0xFE.toByte() && bom[3] == 0xFF.toByte() || bom[0] == 0xFF.toByte() && bom[1] == 0xFE.toByte() && bom[2] == 0x00.toByte() && bom[3] == 0x00.toByte()) {
                N_2(5, "UTF-32", false)
            } else if (bom[0] == 0xFE.toByte() && bom[1] == 0xFF.toByte() || bom[0] == 0xFF.toByte() && bom[1] == 0xFE.toByte()) {
                N_2(5, "UTF-16", false)
            } else if (bom[0] == 0xEF.toByte() && bom[1] == 0xBB.toByte() && bom[2] == 0xBF.toByte()) {
                N_2(5, "UTF-8", true)
            } else {
                null
            }

            // A byte order mark overrides any charset taken from the response.
            if (byteOrderMark != null) {
                charset = byteOrderMark.c as String
            }
            if (charset == null) {
                // Parse the sniffed head of the body as UTF-8 to look for a declared charset
                val contentBuffer = Charset.forName("UTF-8").decode(start)
                val doc: h_2
                if (contentBuffer.hasArray()) {
                    val reader = CharArrayReader(contentBuffer.array())
                    doc = try {
                        (parser.d as f1_2).d(reader, url, parser)
                    } catch (e: h5.c_2) {
                        throw e.cause as IOException
                    }
                } else {
                    doc = try {
                        (parser.d as f1_2).d(StringReader(contentBuffer.toString()), url, parser)
                    } catch (e: h5.c_2) {
                        throw e.cause as IOException
                    }
                }
                g5.b.s("meta[http-equiv=content-type], meta[charset]")
                val selector = r_2.h("meta[http-equiv=content-type], meta[charset]")
                var charsetSelect: k
                g5.b.u(selector)
                val elements = com.bumptech.glide.f_2.i(doc, selector).iterator()
                var foundCharset: String? = null
                while (elements.hasNext()) {
                    charsetSelect = elements.next() as k
                    // An http-equiv content value wins. The charset attribute is read only when
                    // nothing was found yet.
                    if (charsetSelect.m("http-equiv")) {
                        foundCharset = i5.a.a(charsetSelect.d("content"))
                    }
                    if (foundCharset == null && charsetSelect.m("charset")) {
                        foundCharset = charsetSelect.d("charset")
                    }
                    if (foundCharset != null) {
                        break
                    }
                }
                // Falls back to the encoding of a leading xml declaration, taken from the first
                // node directly or through B() when C() holds.
                if (foundCharset == null && doc.g.size > 0) {
                    val first = doc.l()[0] as k5.p_2
                    var ne: o_2? = null
                    if (first is s_2) {
                        ne = first
                    } else if (first is k5.e_2) {
                        ne = if (first.C()) first.B() else null
                    }
                    if (ne != null) {
                        if (ne.z().equals("xml", ignoreCase = true)) {
                            foundCharset = ne.d("encoding")
                        }
                    }
                }
                foundCharset = i5.a.b(foundCharset)
                // A declared charset other than UTF-8 forces a full reparse. Quotes and characters
                // up to space are stripped, so "'ISO-8859-1' " becomes ISO-8859-1.
                if (foundCharset != null && !foundCharset.equals("UTF-8", ignoreCase = true)) {
                    foundCharset = foundCharset.trim { it <= ' ' }.replace("[\"']".toRegex(), "")
                    charset = foundCharset
                    res = null
                } else {
                    // For UTF-8 or no declaration, the head parse is kept only when it covered the
                    // whole body.
                    res = if (!eofCalled) null else doc
                }
            } else {
                // The charset came from the response or a byte order mark, so the full stream is
                // always reparsed with it.
                g5.b.t(charset, "Must set charset arg to character set of file to parse. Set to null to attempt to detect from HTML")
                res = null
            }
            if (res == null) {
                if (charset == null) charset = "UTF-8"
                val reader = InputStreamReader(inputStream, charset)
                val bufferedReader = BufferedReader(reader, 32768)
                // Only the UTF-8 mark sets this flag. Its three bytes decode to one character,
                // which is skipped before parsing.
                if (byteOrderMark != null && byteOrderMark.b) {
                    g5.b.p(bufferedReader.skip(1L) == 1L)
                }
                res = try {
                    (parser.d as f1_2).d(bufferedReader, url, parser)
                } catch (e: h5.c_2) {
                    throw e.cause as IOException
                }
                val charset22 = Charset.forName(charset)
                res!!.k.d = charset22
                // When the charset cannot encode, output switches to UTF-8 and the declared
                // charset in the document is rewritten to match.
                if (!charset22.canEncode()) {
                    val charset112 = Charset.forName("UTF-8")
                    val outputSettings = res!!.k
                    outputSettings.d = charset112
                    when (outputSettings.i) {
                        // In mode 1 the first meta charset is updated, or a new one is appended to
                        // head, and every meta name=charset is removed.
                        1 -> {
                            g5.b.s("meta[charset]")
                            val selector = r_2.h("meta[charset]")
                            g5.b.u(selector)
                            val element = com.bumptech.glide.f_2.i(res, selector)
                            val meta = if (!element.isEmpty()) element[0] as k else null
                            if (meta != null)
                                meta.e("charset", res!!.k.d.displayName())
                            else {
                                val head = h_2.L("head", res!!)
                                if (head != null) {
                                    val tag = D.a("meta", com.bumptech.glide.d_2.v(head).f as C_2)
                                    val newMeta = k(tag, head.g(), null)
                                    head.z(newMeta)
                                    newMeta.e("charset", res!!.k.d.displayName())
                                }
                            }
                            g5.b.s("meta[name=charset]")
                            val selector2 = r_2.h("meta[name=charset]")
                            g5.b.u(selector2)
                            val metaEl = com.bumptech.glide.f_2.i(res, selector2).iterator()
                            while (metaEl.hasNext()) {
                                (metaEl.next() as k).w()
                            }
                        }
                        // In mode 2 an existing xml declaration gets the new encoding. Otherwise a
                        // version 1.0 declaration is inserted as the first node.
                        2 -> {
                            val node = Collections.unmodifiableList(res!!.l()).get(0) as k5.p_2
                            if (node is s_2) {
                                val decl: o_2 = node
                                if (decl.z() == "xml") {
                                    decl.e("encoding", res!!.k.d.displayName())
                                    if (decl.d("version") != null) decl.e("version", "1.0")
                                } else {
                                    val decl = s_2("xml", false).apply { e("version", "1.0"); e("encoding", res!!.k.d.displayName()) }
                                    res!!.c(0, decl)
                                }
                            } else {
                                val decl = s_2("xml", false).apply { e("version", "1.0"); e("encoding", res!!.k.d.displayName()) }
                                res!!.c(0, decl)
                            }
                        }
                    }
                }
            }
            inputStream.close()
        } else {
            // With no body stream, an empty document for the url is returned.
            res = h_2(url)
        }
        // Records the charset actually used and marks the response as read, so it cannot be parsed
        // twice.
        response.h = res!!.k.d.name()
        response.k = true
        response.g()
        return res
    }
}
