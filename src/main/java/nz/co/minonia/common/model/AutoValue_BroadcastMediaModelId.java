/*
 * Adds Parcelable support to the id value. The single id string is written when parceling and read
 * back through CREATOR into a new instance.
 */
package nz.co.minonia.common.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_BroadcastMediaModelId extends $AutoValue_BroadcastMediaModelId {

  public static final Parcelable.Creator<AutoValue_BroadcastMediaModelId> CREATOR
      = new Parcelable.Creator<AutoValue_BroadcastMediaModelId>() {
        @Override
        public AutoValue_BroadcastMediaModelId createFromParcel(Parcel in) {
          // If a null string is read here, it reaches the superclass constructor, which throws
          // NullPointerException.
          return new AutoValue_BroadcastMediaModelId(
              in.readString()
          );
        }

        @Override
        public AutoValue_BroadcastMediaModelId[] newArray(int size) {
          return new AutoValue_BroadcastMediaModelId[size];
        }
      };

  public AutoValue_BroadcastMediaModelId(String brightcoveVideoId) {
    super(brightcoveVideoId);
  }

  @Override
  public int describeContents() {
    // Returns 0 because the parcel holds only a string and no file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(brightcoveVideoId());
  }

}
