/*
 * Handles the reply to a report upload: only with no error and a JSON body whose success is true
 * does it pass each report's filename to j_2.k. Kind 0 runs under CrashShield for AnrReporter;
 * other kinds do the same work without that guard.
 */
package app.anr

import app.net.ApiRequest
import app.net.ApiResponse
import app.report.ErrorReport
import app.safety.CrashShield
import kotlin.jvm.internal.j_2
import org.json.JSONException

// Deletes the sent reports once the server confirms success.
class ReportCallback(
    val reports: List<ErrorReport>,
    val kind: Int
) : ApiRequest.Callback {
    override fun onCompleted(response: ApiResponse) {
        val json = response.json
        val error = response.error
        when (kind) {
            // Skipped while CrashShield flags AnrReporter; any throwable other than JSONException
            // is handed to CrashShield.
            0 -> if (!CrashShield.isCrashing(AnrReporter::class.java)) {
                try {
                    // A null body or success false returns at once; a missing success key throws
                    // JSONException, caught with nothing done.
                    if (error != null || json?.getBoolean("success") != true)
                        return
                    for (report in reports) {
                        j_2.k(report.filename)
                    }
                } catch (e: JSONException) {
                } catch (e: Throwable) {
                    CrashShield.handleThrowable(AnrReporter::class.java, e)
                }
            }
            else -> {
                try {
                    // Same test as kind 0, but a throwable other than JSONException reaches the
                    // caller.
                    if (error != null || json?.getBoolean("success") != true)
                        return
                    for (report in reports) {
                        j_2.k(report.filename)
                    }
                } catch (e: JSONException) {
                }
            }
        }
    }
}
