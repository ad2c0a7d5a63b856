/*
 * Implements many unrelated callback interfaces in one class, and the constructor's kind value
 * picks which behaviour a shared method runs. The feature callback is the largest path. Kind 8
 * registers three more feature checks, one of them a TaskDispatcher of kind 15. Kinds 12 to 14
 * switch monitors on or off under CrashShield protection. Every other kind gathers report files,
 * sorts them, caps them and sends them as an error_reports array. The extractor, chunk and DRM
 * methods branch on kind in the same way, and the remaining overrides delegate without reading
 * kind. Centering uses integer halving; for example, parent 100, child 20 and start 10 give 10 +
 * 45 - 10 = 45.
 */
package media.player

import android.os.Bundle
import color.ColorTransform
import com.brightcove.player.data.Optional
import com.brightcove.player.edge.AbstractOfflineCatalog
import com.brightcove.player.mediacontroller.TimedThumbnailFilter
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.extractor.Extractor
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.extractor.TrackOutput
import com.google.android.exoplayer2.extractor.amr.AmrExtractor
import com.google.android.exoplayer2.extractor.flac.FlacExtractor
import com.google.android.exoplayer2.extractor.mkv.MatroskaExtractor
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor
import com.google.android.exoplayer2.extractor.ts.Ac3Extractor
import com.google.android.exoplayer2.extractor.ts.AdtsExtractor
import com.google.android.exoplayer2.extractor.ts.TsExtractor
import com.google.android.exoplayer2.metadata.id3.Id3Decoder
import com.google.android.exoplayer2.source.ads.AdPlaybackState
import com.google.android.exoplayer2.source.chunk.BundledChunkExtractor
import com.google.android.exoplayer2.source.chunk.ChunkExtractor
import com.google.android.exoplayer2.source.chunk.MediaParserChunkExtractor
import com.google.android.exoplayer2.util.Consumer
import errors.ErrorMonitor
import events.EventListener2
import features.Environment
import features.FeatureCheck
import features.FeatureChecks
import features.FeatureRegistry
import java.io.File
import ordering.RecordOrder
import org.json.JSONArray
import records.ReportRecord
import reports.ErrorReportCallback
import reports.ReportGate
import reports.ReportSettings
import results.ResultSource
import shield.CrashShield
import tasks.ReportTask
import tracking.EventTracker
import values.ValueProvider
import watch.WatchMonitor

