/*
 * Holds app-wide parameters that Gson fills from the JSON keys named in SerializedName. It decides
 * the update status by comparing the installed build number with the minimum and recommended build
 * numbers. It is passed between Android components through a hand-written Parcelable.
 * writeToParcel and Creator.createFromParcel must keep the same field order and types, so adding a
 * field means changing both.
 */
package nz.co.valralor.vod.models

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import nz.co.valralor.vod.App

//Make parcelable manually

class AppParams(
        @SerializedName("minimumBuildNumber") val minBuildNum: Int,
        @SerializedName("recommendedBuildNumber") val recommendedBuildNum: Int,
        @SerializedName("minimumUpdateMessage") @JvmField val minUpdateMsg: String?,
        @SerializedName("recommendedUpdateMessage") @JvmField val recommendedUpdateMsg: String?,
        @SerializedName("updateUrl") val updateUrl: String?,
        @SerializedName("termsVersion") val termsVersion: Int,
        @SerializedName("termsUrl") @JvmField val termsUrl: String?,
        @SerializedName("geoblock") @JvmField val geoBlock: Boolean, // enable geoblock - Indicates whether geo blocking is enabled or disabled
        @SerializedName("configuration") @JvmField val configuration: Configuration?,
        @SerializedName("analyticsConfiguration") val analyticsConfiguration: AnalyticsConfiguration?,
        @SerializedName("canCast") @JvmField val canCast: Boolean,
        @SerializedName("appAccessGranted") val appAccessGranted: Boolean
) : Parcelable {

    /**
     * A null analyticsConfiguration gives false. The smart cast works because the property is a
     * val.
     */
    fun enableStaticTracking(): Boolean {
        return analyticsConfiguration != null && analyticsConfiguration.enableStaticTracking
    }

    fun enableVideoTracking(): Boolean {
        return analyticsConfiguration != null && analyticsConfiguration.enableVideoTracking
    }

    enum class AppVersionStatus {
        NO_UPDATE,
        OPTIONAL_UPDATE,
        MANDATORY_UPDATE
    }

    /**
     * Asks PackageManager for the installed versionCode each time the property is read.
     * App.getInstance() must already be available.
     */
    val appVersionStatus: AppVersionStatus
        get() {
            val context: Context = App.getInstance()
            var packageInfo: PackageInfo
            // -1 marks a failed lookup. In that case both comparisons are skipped and the result
            // is NO_UPDATE.
            var versionCode = -1
            try {
                packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                versionCode = packageInfo.versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }

            if (versionCode != -1) {
                // The minimum is checked first, so a build below both thresholds is mandatory.
                // Example with min 42 and recommended 45: 40 gives MANDATORY_UPDATE, 43 gives
                // OPTIONAL_UPDATE, and 45 gives NO_UPDATE.
                if (versionCode < minBuildNum) {
                    return AppVersionStatus.MANDATORY_UPDATE
                }
                if (versionCode < recommendedBuildNum) {
                    return AppVersionStatus.OPTIONAL_UPDATE
                }
            }

            return AppVersionStatus.NO_UPDATE
        }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(minBuildNum)
        parcel.writeInt(recommendedBuildNum)
        parcel.writeString(minUpdateMsg)
        parcel.writeString(recommendedUpdateMsg)
        parcel.writeString(updateUrl)
        parcel.writeInt(termsVersion)
        parcel.writeString(termsUrl)
        // Booleans are written as 1 or 0 and read back as != 0, which keeps them symmetric with
        // the Creator.
        parcel.writeInt(if (geoBlock) 1 else 0)
        // Nested Parcelables may be null. Their position in the sequence must match the
        // readParcelable calls below.
        parcel.writeParcelable(configuration, flags)
        parcel.writeParcelable(analyticsConfiguration, flags)
        parcel.writeInt(if (canCast) 1 else 0)
        parcel.writeInt(if (appAccessGranted) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<AppParams> {
        override fun createFromParcel(parcel: Parcel): AppParams {
            // Reads happen strictly in the order writeToParcel wrote them. Any mismatch shifts
            // every later field.
            return AppParams(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readParcelable<Configuration>(AppParams::class.java.classLoader),
                    parcel.readParcelable<AnalyticsConfiguration>(AppParams::class.java.classLoader),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<AppParams?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppParams> = Creator()
    }
}
