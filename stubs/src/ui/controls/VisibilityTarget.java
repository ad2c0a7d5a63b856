package ui.controls;

import java.util.List;

/**
 * Stand-in for the player SDK's blocks that next up shows and hides with its overlay (merged by
 * its shrinker): each is shown or hidden.
 */
public interface VisibilityTarget {
    void setVisible(Boolean visible);

    /** Shows or hides each of the blocks. */
    static void setVisible(List<VisibilityTarget> targets, boolean visible) {
        for (VisibilityTarget target : targets) {
            target.setVisible(visible);
        }
    }
}
