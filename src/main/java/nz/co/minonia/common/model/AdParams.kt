/*
 * Holds ad configuration that Gson reads from JSON, passes it between Android components as a
 * Parcelable, and resolves flat targeting values for one ad type. getParamsForAdType walks the
 * adTargetingParams tree along a slash-separated path through buildParamsByAdType. It returns a
 * key/value map plus the joined cust_params text. writeToParcel and CREATOR must keep the same
 * field order.
 */
package nz.co.minonia.common.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.annotations.SerializedName
import logging.Logger

class AdParams(@SerializedName("adConfigId") val adConfigId: String? = null,
               @SerializedName("deviceAdName") val deviceAdName: DeviceAdName? = null,
               @SerializedName("platform") val platform: String? = null,
               @SerializedName("adTargetingParams") val adTargetingParams: JsonObject? = null)
  : Parcelable {

  /**
   * The parcel holds ssai then csai, and createFromParcel reads them back in that order.
   */
  data class DeviceAdName(@SerializedName("ssai") val ssai: String? = null,
                          @SerializedName("csai") val csai: String? = null) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
      out.writeString(ssai)
      out.writeString(csai)
    }

    companion object {
      @JvmField
      val CREATOR = object : Parcelable.Creator<DeviceAdName> {
        override fun createFromParcel(inParcel: Parcel) = DeviceAdName(
          inParcel.readString(),
          inParcel.readString())

        override fun newArray(size: Int): Array<DeviceAdName?> = arrayOfNulls(size)
      }
    }
  }

  /**
   * Each call consumes one path segment. If that segment names a child object, the call recurses
   * with the rest of the path and drops this level's own values. Otherwise it keeps this level's
   * values and searches an adTypes child strictly with the whole path. Example: {site:x,
   * cust_params:a=1, adTypes:{preroll:{pos:pre}}} with "preroll" gives ({site=x, pos=pre}, "a=1").
   */
  private fun buildParamsByAdType(jsonObject: JsonObject,
                                  adType: String,
                                  strict: Boolean): Pair<MutableMap<String, String>, String> {
    val nextKey: String
    val remainingKeys: String
    val delimeterIndex = adType.indexOf("/")
    if (delimeterIndex < 0) {
      nextKey = adType
      remainingKeys = ""
    } else {
      nextKey = adType.substring(0, delimeterIndex)
      remainingKeys = adType.substring(delimeterIndex + 1 /*skip '/'*/)
    }
    val keys = jsonObject.keySet()
    val element = jsonObject.get(nextKey)
    return if (keys.contains(nextKey) && element.isJsonObject)
      buildParamsByAdType(element.asJsonObject, remainingKeys, false)
    else if (strict) {
      Logger(1, TAG,
                  "$nextKey expected: 'adKeys' is a list of available ad types at "
                  + "this levelof hierarchy and $nextKey did not match any of them", null)
      hashMapOf<String, String>() to ""
    } else {
      var result = mutableMapOf<String, String>() to ""
      //case when you escape for strict validation
      jsonObject.keySet().forEach { name ->
        val element = jsonObject.get(name)
        val isChildAdSet = name == "adTypes" && element.isJsonObject
        // params is the same map on every pass, but ext is a new string, so result is rebuilt
        // below to keep the appended text.
        var (params, ext) = result
        if (isChildAdSet) {
          val res = buildParamsByAdType(element.asJsonObject, adType, true)
          params.putAll(res.first)
          ext += res.second
        } else if (name == "cust_params") {
          ext += element.asString
        } else {
          params[name] = element.asString
        }
        result = params to ext
      }
      result
    }
  }

  /**
   * Returns null when there are no targeting params.
   */
  fun getParamsForAdType(type: String): Pair<MutableMap<String, String>, String>? {
    return adTargetingParams?.let {
      buildParamsByAdType(adTargetingParams, type, false)
    }
  }

  override fun describeContents() = 0

  /**
   * A 0/1 flag tells the reader whether the two DeviceAdName strings follow, and the JSON travels
   * as text that CREATOR parses again.
   */
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(adConfigId)
    if (deviceAdName == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      deviceAdName.writeToParcel(out, flags)
    }
    out.writeString(platform)
    out.writeString(adTargetingParams?.toString())
  }

  companion object {
    const val TAG = "AD_PARAMS"
    @JvmField
    val CREATOR = object : Parcelable.Creator<AdParams> {
      override fun createFromParcel(inParcel: Parcel) = AdParams(
        inParcel.readString(),
        if (inParcel.readInt() == 0) null else DeviceAdName.CREATOR.createFromParcel(inParcel),
        inParcel.readString(),
        inParcel.readString()?.let { JsonParser().parse(it).asJsonObject })

      override fun newArray(size: Int): Array<AdParams?> = arrayOfNulls(size)
    }
  }
}