/** Shared implementation of several callbacks; [kind] selects the behaviour. */
class TaskDispatcher(val kind: Int) :
  Layout2,
  EventListener2,
  ColorTransform,
  ResultSource.ResultCallback,
  ValueProvider,
  TimedThumbnailFilter,
  FeatureRegistry.Callback,
  Consumer<DrmSessionEventListener.EventDispatcher>,
  DrmSessionManager.DrmSessionReference,
  ExtractorsFactory,
  Id3Decoder.FramePredicate,
  Bundleable.Creator<AdPlaybackState.AdGroup>,
  ChunkExtractor.Factory {

  /**
   * Calculates where a child view should be placed on a single axis so that it
   * is centered inside its parent container.
   */
  override fun centerOffset(parent: Int, child: Int, start: Int, end: Int): Int =
    start + (parent - start - end) / 2 - (child / 2)

  /**
   * Kind 16 signals that keys were removed; any other kind signals that keys were restored.
   */
  override fun accept(dispatcher: DrmSessionEventListener.EventDispatcher) {
    when (kind) {
      16 -> dispatcher.drmKeysRemoved()
      else -> dispatcher.drmKeysRestored()
    }
  }

  /**
   * The cast to Optional throws ClassCastException for any non-null value of another type.
   */
  override fun apply(value: Any?): Any? = AbstractOfflineCatalog.a(value as Optional<*>)

  /**
   * Kinds 8 to 14 have their own branches; every other kind, including 15 as registered by kind 8,
   * falls through to report collection.
   */
  override fun onFeatureChecked(enabled: Boolean) {
    when (kind) {
      8 -> {
        // The three follow-up checks are registered only when both the feature result and
        // ReportGate allow it.
        if (enabled && ReportGate.isAllowed()) {
          FeatureChecks.submit(FeatureCheck(ReportTask(12), FeatureRegistry.Feature.CrashReport))
          FeatureChecks.submit(FeatureCheck(TaskDispatcher(15), FeatureRegistry.Feature.ErrorReport))
          FeatureChecks.submit(FeatureCheck(ReportTask(13), FeatureRegistry.Feature.AnrReport))
        }
      }
      9 -> if (enabled) ReportSettings.primaryEnabled = true
      10 -> if (enabled) ReportSettings.secondaryEnabled = true
      12 -> {
        if (enabled) {
          // Each monitor branch does nothing once CrashShield marks its class disabled, and any
          // Throwable from setting the flag or starting is handed to CrashShield instead of
          // escaping.
          if (!CrashShield.isDisabled(ErrorMonitor::class.java)) {
            try {
              ErrorMonitor.enabled = true
              ErrorMonitor.start()
            } catch (e: Throwable) {
              CrashShield.handle(ErrorMonitor::class.java, e)
            }
          }
        }
      }
      13 -> {
        if (enabled) {
          if (!CrashShield.isDisabled(WatchMonitor::class.java)) {
            try {
              WatchMonitor.enabled = true
              WatchMonitor.start()
            } catch (e: Throwable) {
              CrashShield.handle(WatchMonitor::class.java, e)
            }
          }
        }
      }
      // Unlike the branches above, kind 14 also acts on false, so the tracker flag follows the
      // feature result in both directions.
      14 -> {
        if (enabled) {
          if (!CrashShield.isDisabled(EventTracker::class.java)) {
            try {
              EventTracker.enabled.set(true)
            } catch (e: Throwable) {
              CrashShield.handle(EventTracker::class.java, e)
            }
          }
        } else {
          if (!CrashShield.isDisabled(EventTracker::class.java)) {
            try {
              EventTracker.enabled.set(false)
            } catch (e: Throwable) {
              CrashShield.handle(EventTracker::class.java, e)
            }
          }
        }
      }
      else -> {
        if (enabled) {
          if (ReportGate.isAllowed() && !Environment.isRestricted()) {
            // A null directory gives an empty array, and the K call below still runs, with an
            // empty JSON array.
            val file: File? = kotlin.jvm.internal.j_2.q()
            val files: Array<File> =
              if (file == null) arrayOf() else file.listFiles(com.braze.a_2(4))
            // Keep only report files that could be read completely.
            val list = ArrayList<ReportRecord>()
            for (reportFile in files) {
              val record = ReportRecord(reportFile)
              // A record is dropped if either its primary or its secondary part is null.
              if (record.primary != null && record.secondary != null) {
                list.add(record)
              }
            }
            // Sorting comes before the cap, so the records kept are the first ones in
            // RecordOrder(9) order.
            list.sortWith(RecordOrder(9))
            val array = JSONArray()
            var i = 0
            // This caps the JSON at 1000 entries; with 1500 records only indices 0 to 999 are put,
            // while ErrorReportCallback receives the full list.
            while (i < list.size && i < 1000) {
              array.put(list[i])
              i++
            }
            kotlin.jvm.internal.j_2.K("error_reports", array, ErrorReportCallback(list, 1))
          }
        }
      }
    }
  }

  /** Maps an encoded sRGB component to its linear value, keeping the sign. */
  override fun convert(value: Double): Double {
    // This is the standard sRGB decode applied to the absolute value, and copySign restores the
    // sign; for example, 0.02 falls below 0.04045 and maps to about 0.00155, and -0.02 maps to
    // about -0.00155.
    val magnitude = if (value < 0.0) -value else value
    return Math.copySign(
      if (magnitude >= 0.04045) Math.pow(0.9478672985781991 * magnitude + 0.05213270142180095, 2.4)
      else magnitude * 0.07739938080495357,
      value
    )
  }

  /**
   * Each listed kind picks one container format, and any other kind, including 0 and 22, gets the
   * TS extractors.
   */
  override fun createExtractors(): Array<Extractor> =
    when (kind) {
      19 -> AmrExtractor.a()
      20 -> FlacExtractor.a()
      21 -> MatroskaExtractor.a()
      23 -> FragmentedMp4Extractor.a()
      24 -> Ac3Extractor.a()
      25 -> AdtsExtractor.a()
      else -> TsExtractor.a()
    }

  override fun createProgressiveMediaExtractor(
    trackType: Int,
    format: Format,
    enableEventTrack: Boolean,
    formats: List<Format>,
    output: TrackOutput?
  ): ChunkExtractor? =
    when (kind) {
      // Kind 28 uses the bundled chunk extractor; every other kind uses the MediaParser one with
      // the same arguments.
      28 -> BundledChunkExtractor.a(trackType, format, enableEventTrack, formats, output)
      else -> MediaParserChunkExtractor.a(trackType, format, enableEventTrack, formats, output)
    }

  /**
   * The result is the same for every kind.
   */
  override fun evaluate(majorVersion: Int, id0: Int, id1: Int, id2: Int, id3: Int): Boolean =
    Mp3Extractor.b(majorVersion, id0, id1, id2, id3)

  /**
   * The list is passed through without reading kind.
   */
  override fun filter(list: List<Any?>): List<Any?> =
    com.brightcove.player.mediacontroller.l_2.a(list)

  /**
   * The AdGroup is rebuilt from the bundle the same way for every kind.
   */
  override fun fromBundle(bundle: Bundle): AdPlaybackState.AdGroup =
    AdPlaybackState.AdGroup.a(bundle)

  override fun release() {
    // Releasing ignores kind.
    com.google.android.exoplayer2.drm.i_2.a()
  }
}
