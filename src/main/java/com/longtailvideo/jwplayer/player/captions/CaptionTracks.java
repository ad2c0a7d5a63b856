/*
 * Converts between Caption2 tracks and ExoPlayer text Formats. A sideloaded track is carried
 * through the player by encoding the whole track with the shared codec into the Format id behind a
 * "SIDELOADED" prefix; toCaptionTrack reverses this. For any other Format, toCaptionTrack builds a
 * plain track from the Format's id, label and flags. isCaptionFormat recognises only CEA-608 and
 * CEA-708 MIME types.
 */
package com.longtailvideo.jwplayer.player.captions;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.util.MimeTypes;
import com.longtailvideo.jwplayer.util.StringUtil;

import config.parse.SideloadCodec;

import org.json.JSONException;
import org.json.JSONObject;

import captions.Caption2;

public final class CaptionTracks {

    /**
     * The same codec instance encodes in toTextFormat and decodes in toCaptionTrack, so both sides
     * share one JSON layout.
     */
    private static final SideloadCodec sideloadCodec = new SideloadCodec();

    /**
     * If a path is not instructed to be fetched via a URL scheme, uses the asset:// for the default application asset directory.
     */
    public static Caption2 withAssetScheme(Caption2 track) {
        String path = track.url;
        if (!path.startsWith("/") && !path.contains("//")) {
            Caption2.CaptionTrackBuilder newTrack = new Caption2.CaptionTrackBuilder(track);
            newTrack.id = "asset:///" + path;
            track = newTrack.build();
        }
        return track;
    }

    public static Format toTextFormat(Caption2 track) {
        String encoded = "SIDELOADED" + sideloadCodec.encode(track);
        String mimeType = "";
        if (track.url != null && !track.url.isEmpty()) {
            // Substrings are checked in this order, so a URL containing both ".vtt" and ".srt"
            // becomes VTT. A URL that matches none of them keeps the empty MIME type.
            if (track.url.contains(".vtt")) {
                mimeType = MimeTypes.TEXT_VTT;
            } else if (track.url.contains(".srt") || track.url.contains(".txt")) {
                mimeType = MimeTypes.APPLICATION_SUBRIP;
            } else if (track.url.contains(".xml") || track.url.contains(".dfxp")) {
                mimeType = MimeTypes.APPLICATION_TTML;
            }
        }
        // A null isDefault counts as false. A default track is flagged AUTOSELECT and any other
        // track DEFAULT; toCaptionTrack reads AUTOSELECT back as default.
        boolean isDefault = Boolean.TRUE.equals(track.isDefault);
        return Format.createTextSampleFormat(encoded, mimeType, isDefault
                ? C.SELECTION_FLAG_AUTOSELECT
                : C.SELECTION_FLAG_DEFAULT, null);
    }

    public static Caption2 toCaptionTrack(Format format) {
        // A Format with no sample MIME type is not turned into a track.
        if(format == null || format.sampleMimeType == null) {
            return null;
        }
        boolean isSideloaded = format != null && format.id != null && format.id.startsWith("SIDELOADED");
        if (isSideloaded) {
            // The rest of the id after the prefix is parsed as JSON. If the JSON is malformed, the
            // stack trace is printed and null is returned.
            String json = format.id.substring("SIDELOADED".length());
            try {
                return sideloadCodec.decode(new JSONObject(json));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }
        // The label falls back to the language, and to "Unknown CC" when the Format has neither a
        // label nor a language.
        String trackLabel = format.label == null ? StringUtil.orDefault(format.language, "Unknown CC") : format.label;

        Caption2.CaptionTrackBuilder track = new Caption2.CaptionTrackBuilder();
        track.setDefault(format.selectionFlags == C.SELECTION_FLAG_AUTOSELECT);
        track.type = 1;
        track.id = format.id;
        track.label = trackLabel;
        return new Caption2(track);
    }

    public static boolean isCaptionFormat(Format format) {
        return format != null && format.sampleMimeType != null &&
                (format.sampleMimeType.equals(MimeTypes.APPLICATION_CEA608) ||
                format.sampleMimeType.equals(MimeTypes.APPLICATION_CEA708));
    }
}
