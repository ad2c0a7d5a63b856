/*
 * Builds MWData from the account's data JSON by reading the two consent flags and copying each
 * subscription entry into the map. MWAccount attaches this deserializer to its data field.
 */
package nz.co.valralor.vod.models.account

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class MWDataDeserializer: JsonDeserializer<MWData> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): MWData {
        // Missing or JSON null terms or third-party fields default to false. JSON that is not an
        // object makes asJsonObject throw.
        val accTerms = json?.asJsonObject?.get("terms")?.takeUnless { it.isJsonNull }?.asBoolean ?: false
        val accThird = json?.asJsonObject?.get("third_party_share")?.takeUnless { it.isJsonNull }?.asBoolean ?: false
        val mwData = MWData(terms = accTerms, thirdPartyShare = accThird)

        // If a subscriptions value is present and not null, it must be an object, or asJsonObject
        // throws.
        val subscriptions = json?.asJsonObject?.get("subscriptions")
        if (subscriptions != null && !subscriptions.isJsonNull) {
            val subscriptionsJsonObject = subscriptions.asJsonObject
            subscriptionsJsonObject.keySet().forEach { k ->
                if (subscriptionsJsonObject.get(k).isJsonPrimitive)
                    mwData.subscriptions[k] = subscriptionsJsonObject[k].asBoolean
            }
        }

        return mwData
    }
}
