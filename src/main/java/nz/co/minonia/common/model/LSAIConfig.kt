/*
 * Holds a mutable url and ad beacon model that can travel through an Android Parcel or through
 * Java serialization.
 */
package nz.co.minonia.common.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

class LSAIConfig(
    var url: String?,
    var adBeaconModel: String?
) : Parcelable, Serializable {



    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(adBeaconModel)
    }
    /**
     * Reads the strings in the same order writeToParcel writes them. Changing one order without
     * the other would swap the fields.
     */
    constructor(parcel: Parcel): this(
        url = parcel.readString(),
        adBeaconModel = parcel.readString()
    )

    /**
     * Named CREATOR so the Android framework can find it when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<LSAIConfig> {
        override fun createFromParcel(parcel: Parcel): LSAIConfig {
            return LSAIConfig(parcel)
        }

        override fun newArray(size: Int): Array<LSAIConfig?> {
            return arrayOfNulls(size)
        }
    }


}
