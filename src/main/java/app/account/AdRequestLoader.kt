/*
 * Turns ad parameters into a playback model in two stages, chosen by kind. With kind 0 the input
 * is AdParams, and the result is a Single that joins the episode or channel lookups with the
 * device advertising id. For episode ids, that Single is mapped through a second AdRequestLoader
 * with kind 1. With kind 1 the input is the joined PlaybackData: the geoblock rule is checked,
 * each video source's vmap is rebuilt with episode, show and device values filled into
 * placeholders, and an EpisodeVideoModel is returned. Payload and extras are cast differently for
 * each kind, so callers must pass the matching types.
 */
package app.account

import android.net.Uri
import android.os.Parcelable
import app.ads.NoneValue
import app.ads.Option
import app.ads.SomeValue
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import nz.co.minonia.common.model.AdvertisingId
import app.config.UserSession
import errors.GeoBlockedException
import app.ssai.SsaiErrorState
import org.apache.commons.lang3.StringUtils
import com.google.common.base.Charsets
import com.google.common.hash.Hashing
import com.google.firebase.crashlytics.FirebaseCrashlytics
import nz.co.valralor.vod.App
import nz.co.minonia.common.model.AdParams
import nz.co.minonia.common.model.BroadcastMediaModelId
import nz.co.minonia.common.model.EpisodeLoadingExtras
import nz.co.minonia.common.model.EpisodeVideoModel
import nz.co.minonia.common.model.EpisodeVideoModelId
import nz.co.minonia.common.model.MediaLoadingExtras
import nz.co.minonia.common.model.MediaModelIdentifier
import java.util.Locale
import java.util.Objects

/**
 * For kind 0, payload and extras are a MediaModelIdentifier and MediaLoadingExtras. For any other
 * kind they are a String used for [devicetype] and the AdParams. A mismatched type fails with a
 * ClassCastException inside apply.
 */
