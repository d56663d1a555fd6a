/*
 * Deletes the local files of uploaded reports once a GraphResponse confirms success. Mode 0 runs
 * this inside ANRHandler's crash shield, and any other mode runs it unwrapped.
 */
package instrument.report

import B0.c_2

import com.facebook.A_2
import com.facebook.GraphResponse
import com.facebook.internal.instrument.InstrumentUtility
import com.facebook.internal.instrument.anrreport.ANRHandler
import com.facebook.internal.instrument.crashshield.CrashShieldHandler

import org.json.JSONException

internal class ReportDeleteCallback(
    private val validReports: List<c_2>,
    private val mode: Int
) : A_2 {
    override fun a(graphResponse: GraphResponse) {
        when (mode) {
            0 -> {
                // ANR reports are handled under the crash shield of ANRHandler
                if (CrashShieldHandler.isObjectCrashing(ANRHandler::class.java)) {
                    // While ANRHandler is marked as crashing, the callback returns at once, so
                    // these report files stay on disk.
                    return
                }
                try {
                    deleteReportsOnSuccess(graphResponse)
                } catch (e: Throwable) {
                    CrashShieldHandler.handleThrowable(e, ANRHandler::class.java)
                }
            }
            else -> deleteReportsOnSuccess(graphResponse)
        }
    }

    private fun deleteReportsOnSuccess(graphResponse: GraphResponse) {
        try {
            if (graphResponse.c != null) {
                return
            }
            // Files are deleted only when the flag is exactly true; a missing flag, or a
            // JSONException from the lookup, leaves every file in place.
            if (graphResponse.d?.getBoolean("success") != true) {
                return
            }
            for (c in validReports) {
                InstrumentUtility.deleteFile(c.a)
            }
        } catch (e: JSONException) {
        }
    }
}
