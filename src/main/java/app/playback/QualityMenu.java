package app.playback;

import androidx.lifecycle.MutableLiveData;

import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import player.config.PlayerConfig;

import events.LevelsChangedEvent;
import playback.event.PlaylistEvent;
import playback.event.PlaylistItemEvent;
import events.VisualQualityEvent;

import listeners.LevelsChangedListener;
import listeners.LevelsListener;
import listeners.PlaylistItemListener;
import listeners.VisualQualityListener;

import quality.QualityLevel;

import ui.controls.ControlsVisibilityController;
import player.PlayerUiElement;

/**
 * A menu to select from the quality levels of the current content.
 */
public final class QualityMenu extends SubmenuBase<QualityLevel> implements
        LevelsListener,
        LevelsChangedListener,
        PlaylistItemListener,
        VisualQualityListener {
    /**
     * Search patterns used to compare level labels.
     **/
    public static final Pattern resolutionPattern = Pattern.compile("([0-9]+p)", Pattern.CASE_INSENSITIVE);
    /**
     * A resolution matches "720p" in "HD 720P". A bitrate matches "800 kbps" or "800kbps", keeping
     * the space if present.
     */
    public static final Pattern bitratePattern = Pattern.compile("([0-9]+ ?kbps)", Pattern.CASE_INSENSITIVE);

    /**
     * Label for auto-selection of the current level.
     */
    public final MutableLiveData<String> autoLabel;
    /**
     * Player component, used to apply quality selections.
     */
    public final com.longtailvideo.jwplayer.core.PlayerApi player;
    /** Player component, used to receive new levels.*/
    public com.longtailvideo.jwplayer.core.dispatch.LevelsDispatcher qualityProvider;
    /** Player component, used to receive a specific event for new content playing. */
    public com.longtailvideo.jwplayer.core.dispatch.PlaylistDispatcher visualQualityEvents;

    /**
     * A menu to select from the quality levels of the current content.
     * @param player player component, used to apply quality selections.
     * @param levels player component, used to receive new levels.
     * @param qualityChanged player component, used to receive a specific event for new content playing.
     * @param controlsEvents player component passed to the base menu.
     * @param visibilityHost host that coordinates the visibility of the controls.
     */
    public QualityMenu(
            final com.longtailvideo.jwplayer.core.PlayerApi player,
            final com.longtailvideo.jwplayer.core.dispatch.LevelsDispatcher levels,
            final com.longtailvideo.jwplayer.core.dispatch.PlaylistDispatcher qualityChanged,
            final com.longtailvideo.jwplayer.core.dispatch.ControlsEventDispatcher controlsEvents,
            final ControlsVisibilityController visibilityHost
    ) {
        super(controlsEvents, PlayerUiElement.SETTINGS_QUALITY_SUBMENU, visibilityHost);
        this.player = player;
        // boundary for read access to player
        this.qualityProvider = levels;
        // boundary for read access to player
        this.visualQualityEvents = qualityChanged;

        this.autoLabel = new MutableLiveData<>();
    }

    /**
     * Provide visibility management for this block to the view.
     * This block can not be shown until new content is loaded.
     * @return the visibility reference for this block.
     */
    @Override
    public final MutableLiveData<Boolean> getViewModelStore() {
        // Unlike the rate menu, this uses the base visibility field.
        return visibility;
    }

    /**
     * Add listeners once the player configuration is applied.
     * @param config the configuration to attach to.
     */
    @Override
    public final void attach(PlayerConfig config) {
        super.attach(config);
        // listen for level updates, to update the ui.
        qualityProvider.addListener(com.longtailvideo.jwplayer.core.event.LevelsEvent.LEVELS, this);
        qualityProvider.addListener(com.longtailvideo.jwplayer.core.event.LevelsEvent.LEVELS_CHANGED, this);
        qualityProvider.addListener(com.longtailvideo.jwplayer.core.event.LevelsEvent.VISUAL_QUALITY, this);
        // listen for playlist changes, so we know when to (or not to) display this block.
        visualQualityEvents.addListener(com.longtailvideo.jwplayer.core.event.PlaylistEvent.PLAYLIST_ITEM, this);

        autoLabel.setValue("Auto");
        // Hidden until a levels event provides more than one level.
        visibility.setValue(false);
        setVisible(false);
    }

    /**
     * Remove listeners and clear the levels.
     */
    @Override
    public final void detach() {
        super.detach();
        qualityProvider.removeListener(com.longtailvideo.jwplayer.core.event.LevelsEvent.LEVELS, this);
        qualityProvider.removeListener(com.longtailvideo.jwplayer.core.event.LevelsEvent.LEVELS_CHANGED, this);
        qualityProvider.removeListener(com.longtailvideo.jwplayer.core.event.LevelsEvent.VISUAL_QUALITY, this);
        visualQualityEvents.removeListener(com.longtailvideo.jwplayer.core.event.PlaylistEvent.PLAYLIST_ITEM, this);

        // Clearing the selection means the next levels event has no previous choice to carry over.
        items.setValue(null);
        selectedItem.setValue(null);
    }

    /**
     * Reset state when this block is no longer needed.
     */
    @Override
    public final void release() {
        super.release();
        this.qualityProvider = null;
        // release cmp boundary
        this.visualQualityEvents = null;
    }

    /**
     * Provide a common predicate to determine whether this menu should be shown.
     * Apply in all locations where this menu may become visible.
     * @return whether this menu should be shown.
     */
    public final boolean hasMultipleLevels() {
        // Only show the button if there is a choice to be made
        return (items.getValue() != null) && (items.getValue().size() > 1);
    }

    /**
     * Update the current selected level, keeping the previous selection where it matches a new level.
     * @param event event holding a full list of current levels.
     */
    @Override
    public final void onLevels(PlaylistEvent event) {
        // the new level by index
        int newLevel = event.index;
        // the old level
        QualityLevel current = (QualityLevel) this.selectedItem.getValue();
        // the list of levels from the event
        List<QualityLevel> qualityLevels = event.entries;

        // With no previous selection, the event's own index is used as is.
        if (current != null) {
            Iterator<QualityLevel> iterator = qualityLevels.iterator();
            boolean matched = false;

            // match the previous selection by label, resolution or bitrate.
            while (iterator.hasNext()) {
                QualityLevel level = iterator.next();
                String label1 = level.label();
                String label2 = current.label();

                // Labels of the new levels must be non-null.
                boolean preselect = label1.equals(label2);

                // labels may carry a resolution or a bitrate; compare resolution first.
                if (!preselect) {
                    Pattern resolutionPattern = QualityMenu.resolutionPattern;

                    Matcher resMatcher = resolutionPattern.matcher(label1);
                    // Empty when the label has no resolution. An empty value on either side skips
                    // the comparison, so two labels without resolutions never match this way.
                    String resolution1 = (resMatcher.find() ? resMatcher.group(1) : "");
                    resMatcher = resolutionPattern.matcher(label2);
                    String resolution2 = (resMatcher.find() ? resMatcher.group(1) : "");

                    if (!resolution1.isEmpty() && !resolution2.isEmpty()) {
                        // "HD 720p" and "720P" match here.
                        preselect = resolution1.equalsIgnoreCase(resolution2);
                    }

                    if (!preselect) {
                        Pattern bitratePattern = QualityMenu.bitratePattern;
                        Matcher bitMatcher = bitratePattern.matcher(label1);
                        String bitrate1 = (bitMatcher.find() ? bitMatcher.group(1) : "");
                        bitMatcher = bitratePattern.matcher(label2);
                        String bitrate2 = (bitMatcher.find() ? bitMatcher.group(1) : "");

                        if (!bitrate1.isEmpty() && !bitrate2.isEmpty()) {
                            // The matched text includes any space, so "800 kbps" and "800kbps" do
                            // not match.
                            preselect = bitrate1.equalsIgnoreCase(bitrate2);
                        }
                    }
                }

                if (!preselect) {continue;}

                // The player is asked to switch only when the matching level has a different
                // index.
                if (current.index != level.index) {
                    player.b(level.index);
                }

                // The first matching level wins.
                newLevel = level.index;
                matched = true;

                break;
            }

            // otherwise match the previous selection by id.
            if (!matched) {
                for (QualityLevel level : qualityLevels) {
                    if (level.id != current.id) {continue;}

                    if (current.index != level.index) {
                        player.b(level.index);
                    }

                    newLevel = level.index;

                    break;
                }
            }
        }

        // An out-of-range index, including -1, keeps the previous selection.
        if (newLevel >= 0 && newLevel < qualityLevels.size()) {
            this.selectedItem.setValue(qualityLevels.get(newLevel));
        }

        // Set before visibility so hasMultipleLevels sees the new list.
        items.setValue(qualityLevels);
        visibility.setValue(hasMultipleLevels());
    }

    /**
     * Update the current selected level.
     * Called as a result of a switch of levels.
     * Provides the new level by index.
     * @param event event indicating the new level.
     */
    @Override
    public final void onLevelsChanged(LevelsChangedEvent event) {
        List<QualityLevel> levels = items.getValue();
        int newLevel = event.currentQuality;

        // Relies on a levels event having set items since the last playlist item or detach, since
        // both set items to null.
        if (newLevel >= 0 && newLevel < levels.size()) {
            selectedItem.setValue(levels.get(newLevel));
        }

        visibility.setValue(hasMultipleLevels());
    }

    /**
     * Hide the menu as the new content may or may not have levels.
     * @param event event indicating the loading content.
     */
    @Override
    public final void onPlaylistItem(PlaylistItemEvent event) {
        // The selection is kept so the next levels event can carry it over to the new content.
        this.items.setValue(null);
        visibility.setValue(false);
    }

    /**
     * Update the auto label with the level currently playing.
     * @param event event containing the current level.
     */
    @Override
    public final void onVisualQuality(VisualQualityEvent event) {
        QualityLevel current = event.quality;
        int height = event.reason;
        boolean resolutionChanged = ((height == 2 || height == 1));

        boolean hasVideo = (event.mode == 1);

        // current is read only when both conditions hold. Otherwise the label is plain "Auto".
        String label = (hasVideo && resolutionChanged ? "Auto - " + current.label() : "Auto");

        autoLabel.setValue(label);
        this.visibility.setValue(hasMultipleLevels());
    }
}
