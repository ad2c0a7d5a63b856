/*
 * Makes the show/video id pair parcelable by writing both strings and reading them back through
 * CREATOR in the same order.
 */
package nz.co.minonia.common.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_EpisodeVideoModelId extends $AutoValue_EpisodeVideoModelId {

  public static final Parcelable.Creator<AutoValue_EpisodeVideoModelId> CREATOR
      = new Parcelable.Creator<AutoValue_EpisodeVideoModelId>() {
        @Override
        public AutoValue_EpisodeVideoModelId createFromParcel(Parcel in) {
          // The first string read is the show id and the second is the video id, matching
          // writeToParcel. Swapping either side would silently swap the two ids.
          return new AutoValue_EpisodeVideoModelId(
              in.readString(), 
              in.readString()
          );
        }

        @Override
        public AutoValue_EpisodeVideoModelId[] newArray(int size) {
          return new AutoValue_EpisodeVideoModelId[size];
        }
      };

  public AutoValue_EpisodeVideoModelId(String showId, String videoId) {
    super(showId, videoId);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // This write order must stay in step with createFromParcel.
    dest.writeString(showId());
    dest.writeString(videoId());
  }

}
