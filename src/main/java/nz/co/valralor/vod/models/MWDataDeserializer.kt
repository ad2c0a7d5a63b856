/*
 * Builds MWData from a JSON object, turning missing or JSON-null consent fields into false and
 * copying only the primitive entries of the subscriptions object into the map.
 */
package nz.co.valralor.vod.models

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

class MWDataDeserializer: JsonDeserializer<MWData> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): MWData {
        val acceptedTC = json?.asJsonObject?.get("terms")?.takeUnless { it.isJsonNull }?.asBoolean ?: false
        val thirdPartyShare = json?.asJsonObject?.get("third_party_share")?.takeUnless { it.isJsonNull }?.asBoolean ?: false

        val data = MWData(
            acceptedTC,
            thirdPartyShare,
            hashMapOf()
        )

        val subsElement = json?.asJsonObject?.get("subscriptions")

        // A subscriptions value that is present but not an object makes asJsonObject throw, while
        // nested objects or arrays inside it are skipped, so {"a":true,"b":{}} yields only a=true.
        if (subsElement != null && !subsElement.isJsonNull){
            val subElement = subsElement.asJsonObject
            subElement.keySet().forEach { key ->
                val element = subElement[key]
                if (element.isJsonPrimitive) {
                    data.subscriptions[key] = subElement[key].asBoolean
                }
            }
        }

        return data
    }
}
