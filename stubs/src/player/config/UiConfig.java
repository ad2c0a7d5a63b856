package player.config;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the player SDK's UI config: which parts of its own UI show, from its builder's flags. */
public class UiConfig {
    public final boolean controlsEnabled;
    /** Whether next up plays the next item by itself; null: yes. */
    public final Boolean autoAdvance;
    private final List<String> groups = new ArrayList<>();

    public UiConfig(UiFlagsBuilder flags) {
        add(flags.showOverlay, "overlay");
        add(flags.showControlbar, "controlbar");
        add(flags.showCenterControls, "center_controls");
        add(flags.showNextUp, "next_up");
        add(flags.showErrorView, "error");
        add(flags.showPlaylist, "playlist");
        add(flags.showMenu, "menu");
        add(flags.showQualitySubmenu, "quality_submenu");
        add(flags.showCaptionsSubmenu, "captions_submenu");
        add(flags.showPlaybackRatesSubmenu, "playback_rates_submenu");
        add(flags.showAudioTracksSubmenu, "audio_tracks_submenu");
        add(flags.showCastingMenu, "casting_menu");
        add(flags.showControlsContainer, "controls_container");
        controlsEnabled = flags.showControlbar || flags.showCenterControls;
        autoAdvance = flags.autoAdvance;
    }

    private void add(boolean shown, String group) {
        if (shown) {
            groups.add(group);
        }
    }

    /** The UI groups that show. */
    public List<String> displayedGroups() {
        return new ArrayList<>(groups);
    }

    public static class UiFlagsBuilder {
        public boolean showOverlay = true;
        public boolean showControlbar = true;
        public boolean showCenterControls = true;
        public boolean showNextUp = true;
        public boolean showErrorView = true;
        public boolean showPlaylist = true;
        public boolean showMenu = true;
        public boolean showQualitySubmenu = true;
        public boolean showCaptionsSubmenu = true;
        public boolean showPlaybackRatesSubmenu = true;
        public boolean showAudioTracksSubmenu = true;
        public boolean showCastingMenu = true;
        public boolean showControlsContainer = true;
        public Boolean autoAdvance;
    }
}
