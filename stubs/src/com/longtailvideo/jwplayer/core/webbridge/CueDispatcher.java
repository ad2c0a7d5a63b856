package com.longtailvideo.jwplayer.core.webbridge;

import java.util.List;

import cues.Cue;

/** Stand-in for the player SDK's cue dispatcher: the listener that the cue bridge hands the web core's cues to. */
public final class CueDispatcher {
    public interface CueListener {
        void onCues(List<Cue> cues);
    }
}
