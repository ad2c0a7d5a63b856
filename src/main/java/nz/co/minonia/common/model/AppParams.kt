/*
 * Carries app-wide settings received as JSON, mapped by Gson through the serialized names, and
 * passes them between Android components as a Parcel. Callers ask it two kinds of question.
 * Whether analytics tracking is on is delegated to the nested AnalyticsConfiguration. Whether the
 * installed build must or should be updated is answered by comparing a build number with
 * minBuildNum and recommendedBuildNum. writeToParcel and the private Parcel constructor must keep
 * the same field order and the same null flags, because a Parcel holds no field names.
 */
package nz.co.minonia.common.model

import android.content.Context
import android.content.pm.PackageManager
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class AppParams : Parcelable {

    /**
     * Every property except the two build numbers is nullable; nullable Int and Boolean values get
     * a presence flag in the Parcel, and strings rely on writeString/readString to carry null.
     */
    @SerializedName("minimumUpdateMessage")
    val minUpdateMsg: String?

    @SerializedName("recommendedUpdateMessage")
    val recommendedUpdateMsg: String?

    @SerializedName("termsVersion")
    val termsVersion: Int?

    @SerializedName("fullRegistration")
    val fullRegistration: Boolean?

    @SerializedName("termsUrl")
    val termsUrl: String?

    @SerializedName("helpUrl")
    val helpUrl: String?

    @SerializedName("helpContact")
    val helpContact: String?

    @SerializedName("videoPlayer")
    val videoPlayer: String?

    @SerializedName("analyticsConfiguration")
    val analyticsConfiguration: AnalyticsConfiguration?

    @SerializedName("geoblock")
    val geoBlock: Boolean?

    @SerializedName("canCast")
    val canCast: Boolean?

    @SerializedName("canPlayVideo")
    val canPlayVideo: Boolean?

    @SerializedName("appAccessGranted")
    val appAccessGranted: Boolean?

    @SerializedName("platformGroup")
    val platformGroup: String?

    @SerializedName("adBeaconModel")
    val adBeaconModel: String?

    @SerializedName("playbackUrl")
    val playbackUrl: String?

    @SerializedName("minimumBuildNumber")
    val minBuildNum: Int

    /**
     * A build at or above minBuildNum but below this number gets OPTIONAL_UPDATE.
     */
    @SerializedName("recommendedBuildNumber")
    val recommendedBuildNum: Int

    @SerializedName("updateUrl")
    val updateUrl: String?

    enum class AppVersionStatus { NO_UPDATE, OPTIONAL_UPDATE, MANDATORY_UPDATE }

    /**
     * A null configuration and a null flag both give false, so only an explicit true turns
     * tracking on.
     */
    fun enableVideoTracking(): Boolean = analyticsConfiguration?.enableVideoTracking == true

    fun enableStaticTracking(): Boolean = analyticsConfiguration?.enableStaticTracking == true

    /**
     * minBuildNum and recommendedBuildNum default to 0 but come before updateUrl, which has no
     * default, so a caller who leaves them out must pass updateUrl by name. With both at 0, every
     * non-negative build number gives NO_UPDATE.
     */
    constructor(minUpdateMsg: String?,
                recommendedUpdateMsg: String?,
                termsVersion: Int?,
                fullRegistration: Boolean?,
                termsUrl: String?,
                helpUrl: String?,
                helpContact: String?,
                videoPlayer: String?,
                analyticsConfiguration: AnalyticsConfiguration?,
                geoBlock: Boolean?,
                canCast: Boolean?,
                canPlayVideo: Boolean?,
                appAccessGranted: Boolean?,
                platformGroup: String?,
                adBeaconModel: String?,
                playbackUrl: String?,
                minBuildNum: Int = 0,
                recommendedBuildNum: Int = 0,
                updateUrl: String?) {

        this.minUpdateMsg = minUpdateMsg
        this.recommendedUpdateMsg = recommendedUpdateMsg
        this.termsVersion = termsVersion
        this.fullRegistration = fullRegistration
        this.termsUrl = termsUrl
        this.helpUrl = helpUrl
        this.helpContact = helpContact
        this.videoPlayer = videoPlayer
        this.analyticsConfiguration = analyticsConfiguration
        this.geoBlock = geoBlock
        this.canCast = canCast
        this.canPlayVideo = canPlayVideo
        this.appAccessGranted = appAccessGranted
        this.platformGroup = platformGroup
        this.adBeaconModel = adBeaconModel
        this.playbackUrl = playbackUrl
        this.minBuildNum = minBuildNum
        this.recommendedBuildNum = recommendedBuildNum
        this.updateUrl = updateUrl
    }

    fun getAppVersionStatus(context: Context): AppVersionStatus {
        // -1 marks "version unknown" and makes the method fall through to NO_UPDATE.
        var versionCode = -1
        val applicationContext = context.applicationContext
        try {
            // Looks up the running app's own package with flags 0, which is enough to read
            // versionCode.
            val info = applicationContext.packageManager.getPackageInfo(applicationContext.packageName, 0)
            versionCode = info.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            // The lookup failure is only logged, so versionCode stays -1.
            e.printStackTrace()
        }

        // With minBuildNum 100 and recommendedBuildNum 120, build 90 gives MANDATORY_UPDATE, 110
        // gives OPTIONAL_UPDATE and 130 gives NO_UPDATE; the mandatory check runs first, so it
        // wins when both thresholds are missed.
        if (versionCode != -1) {
            if (versionCode < minBuildNum)
                return AppVersionStatus.MANDATORY_UPDATE
            else if (versionCode < recommendedBuildNum)
                return AppVersionStatus.OPTIONAL_UPDATE
        }

        return AppVersionStatus.NO_UPDATE
    }

    /**
     * Same rules as the Context overload, for a build number the caller already has; -1 is again
     * treated as unknown.
     */
    fun getAppVersionStatus(buildNumber: Int): AppVersionStatus {
        if (buildNumber != -1) {
            if (buildNumber < minBuildNum)
                return AppVersionStatus.MANDATORY_UPDATE
            else if (buildNumber < recommendedBuildNum)
                return AppVersionStatus.OPTIONAL_UPDATE
        }

        return AppVersionStatus.NO_UPDATE
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppParams> = object : Parcelable.Creator<AppParams> {
            override fun createFromParcel(input: Parcel): AppParams {
                return AppParams(input)
            }

            override fun newArray(size: Int): Array<AppParams?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The reads must mirror writeToParcel one for one: a flag int before each nullable Int or
     * Boolean, a flag before the nested AnalyticsConfiguration, and plain ints for the two build
     * numbers. A field added in one place but not the other shifts every later read.
     */
    private constructor(input: Parcel) : this(minUpdateMsg = input.readString(),
            recommendedUpdateMsg = input.readString(),
            termsVersion = if (input.readInt() == 0) null else input.readInt(),
            fullRegistration = if (input.readInt() == 0) null else input.readInt() != 0,
            termsUrl = input.readString(),
            helpUrl = input.readString(),
            helpContact = input.readString(),
            videoPlayer = input.readString(),
            analyticsConfiguration = if (input.readInt() == 0) null else AnalyticsConfiguration.CREATOR.createFromParcel(input),
            geoBlock = if (input.readInt() == 0) null else input.readInt() != 0,
            canCast = if (input.readInt() == 0) null else input.readInt() != 0,
            canPlayVideo = if (input.readInt() == 0) null else input.readInt() != 0,
            appAccessGranted = if (input.readInt() == 0) null else input.readInt() != 0,
            platformGroup = input.readString(),
            adBeaconModel = input.readString(),
            playbackUrl = input.readString(),
            minBuildNum = input.readInt(),
            recommendedBuildNum = input.readInt(),
            updateUrl = input.readString())

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(minUpdateMsg)
        out.writeString(recommendedUpdateMsg)

        if (termsVersion == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            // termsVersion is smart-cast to Int here because it is a val checked against null just
            // above.
            out.writeInt(termsVersion)
        }

        if (fullRegistration == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(if (fullRegistration == true) 1 else 0)
        }

        out.writeString(termsUrl)
        out.writeString(helpUrl)
        out.writeString(helpContact)
        out.writeString(videoPlayer)

        // The nested configuration is written inline with its own layout and read back by
        // AnalyticsConfiguration.CREATOR, so its ints sit between the videoPlayer string and the
        // geoBlock flag.
        if (analyticsConfiguration == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            analyticsConfiguration.writeToParcel(out, flags)
        }

        if (geoBlock == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(if (geoBlock == true) 1 else 0)
        }

        if (canCast == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(if (canCast == true) 1 else 0)
        }

        if (canPlayVideo == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(if (canPlayVideo == true) 1 else 0)
        }

        if (appAccessGranted == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(if (appAccessGranted == true) 1 else 0)
        }

        out.writeString(platformGroup)
        out.writeString(adBeaconModel)
        out.writeString(playbackUrl)
        // The build numbers are non-null, so they are written as plain ints with no presence flag.
        out.writeInt(minBuildNum)
        out.writeInt(recommendedBuildNum)
        out.writeString(updateUrl)
    }
}
