/*
 * Each checkForAnr call scans the ActivityManager's error list for a NOT_RESPONDING entry with
 * this process's uid, then saves an ErrorReport of the entry's short message and the main thread's
 * frames as a JSON array string. lastStack holds the last saved string, so an unchanged stack is
 * not saved again.
 */
package app.anr

import android.app.ActivityManager
import android.os.Looper
import app.report.ErrorReport
import app.safety.CrashShield
import app.tasks.IndexedTask
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import kotlin.jvm.internal.j_2
import org.json.JSONArray

// Records the main thread's stack when this process is reported as not responding.
object AnrDetector {

    /**
     * Compared with each error entry's uid so that only this process's entries count.
     */
    @JvmField
    val uid = android.os.Process.myUid()
    @JvmField
    val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    @JvmField
    var lastStack = ""
    @JvmField
    val recentReports = IndexedTask(8)

    @JvmStatic
    fun checkForAnr(manager: ActivityManager) {
        if (CrashShield.isCrashing(AnrDetector::class.java)) {
            return
        }
        try {
            // processesInErrorState is null when no process is in an error state, and the safe
            // call then skips the loop.
            manager.processesInErrorState?.forEach { error ->
                if (error.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING && error.uid == uid) {
                    val thread = Looper.getMainLooper().thread
                    val array = JSONArray()
                    for (element in thread.stackTrace) {
                        array.put(element.toString())
                    }
                    val stackTrace = array.toString()
                    // return@forEach skips only this entry; example: two calls during one hang
                    // with an unchanged main stack save one report.
                    if (stackTrace == lastStack ||
                        !j_2.x(thread)
                    )
                        return@forEach
                    lastStack = stackTrace
                    ErrorReport(error.shortMsg, stackTrace).save()
                }
            }
        } catch (e: Throwable) {
            // Any throwable in the scan goes to CrashShield rather than to the caller.
            CrashShield.handleThrowable(AnrDetector::class.java, e)
        }
    }
}
