/*
 * Schedule entry for a broadcast programme, parsed by Gson from title, duration, start, end and
 * promote fields and passed between components as a Parcelable. Channel title, logo and video
 * renditions are transient, so both JSON parsing and parcelling skip them; they are filled through
 * setters after parsing and are null in a copy rebuilt from a parcel. isLive tests a given time
 * against the inclusive start-to-end window.
 */
package nz.co.valralor.vod.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import nz.co.minonia.common.model.VideoRenditions;

public class Broadcast implements Parcelable {

    /**
     * The associated title of the broadcast.
     */
    @SerializedName("title")
    public final String title;

    /**
     * The duration of the broadcast.
     */
    @SerializedName("duration")
    public final double duration;

    /**
     * The broadcast start date.
     */
    @SerializedName("startDate")
    public final Date startDate;

    /**
     * The broadcast end date.
     */
    @SerializedName("endDate")
    public final Date endDate;

    /**
     * Indicates whether or not the broadcast should be promoted.
     */
    @SerializedName("promote")
    public final boolean promote;

    /**
     * Transient like the two fields below: not read from JSON or written to the parcel, so it
     * stays null until its setter runs.
     */
    private transient String channelTitle;

    private transient String logo;

    private transient VideoRenditions videoRendition;

    public Broadcast(String title, double duration, Date startDate, Date endDate,
                     boolean promote) {
        this.title = title;
        this.duration = duration;
        this.startDate = startDate;
        this.endDate = endDate;
        this.promote = promote;
    }

    public String getChannelTitle() {
        return channelTitle;
    }

    public void setChannelTitle(String channelTitle) {
        this.channelTitle = channelTitle;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public VideoRenditions getVideoRendition() {
        return videoRendition;
    }

    public void setVideoRendition(VideoRenditions videoRendition) {
        this.videoRendition = videoRendition;
    }

    /**
     * Both ends are inclusive: with start 20:00 and end 21:00, exactly 20:00 and 21:00 count as
     * live, 21:00:01 does not. A null start or end, which the parcel constructor can produce,
     * makes after or before throw NullPointerException.
     */
    public boolean isLive(Date currentDate) {
        return (currentDate.equals(startDate) || currentDate.after(startDate)) &&
                (currentDate.equals(endDate) || currentDate.before(endDate));
    }

    /**
     * Prints only title and dates, not duration, promote or the transient fields.
     */
    @Override
    public String toString() {
        return "PlayBroadcast{" +
                "title='" + title + '\'' +
                ", startDate=" + startDate +
                ", endDate=" + endDate +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeDouble(this.duration);
        // A null date is written as -1 and read back as null.
        dest.writeLong(this.startDate != null ? this.startDate.getTime() : -1);
        dest.writeLong(this.endDate != null ? this.endDate.getTime() : -1);
        dest.writeByte(this.promote ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads fields in the order writeToParcel wrote them; the transient fields are not restored.
     */
    protected Broadcast(Parcel in) {
        this.title = in.readString();
        this.duration = in.readDouble();
        long tmpStartDate = in.readLong();
        this.startDate = tmpStartDate == -1 ? null : new Date(tmpStartDate);
        long tmpEndDate = in.readLong();
        this.endDate = tmpEndDate == -1 ? null : new Date(tmpEndDate);
        this.promote = in.readByte() != 0;
    }

    /**
     * Android looks up this static field by name to rebuild instances from a parcel.
     */
    public static final Parcelable.Creator<Broadcast> CREATOR = new Parcelable.Creator<Broadcast>() {
        @Override
        public Broadcast createFromParcel(Parcel source) {
            return new Broadcast(source);
        }

        @Override
        public Broadcast[] newArray(int size) {
            return new Broadcast[size];
        }
    };
}
