package config;

import java.util.EnumSet;
import java.util.Set;
import player.PlayerUiElement;

/** Stand-in for the player SDK's UI flags (not served): which of its UI elements show, from its builder. */
public class UiFlags extends player.config.UiConfig {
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
        super(shown(builder.elements));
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

    /** The same elements as the player config's UI flags. */
    private static player.config.UiConfig.UiFlagsBuilder shown(Set<PlayerUiElement> e) {
        player.config.UiConfig.UiFlagsBuilder flags = new player.config.UiConfig.UiFlagsBuilder();
        flags.showOverlay = e.contains(PlayerUiElement.OVERLAY);
        flags.showControlbar = e.contains(PlayerUiElement.CONTROLBAR);
        flags.showCenterControls = e.contains(PlayerUiElement.CENTER_CONTROLS);
        flags.showNextUp = e.contains(PlayerUiElement.NEXT_UP);
        flags.showErrorView = e.contains(PlayerUiElement.ERROR);
        flags.showPlaylist = e.contains(PlayerUiElement.PLAYLIST);
        flags.showMenu = e.contains(PlayerUiElement.SETTINGS_MENU);
        flags.showQualitySubmenu = e.contains(PlayerUiElement.SETTINGS_QUALITY_SUBMENU);
        flags.showCaptionsSubmenu = e.contains(PlayerUiElement.SETTINGS_CAPTIONS_SUBMENU);
        flags.showPlaybackRatesSubmenu = e.contains(PlayerUiElement.SETTINGS_PLAYBACK_SUBMENU);
        flags.showAudioTracksSubmenu = e.contains(PlayerUiElement.SETTINGS_AUDIOTRACKS_SUBMENU);
        flags.showCastingMenu = e.contains(PlayerUiElement.CASTING_MENU);
        flags.showControlsContainer = e.contains(PlayerUiElement.PLAYER_CONTROLS_CONTAINER);
        return flags;
    }

    public static class UiFlagsBuilder {
        final Set<PlayerUiElement> elements = EnumSet.noneOf(PlayerUiElement.class);

        public UiFlagsBuilder addElement(PlayerUiElement element) {
            elements.add(element);
            return this;
        }
    }
}