class AdRequestLoader(
  val loader: PlaybackRepository,
  val payload: Any?,
  val extras: Parcelable?,
  val kind: Int
) : Function<Any, Any> {
  override fun apply(data: Any): Any {
    return when (kind) {
      0 -> {
        val id = payload as MediaModelIdentifier?
        val ex = extras as MediaLoadingExtras?

        val adParams = data as AdParams?
        // The advertising id, when the device gives one: asked once, off the main thread.
        val source = Single.fromCallable<Option<AdvertisingId>> {
          // Any exception from the lookup yields NoneValue, so loading goes on without an
          // advertising id instead of failing.
          try {
            val info = AdvertisingIdClient.getAdvertisingIdInfo(App.instance.applicationContext)
            SomeValue(AdvertisingId.create(info.id ?: "", info.isLimitAdTrackingEnabled))
          } catch (e: Exception) {
            NoneValue
          }
        }
        val scheduler = Schedulers.io()
        // cache() replays the first lookup result to later subscribers, so resubscribing does not
        // ask the device again.
        val cache = source.subscribeOn(scheduler).cache()

        // Passed on as the kind-1 payload, where it is read as the [devicetype] value, so it must
        // be a String or null.
        val appParams = UserSession.savedKey
        val map = when (id) {
          is EpisodeVideoModelId -> {
            val map1 = when (ex) {
              is EpisodeLoadingExtras -> {
                val episodeWithState = loader.episodeFinder.findEpisodeWithState(id.showId(), id.videoId())
                val playerSource = loader.buildPlaybackRequest(
                  ex.brightcoveId,
                  ex.adConfigId
                )
                // firstOrError takes only the first emitted list; a stream that completes empty
                // fails the zip with NoSuchElementException.
                val recentSearches = loader.contentView.getRecentSearches().firstOrError()
                // All four sources must succeed, and the first error fails the whole request.
                Single.zip(
                  episodeWithState,
                  playerSource,
                  cache,
                  recentSearches
                ) { showAndEpisode, video, advertisingId, segments ->
                  PlaybackRepository.PlaybackData(showAndEpisode.first, showAndEpisode.second, video, advertisingId.value, segments)
                }
              }

              else -> {
                // Without episode extras, only the episode and the advertising id are joined, and
                // AdRequestFunction builds the next Single from that pair.
                Single.zip(
                  loader.episodeFinder.findEpisodeWithState(id.showId(), id.videoId()),
                  cache,
                  PairCombiner(0)
                ).flatMap { AdRequestFunction(loader, adParams).apply(it) as Single<*> }
              }
            }

            // Both episode paths end here, reusing this class with kind 1 and the saved key as
            // payload, so they reach the vmap rewrite below.
            map1.map(AdRequestLoader(loader, appParams, adParams, 1))
          }

          is BroadcastMediaModelId -> {
            val channels = loader.episodeFinder.api.listChannels().map { it.channels.orEmpty() }
            val recentSearches = loader.contentView.getRecentSearches().firstOrError()
            // Channel results are combined by BroadcastModelLoader rather than being mapped
            // through kind 1 here.
            val combiner = BroadcastModelLoader(loader, id, appParams, adParams, ex)
            Single.zip(channels, recentSearches, cache, combiner)
          }

          else -> {
            // Unknown id types fail through the returned Single instead of throwing from apply.
            Single.error(IllegalArgumentException("Unknown id type: $id"))
          }
        }
        map
      }

      else -> {
        val medium = payload as String?
        val adParams = extras as AdParams?

        val requestData = data as PlaybackRepository.PlaybackData
        val episode = requestData.episode

        // Blocking needs all three conditions: a geoblocked episode, user info present and the
        // app-wide geoBlock flag. Throwing inside the mapping surfaces as an error of the Single.
        if (episode.geoblock && UserSession.userInfo != null && UserSession.appParams?.geoBlock == true) {
          episode.externalMediaId
          throw GeoBlockedException()
        }
        val video = requestData.video
        val segments = requestData.values
        val show = requestData.show
        val advertisingId = requestData.advertisingId

        // Each source in each collection is handled on its own. A plain-http vmap is removed, a
        // non-empty one is rebuilt when an advertising id exists, and otherwise the SSAI error
        // state is logged.
        for (entry in video.sourceCollections.entries) {
          for (t in entry.value.sources) {
            val vmapOld = t.getStringProperty("vmap");
            if (vmapOld?.startsWith("http://") == true) {
              t.getProperties().remove("vmap");
            } else if (StringUtils.isNotEmpty(vmapOld) && advertisingId != null) {
              // PPID is the lowercase hex MD5 of the user token, or empty when there is no user or
              // token.
              val ppid = UserSession.userInfo?.userToken?.run {
                Hashing.md5().hashString(this, Charsets.UTF_8)
                  .toString()
              } ?: ""
              // adParams must be non-null whenever a source reaches this branch. If there are no
              // params for this ad type, vmapNew stays empty and that empty value replaces the old
              // vmap.
              val params = adParams!!.getParamsForAdType("showRelatedAds/playerAds/videoAds")
              var vmapNew = ""
              if (params != null) {
                val paramsMap = params.first.toMutableMap()
                // Read from the untouched params before substitution. Placeholders earlier in the
                // list than [description_url], such as [PPID], therefore stay literal inside it,
                // while later ones such as [episodeId] are still replaced.
                val descriptionUrl = params.first["description_url"]
                var adUrl = params.second
                var paramValue: String
                var updatedParams: Map<String, String>
                var key: String
                var value: String

                // Placeholders in the ad parameters and the ad URL are replaced with episode and device values
                listOf(
                  "[PPID]",
                  "[channelAdName]",
                  "[devicetype]",
                  "[msg]",
                  "[description_url]",
                  "[deviceAdName]",
                  "[rdid]",
                  "[is_lat]",
                  "[showAdName]",
                  "[kebabCaseShowTitle]",
                  "[kebabCaseEpisodeTitle]",
                  "[episodeId]",
                  "[showId]",
                  "[genre]",
                  "[episode]",
                  "[type]",
                  "[classification]"
                ).forEach { searchTerm ->
                  paramValue = when (searchTerm) {
                    "[PPID]" -> ppid
                    "[rdid]" -> advertisingId.adId()
                    "[deviceAdName]" -> adParams.deviceAdName?.ssai
                    "[devicetype]" -> medium
                    "[msg]" -> Uri.encode(segments.joinToString(","))

                    "[genre]" -> show.genres.firstOrNull()
                    "[showAdName]" -> show.showAdName
                    "[channelAdName]" -> show.channel?.adName
                    "[is_lat]" -> if (advertisingId.isLat()) "1" else "0"
                    "[description_url]" -> descriptionUrl
                    else -> {
                      // For the kebab terms, "My Show" becomes "My-Show"; for [episode], "Episode
                      // 3" becomes "episode3". An unlisted term or a null value becomes an empty
                      // string.
                      when (searchTerm) {
                        "[kebabCaseShowTitle]" -> episode.showTitle?.replace(" ", "-")
                        "[kebabCaseEpisodeTitle]" -> episode.name?.replace(" ", "-")
                        "[showId]" -> show.id
                        "[episodeId]" -> episode.videoId
                        "[episode]" -> episode.name?.replace(" ", "")
                          ?.lowercase(Locale.ROOT)

                        "[type]" -> episode.videoType
                        "[classification]" -> episode.vodClassification
                        else -> ""
                      }
                    }
                  } ?: ""

                  // Matching entries are copied out first, so paramsMap can be written in the loop
                  // below without changing the map being iterated.
                  updatedParams = paramsMap.filter { (key, value) ->
                    value.contains(
                      searchTerm
                    )
                  }
                  updatedParams.forEach { (key, value) ->
                    paramsMap[key] = value.replace(
                      searchTerm,
                      paramValue
                    )
                  }

                  adUrl = adUrl!!.replace(searchTerm, paramValue)
                }

                // The new vmap is the old one plus each parameter as key=value&. Keys are
                // lowercased, except iu_parts, which is sent as iu.
                vmapNew = "$vmapOld&"
                paramsMap.forEach { entry ->
                  key = entry.key
                  // description_url is lowercased and encoded, iu_parts is only encoded, and url
                  // is only lowercased; for example, iu_parts "a/b" becomes iu=a%2Fb&.
                  value =
                    when (key) {
                      "description_url" -> Uri.encode(entry.value.lowercase(Locale.ROOT))
                      "iu_parts" -> Uri.encode(entry.value)
                      "url" -> entry.value.lowercase(Locale.ROOT)
                      else -> entry.value
                    }

                  vmapNew += "${if (entry.key == "iu_parts") "iu" else entry.key.lowercase(Locale.ROOT)}=$value&"
                }

                // The ad URL is encoded twice, so "a=b" becomes a%253Db; this ends the string
                // without a trailing &.
                vmapNew += "cust_params=${Uri.encode(Uri.encode(adUrl))}"
              }

              t.getProperties().put("vmap", vmapNew);
            } else {
              // Reached for an empty vmap or a missing advertising id, once for each such source.
              FirebaseCrashlytics.getInstance()
                .log("Error with SSAI Ad request showId: ${SsaiErrorState.showId} episodeId: ${SsaiErrorState.episodeId} errorCode: ${SsaiErrorState.error?.httpCode}");
              FirebaseCrashlytics.getInstance().sendUnsentReports()
            }
          }
        }

        // Logged again when no ad params were given, whatever happened to the sources.
        if (adParams == null) {
          FirebaseCrashlytics.getInstance()
            .log("Error with SSAI Ad request showId: ${SsaiErrorState.showId} episodeId: ${SsaiErrorState.episodeId} errorCode: ${SsaiErrorState.error?.httpCode}");
          FirebaseCrashlytics.getInstance().sendUnsentReports()
        }
        EpisodeVideoModel.create(show, episode, video, segments, advertisingId);
      }
    }
  }
}
