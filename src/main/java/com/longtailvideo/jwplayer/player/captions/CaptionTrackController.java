package com.longtailvideo.jwplayer.player.captions;

import com.google.android.exoplayer2.Format;
import com.longtailvideo.jwplayer.core.dispatch.CaptionsEventDispatcher;
import com.longtailvideo.jwplayer.core.event.CaptionsEvent;
import com.longtailvideo.jwplayer.player.PlayerControls;

import java.util.ArrayList;
import java.util.List;

import arrays.ArrayHelpers;
import collection.SparseMap;
import collection.SparseSentinel;
import playback.event.CaptionsChangedEvent;
import playback.event.CaptionsListEvent;
import player.Player2;
import tracks.Caption2;

/**
 * Intermediate object responsible for matching ExoPlayer's Format objects up to caption tracks
 * and dispatching corresponding caption events to exposed dispatchers.
 */
public final class CaptionTrackController {

    private CaptionsEventDispatcher playerEvents;
    private CaptionsEventDispatcher captionEvents;

    public final List<Caption2> tracks;
    public PlayerControls player;
    /**
     * Maps an index in tracks to the index of its format in the list given to addTracks.
     */
    private SparseMap<Integer> trackIndexMap;
    private Player2 mediaTimeline;

    // "selectedIndex" is the caption track index reported by the player.
    // It is -1 if captions are disabled or have not been found.
    public int selectedIndex = -1;
    // "activeIndex" is the caption track status reported through the captions API.
    public int activeIndex = 0;
    // "defaultIndex" keeps track of the caption track reported by the player so that captions can be set to that track later if need be
    public int defaultIndex = -1;

    public boolean defaultSelected = false;


    public CaptionTrackController(PlayerControls player, CaptionsEventDispatcher playerEvents, CaptionsEventDispatcher captionEvents, Player2 mediaTimeline) {
        this.player = player;
        this.playerEvents = playerEvents;
        this.captionEvents = captionEvents;
        this.tracks = new ArrayList<>();
        this.trackIndexMap = new SparseMap<>();
        this.mediaTimeline = mediaTimeline;
    }

    /**
     * The same event goes to both dispatchers.
     */
    private void dispatchCaptionsChanged(int trackIndex) {
        CaptionsChangedEvent event = new CaptionsChangedEvent(mediaTimeline, trackIndex);
        playerEvents.postEvent(CaptionsEvent.CAPTIONS_CHANGED, event);
        captionEvents.postEvent(CaptionsEvent.CAPTIONS_CHANGED, event);
    }

    /**
     * Index 0 of tracks is the "Off" entry, added along with the first track, so listed tracks
     * start at 1. Example: formats [A, B], neither one embedded captions, give tracks [Off, A, B]
     * and the map {1→0, 2→1}.
     */
    public final void addTracks(List<Format> formats) {
        for (int i = 0; i < formats.size(); i++) {
            Format format = formats.get(i);
            Caption2 track = CaptionTracks.toCaptionTrack(format);
            // Formats that convert to null are skipped, as are tracks already listed. contains
            // relies on Caption2 equality.
            if (track != null && !tracks.contains(track)) {

                boolean isDefault = track.isDefault != null ? track.isDefault : false;
                boolean isCaptionFormat = CaptionTracks.isCaptionFormat(format);
                if (isCaptionFormat) {
                    // defaultIndex ends as the format index of the last embedded caption format
                    // seen.
                    defaultIndex = i;
                }
                if (isCaptionFormat && isDefault) {
                    defaultSelected = true;
                }
                if (isCaptionFormat && !defaultSelected) {
                    selectedIndex = defaultIndex;
                }
                // An embedded caption format is listed only once a default one has been seen, so
                // those before it are left out.
                boolean addCaptionToList = !isCaptionFormat || defaultSelected;
                if (addCaptionToList) {
                    // If this is the first caption track, create an "Off" track as well
                    if (tracks.isEmpty()) {
                        Caption2.CaptionTrackBuilder captionTrackBuilder = new Caption2.CaptionTrackBuilder();
                        captionTrackBuilder.id = "off";
                        captionTrackBuilder.type = 1;
                        captionTrackBuilder.label = "Off";
                        captionTrackBuilder.setDefault(false);
                        tracks.add(new Caption2(captionTrackBuilder));
                    }
                    tracks.add(track);
                    int captionListIndex = tracks.size() - 1;

                    // Keep a map of caption array list index to the index of the format
                    trackIndexMap.put(captionListIndex, i);

                    if (isDefault) {
                        activeIndex = captionListIndex;
                        selectedIndex = i;
                    }
                }
            }
        }
    }

    public final void selectTrack(int index) {
        // An out-of-range index changes nothing and dispatches no event.
        if (index >= 0 && index < tracks.size()) {
            activeIndex = index;
            if (index == 0) {
                player.disableCaptions();
                // Track 0 is for disable, so the selected track should be what was initially found or none
                selectedIndex = defaultSelected ? -1 : defaultIndex;

                player.setCaptionSelection(2, selectedIndex);
            } else {
                // Look up the format index mapped to this caption list index, or -1 if there is none
                Object formatIndex = -1;
                // The binary search covers only the first size keys. An absent key or a deleted
                // slot yields format index -1.
                int position = ArrayHelpers.binarySearch(trackIndexMap.keys, trackIndexMap.size, index);
                if (position >= 0) {
                    Object mapped = trackIndexMap.values[position];
                    if (mapped != SparseSentinel.DELETED) {
                        formatIndex = mapped;
                    }
                }
                selectedIndex = (Integer) formatIndex;

                player.setCaptionSelection(2, selectedIndex);
                player.enableCaptions();
            }
            // This reports the list index, not the format index.
            dispatchCaptionsChanged(activeIndex);
        }
    }

    public final void dispatchCaptionsList(List<Caption2> captions, int activeIndex) {
        CaptionsListEvent event = new CaptionsListEvent(mediaTimeline, captions, activeIndex);
        playerEvents.postEvent(CaptionsEvent.CAPTIONS_LIST, event);
        captionEvents.postEvent(CaptionsEvent.CAPTIONS_LIST, event);
    }
}
