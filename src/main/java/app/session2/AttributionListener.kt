package app.session2

import java.io.File

/** Told that a FileDownloadTask has written its file. */
fun interface AttributionListener {
    fun onDownloaded(file: File)
}
