/*
 * Converts UI flags between JSON and UiFlags. parseUiFlags reads thirteen boolean keys, pairs each
 * with a PlayerUiElement and adds only the true ones to a builder. toJson writes thirteen UiFlags
 * fields back under the same key names. The two methods share no state and may be called in any
 * order.
 */
package config.parse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import config.UiFlags;
import player.PlayerUiElement;

public final class UiFlagsJsonParser {
    /**
     * Parses the dictionary of UI flags and returns an instance of UiFlags
     * @param flagsConfig JSONObject containing strings as keys and boolean value as Object.
     * @return - a UiFlags instance representing the UI configuration
     */
    public static UiFlags parseUiFlags(final JSONObject flagsConfig) {
        UiFlags.UiFlagsBuilder aUiFlagsBuilder = new UiFlags.UiFlagsBuilder();

        // Each key defaults to false, so an absent key and an explicit false both leave that
        // element out of the result. An empty object gives a UiFlags built with no elements.
        final boolean overlay = flagsConfig.optBoolean("hasOverlay", false);
        final boolean controlBar = flagsConfig.optBoolean("hasControlbar", false);
        final boolean centerControls = flagsConfig.optBoolean("hasCenterControls", false);
        final boolean nextUp = flagsConfig.optBoolean("hasNextUp", false);

        final boolean error = flagsConfig.optBoolean("hasError", false);
        final boolean playList = flagsConfig.optBoolean("hasPlaylist", false);

        final boolean qualitySubmenu = flagsConfig.optBoolean("hasQualitySubMenu", false);
        final boolean captionSubmenu = flagsConfig.optBoolean("hasCaptionsSubMenu", false);
        final boolean playbackSubmenu = flagsConfig.optBoolean("hasPlaybackRatesSubMenu", false);
        final boolean audioTracksSubmenu = flagsConfig.optBoolean("hasAudiotracksSubMenu", false);
        final boolean menuSubmenu = flagsConfig.optBoolean("hasMenu", false);
        final boolean playerControlsContainer = flagsConfig.optBoolean("hasPlayerControlsContainer", false);
        final boolean castingMenu = flagsConfig.optBoolean("hasCastingMenu", false);

        // Every element is put with a non-null value, so the unboxing in the loop below never
        // meets null.
        Map<PlayerUiElement, Boolean> visibilityMap = new HashMap<>();
        visibilityMap.put(PlayerUiElement.PLAYER_CONTROLS_CONTAINER, playerControlsContainer);
        visibilityMap.put(PlayerUiElement.OVERLAY, overlay);
        visibilityMap.put(PlayerUiElement.CONTROLBAR, controlBar);
        visibilityMap.put(PlayerUiElement.CENTER_CONTROLS, centerControls);
        visibilityMap.put(PlayerUiElement.NEXT_UP, nextUp);
        visibilityMap.put(PlayerUiElement.ERROR, error);
        visibilityMap.put(PlayerUiElement.PLAYLIST, playList);
        visibilityMap.put(PlayerUiElement.SETTINGS_QUALITY_SUBMENU, qualitySubmenu);
        visibilityMap.put(PlayerUiElement.SETTINGS_CAPTIONS_SUBMENU, captionSubmenu);
        visibilityMap.put(PlayerUiElement.SETTINGS_PLAYBACK_SUBMENU, playbackSubmenu);
        visibilityMap.put(PlayerUiElement.SETTINGS_AUDIOTRACKS_SUBMENU, audioTracksSubmenu);
        visibilityMap.put(PlayerUiElement.SETTINGS_MENU, menuSubmenu);
        visibilityMap.put(PlayerUiElement.CASTING_MENU, castingMenu);

        // HashMap iteration order is not specified, so addElement may receive the enabled elements
        // in any order. For input where only hasOverlay and hasMenu are true, exactly OVERLAY and
        // SETTINGS_MENU are added.
        for (PlayerUiElement flag : visibilityMap.keySet()) {
            if (visibilityMap.get(flag)) {
                aUiFlagsBuilder.addElement(flag);
            }
        }

        return new UiFlags(aUiFlagsBuilder);
    }

    /**
     * Builds a new JSONObject on each call from the public fields of the given UiFlags.
     */
    public static JSONObject toJson(UiFlags uiConfig) {
        JSONObject playerSelectionJsonObject = new JSONObject();

        // These keys match the ones read in parseUiFlags, so that method can read this output
        // back. Renaming a key in only one place makes the other stop seeing it.
        try {
            playerSelectionJsonObject.put("hasOverlay", uiConfig.overlay);
            playerSelectionJsonObject.put("hasControlbar", uiConfig.controlbar);
            playerSelectionJsonObject.put("hasCenterControls", uiConfig.centerControls);
            playerSelectionJsonObject.put("hasNextUp", uiConfig.nextUp);
            playerSelectionJsonObject.put("hasError", uiConfig.error);
            playerSelectionJsonObject.put("hasPlaylist", uiConfig.playlist);
            playerSelectionJsonObject.put("hasQualitySubMenu", uiConfig.qualitySubMenu);
            playerSelectionJsonObject.put("hasCaptionsSubMenu", uiConfig.captionsSubMenu);
            playerSelectionJsonObject.put("hasPlaybackRatesSubMenu", uiConfig.playbackRatesSubMenu);
            playerSelectionJsonObject.put("hasAudiotracksSubMenu", uiConfig.audiotracksSubMenu);
            playerSelectionJsonObject.put("hasMenu", uiConfig.menu);
            playerSelectionJsonObject.put("hasPlayerControlsContainer", uiConfig.playerControlsContainer);
            playerSelectionJsonObject.put("hasCastingMenu", uiConfig.castingMenu);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return playerSelectionJsonObject;
    }
}
