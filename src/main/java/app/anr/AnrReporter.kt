/*
 * Collects stored report files, keeps the valid ones in IndexedComparator(7) order and sends up to
 * five under "anr_reports" through j_2.K, with a kind 0 ReportCallback handling the reply. Nothing
 * is sent while CrashShield flags this class or AppState is restricted.
 */
package app.anr

import app.config.AppState
import app.report.ErrorReport
import app.safety.CrashShield
import app.sorting.IndexedComparator
import com.braze.a_2
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.j_2
import kotlin.math.min
import org.json.JSONArray

object AnrReporter {

    @JvmField
    val sending = AtomicBoolean(false)

    @JvmStatic
    fun sendReports() {
        if (CrashShield.isCrashing(AnrReporter::class.java)) {
            return
        }
        try {
            if (AppState.isRestricted()) {
                return
            }
            // A null listing becomes an empty array, so with no files an empty JSON array is still
            // sent.
            val reports = (j_2.q()?.listFiles(a_2(3)) ?: arrayOf())
                .map { ErrorReport(it) }
                .filter { report ->
                    return@filter report.isValid()
                }
                .sortedWith(IndexedComparator(7))
            val reportsArray = JSONArray()
            // Example: eight valid reports put only the first five after sorting into the array.
            for (i in 0 until min(reports.size, 5)) {
                reportsArray.put(reports[i])
            }
            j_2.K(
                "anr_reports",
                reportsArray,
                ReportCallback(reports, 0)
            )
        } catch (e: Throwable) {
            CrashShield.handleThrowable(AnrReporter::class.java, e)
        }
    }
}
