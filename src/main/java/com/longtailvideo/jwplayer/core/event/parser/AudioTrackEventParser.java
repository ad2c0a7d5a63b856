/*
 * Converts audio track payloads into either an AudioTracksEvent with the list of tracks and the
 * selected index, or an AudioTrackChangedEvent with only the new index, depending on the event
 * type. Every key is optional and read with a fallback, so the only parse failure is a tracks
 * entry that is not a JSON object.
 */
package com.longtailvideo.jwplayer.core.event.parser;

import java.util.ArrayList;

import com.longtailvideo.jwplayer.core.event.AudioTrackEvent;
import parsers.AudioTrackHelper;
import playback.event.AudioTrackChangedEvent;
import playback.event.AudioTracksEvent;
import playback.event.PlayerEvent;
import audio.AudioTrack2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parser for audio track events
 */
public final class AudioTrackEventParser extends EventParser<AudioTrackEvent> {

    private static final AudioTrackHelper audioTrackHelper = new AudioTrackHelper();

    /**
     * Parse given JSON into an actual {@link playback.event.PlayerEvent}.
     * @param type Type of the event
     * @param jsonData JSON object for the event
     * @return An implementation of {@link playback.event.PlayerEvent}, or null for an unhandled type
     * @throws JSONException if a track entry is not a JSON object
     */
    @Override
    public PlayerEvent parse(AudioTrackEvent type, JSONObject jsonData) throws JSONException {
        // Returns null for any audio track type without a case.
        switch (type) {
            case AUDIO_TRACKS:
                return parseAudioTracks(jsonData);
            case AUDIO_TRACK_CHANGED:
                return parseAudioTrackChanged(jsonData);
        }
        return null;
    }

    private PlayerEvent parseAudioTracks(JSONObject jsonData) throws JSONException {
        // When tracks is absent or not an array, the event receives a null list rather than an
        // empty one.
        JSONArray aTracks = jsonData.optJSONArray("tracks");
        ArrayList<AudioTrack2> tracks = null;
        if (aTracks != null) {
            tracks = new ArrayList<>();
            for (int i = 0; i < aTracks.length(); i++) {
                // An entry that is not a JSON object makes getJSONObject throw, failing the whole
                // event.
                JSONObject trackJson = aTracks.getJSONObject(i);
                AudioTrack2 track;
                if (trackJson == null) {
                    track = null;
                } else {
                    // optString with no fallback yields an empty string for a missing name,
                    // language or groupid.
                    String name = trackJson.optString("name");
                    String language = trackJson.optString("language");
                    String groupId = trackJson.optString("groupid");
                    boolean defaultTrack = trackJson.optBoolean("defaulttrack", false);
                    boolean autoSelect = trackJson.optBoolean("autoselect", false);
                    track = new AudioTrack2(name, language, groupId, defaultTrack, autoSelect);
                }
                tracks.add(track);
            }
        }
        // A missing index becomes -1 here but 0 in parseAudioTrackChanged, so the two events
        // report an absent currentTrack differently.
        int currentTrack = jsonData.optInt("currentTrack", -1);
        return new AudioTracksEvent(source, tracks, currentTrack);
    }

    private PlayerEvent parseAudioTrackChanged(JSONObject jsonData) {
        int currentTrack = jsonData.optInt("currentTrack", 0);
        return new AudioTrackChangedEvent(source, currentTrack);
    }
}
