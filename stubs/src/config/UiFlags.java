package config;

import java.util.EnumSet;
import java.util.Set;
import player.PlayerUiElement;
import player.config.UiConfig;

/** Stand-in for the player SDK's UI flags (not served): which of its UI elements show, from its builder;
 * the player takes them as its UI config. */
public class UiFlags extends UiConfig {
    public final boolean overlay;
    public final boolean controlbar;
    public final boolean centerControls;
    public final boolean nextUp;
    public final boolean error;
    public final boolean playlist;
    public final boolean qualitySubMenu;
    public final boolean captionsSubMenu;
    public final boolean playbackRatesSubMenu;
    public final boolean audiotracksSubMenu;
    public final boolean menu;
    public final boolean playerControlsContainer;
    public final boolean castingMenu;

    public UiFlags(UiFlagsBuilder builder) {
        super(builder.flags());
        Set<PlayerUiElement> e = builder.elements;
        overlay = e.contains(PlayerUiElement.OVERLAY);
        controlbar = e.contains(PlayerUiElement.CONTROLBAR);
        centerControls = e.contains(PlayerUiElement.CENTER_CONTROLS);
        nextUp = e.contains(PlayerUiElement.NEXT_UP);
        error = e.contains(PlayerUiElement.ERROR);
        playlist = e.contains(PlayerUiElement.PLAYLIST);
        qualitySubMenu = e.contains(PlayerUiElement.SETTINGS_QUALITY_SUBMENU);
        captionsSubMenu = e.contains(PlayerUiElement.SETTINGS_CAPTIONS_SUBMENU);
        playbackRatesSubMenu = e.contains(PlayerUiElement.SETTINGS_PLAYBACK_SUBMENU);
        audiotracksSubMenu = e.contains(PlayerUiElement.SETTINGS_AUDIOTRACKS_SUBMENU);
        menu = e.contains(PlayerUiElement.SETTINGS_MENU);
        playerControlsContainer = e.contains(PlayerUiElement.PLAYER_CONTROLS_CONTAINER);
        castingMenu = e.contains(PlayerUiElement.CASTING_MENU);
    }

    public static class UiFlagsBuilder {
        final Set<PlayerUiElement> elements = EnumSet.noneOf(PlayerUiElement.class);

        public UiFlagsBuilder addElement(PlayerUiElement element) {
            elements.add(element);
            return this;
        }

        /** The elements as the UI config's flags. */
        UiConfig.UiFlagsBuilder flags() {
            UiConfig.UiFlagsBuilder flags = new UiConfig.UiFlagsBuilder();
            flags.showOverlay = elements.contains(PlayerUiElement.OVERLAY);
            flags.showControlbar = elements.contains(PlayerUiElement.CONTROLBAR);
            flags.showCenterControls = elements.contains(PlayerUiElement.CENTER_CONTROLS);
            flags.showNextUp = elements.contains(PlayerUiElement.NEXT_UP);
            flags.showErrorView = elements.contains(PlayerUiElement.ERROR);
            flags.showPlaylist = elements.contains(PlayerUiElement.PLAYLIST);
            flags.showMenu = elements.contains(PlayerUiElement.SETTINGS_MENU);
            flags.showQualitySubmenu = elements.contains(PlayerUiElement.SETTINGS_QUALITY_SUBMENU);
            flags.showCaptionsSubmenu = elements.contains(PlayerUiElement.SETTINGS_CAPTIONS_SUBMENU);
            flags.showPlaybackRatesSubmenu = elements.contains(PlayerUiElement.SETTINGS_PLAYBACK_SUBMENU);
            flags.showAudioTracksSubmenu = elements.contains(PlayerUiElement.SETTINGS_AUDIOTRACKS_SUBMENU);
            flags.showCastingMenu = elements.contains(PlayerUiElement.CASTING_MENU);
            flags.showControlsContainer = elements.contains(PlayerUiElement.PLAYER_CONTROLS_CONTAINER);
            return flags;
        }
    }
}
