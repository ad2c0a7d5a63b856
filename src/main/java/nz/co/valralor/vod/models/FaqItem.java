/*
 * Holds one question and answer pair, read by Gson from the "question" and "answer" keys and
 * passed between Android components as a Parcelable.
 */
package nz.co.valralor.vod.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Represents common question and answer for help purpose
 */
public class FaqItem implements Parcelable {

    @SerializedName("question") public final String question;

    @SerializedName("answer") public final String answer;

    public FaqItem(String question, String answer) {
        this.question = question;
        this.answer = answer;
    }

    @Override public String toString() {
        return "FaqItem{" + "question='" + question + '\'' + '}';
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the two strings back in this same order, question then
        // answer; changing the order on one side only would swap the fields.
        dest.writeString(this.question);
        dest.writeString(this.answer);
    }

    protected FaqItem(Parcel in) {
        this.question = in.readString();
        this.answer = in.readString();
    }

    public static final Creator<FaqItem> CREATOR = new Creator<FaqItem>() {
        @Override public FaqItem createFromParcel(Parcel source) {
            return new FaqItem(source);
        }

        @Override public FaqItem[] newArray(int size) {
            return new FaqItem[size];
        }
    };
}
