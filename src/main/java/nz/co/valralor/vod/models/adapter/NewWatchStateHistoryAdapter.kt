/*
 * Turns a JSON object holding a history array into a NewWatchStateHistory keyed by each entry's
 * videoId. Entries flagged complete become Watched, incomplete ones with a currentPosition become
 * PartiallyWatched, and the rest are skipped. A result with no kept entries is returned as the
 * shared EMPTY value.
 */
package nz.co.valralor.vod.models.adapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import nz.co.minonia.common.model.NewWatchState
import nz.co.minonia.common.model.NewWatchStateHistory
import java.lang.reflect.Type
import kotlin.math.roundToLong

class NewWatchStateHistoryAdapter : JsonDeserializer<NewWatchStateHistory> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): NewWatchStateHistory {
        val historyMap = mutableMapOf<String, NewWatchState>()
        // Null input, a non-object, or an object without history all yield EMPTY rather than an
        // error.
        if (json != null && json.isJsonObject && json.asJsonObject.has("history")) {
            val videoEntries = json.asJsonObject.getAsJsonArray("history")
            for (i in 0 until videoEntries.size()) {
                val videoData = videoEntries[i].asJsonObject
                // A missing isComplete reads as null and falls back to false, so the entry is then
                // judged by whether it has a currentPosition.
                val isComplete = videoData?.getAsJsonPrimitive("isComplete")?.asBoolean ?: false
                val newWatchState = if(isComplete){
                    val showId = if(videoData.has("showId")) videoData.getAsJsonPrimitive("showId")?.asString else null
                    val seasonId = if (videoData.has("seasonId")) videoData.getAsJsonPrimitive("seasonId")?.asString else null
                    NewWatchState.Watched(showId = showId, seasonId = seasonId)
                } else {
                    if(videoData.has("currentPosition")){
                        // The position is multiplied by 1000 and rounded to a whole Long, so
                        // 12.3456 becomes 12346.
                        val currentPosition = videoData.getAsJsonPrimitive("currentPosition")?.asNumber?.toDouble()?.times(1000)?.roundToLong()!!
                        val showId = if(videoData.has("showId")) videoData.getAsJsonPrimitive("showId")?.asString else null
                        val seasonId = if (videoData.has("seasonId")) videoData.getAsJsonPrimitive("seasonId")?.asString else null
                        NewWatchState.PartiallyWatched(
                            currentPosition = currentPosition,
                            showId = showId,
                            seasonId = seasonId
                        )
                    } else continue
                }
                // Every kept entry must carry a videoId; a later entry with the same videoId
                // overwrites an earlier one.
                historyMap[videoData.getAsJsonPrimitive("videoId").asString] = newWatchState
            }
        }
        return if (historyMap.isEmpty()) NewWatchStateHistory.EMPTY
        else NewWatchStateHistory(
            history = historyMap
        )
    }
}
