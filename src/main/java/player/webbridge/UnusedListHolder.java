package player.webbridge;

import java.util.ArrayList;

/**
 * Has no fields, so every instance carries no state.
 */
public final class UnusedListHolder {

    public UnusedListHolder() {
        // Allocates a list that is never kept
        new ArrayList<>();
    }
}
