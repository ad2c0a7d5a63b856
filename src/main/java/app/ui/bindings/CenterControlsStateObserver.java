/*
 * Applies LiveData changes to the center controls view, with the integer kind choosing which value
 * arrives and how it is shown. Kind 0 reacts to the enabled flag and kind 1 to the cast connection
 * state. The remaining kinds map a Boolean to one child view's visibility, where 0 is View.VISIBLE
 * and 8 is View.GONE. The cast kind reads the label that CenterControlsUpdater stores in the
 * view's field z. It also records each state in the view's field B, which
 * CenterControlsClickListener reads to choose between the disconnect dialog and the casting menu.
 */
package app.ui.bindings;

import androidx.lifecycle.Observer;

import com.jwplayer.ui.views.CenterControlsView;
import com.longtailvideo.jwplayer.R;

import app.playback.PlaybackStateViewModel;
import cast.CastConnectionState;

import java.util.Objects;

/**
 * Observes state for the center controls; {@code kind} selects which value is handled.
 */
public final class CenterControlsStateObserver implements Observer {
    /**
     * Kinds 2 to 8 each drive one named child view, and every value above 8 falls to the default
     * branch, which drives q.
     */
    public final int kind;
    public final CenterControlsView centerControls;

    public CenterControlsStateObserver(CenterControlsView centerControlsView, int i) {
        this.kind = i;
        this.centerControls = centerControlsView;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0: {
                Boolean enabledValue = (Boolean) obj;
                CenterControlsView centerControlsView = this.centerControls;
                PlaybackStateViewModel playbackStateViewModel = centerControlsView.b;
                // The visible flag is read from the view model rather than received, so this kind
                // and CenterControlsUpdater kind 3 compute the same result whichever flag changed
                // last. A null visible flag counts as false and a null enabled flag as true.
                boolean shown = Objects.requireNonNullElse(playbackStateViewModel.visible.getValue(), false);
                boolean enabled = Objects.requireNonNullElse(enabledValue, true);
                centerControlsView.c(enabled, shown);
                if (enabled) {
                    // The view is shown only when both flags are true; for example, enabled true
                    // with visible null gives 8.
                    centerControlsView.setVisibility(shown ? 0 : 8);
                    break;
                } else {
                    centerControlsView.setVisibility(8);
                    break;
                }
            }
            case 1: {
                CastConnectionState castConnectionState = (CastConnectionState) obj;
                CenterControlsView centerControlsView = this.centerControls;
                int i = CenterControlsView.D;
                // Switching on a null state throws NullPointerException. The comparisons against B
                // below see the previous state, because B is overwritten only after the switch.
                switch (castConnectionState) {
                    case CONNECTING: {
                        int iconRes = R.drawable.ic_jw_cast_on;
                        Object[] formatArgs = {centerControlsView.z};
                        // The label comes from formatting the view's pattern x with z as its only
                        // argument; CONNECTED and DISCONNECTED use w and y in the same way.
                        centerControlsView.b(iconRes, 0, String.format(centerControlsView.x, formatArgs), R.color.labels_primary, null, R.drawable.grey_round_background, 0);
                        break;
                    }
                    case CONNECTED: {
                        int iconRes = R.drawable.ic_jw_cast_on;
                        Object[] formatArgs = {centerControlsView.z};
                        // Kind 6 reaches the last branch of CenterControlsClickListener, which
                        // always opens CastDisconnectDialog. The last argument is 8 when
                        // the casting menu's visibility is false and 0 otherwise.
                        centerControlsView.b(iconRes, 8, String.format(centerControlsView.w, formatArgs), R.color.labels_primary, new CenterControlsClickListener(centerControlsView, 6), R.drawable.blue_round_background, !Objects.requireNonNullElse((Boolean) centerControlsView.b.getCastingMenuVisibility().getValue(), false) ? 8 : 0);
                        break;
                    }
                    case ERROR:
                        // A repeated ERROR leaves the view as it was; only the first ERROR after
                        // another state redraws it.
                        if (centerControlsView.B != CastConnectionState.ERROR) {
                            centerControlsView.b(R.drawable.ic_jw_cast_off, 8, "", R.color.labels_primary, null, R.drawable.grey_round_background, 8);
                        }
                        break;
                    case DISCONNECTED: {
                        CastConnectionState previousState = centerControlsView.B;
                        // The disconnect message is drawn only when leaving CONNECTING or
                        // CONNECTED, so a DISCONNECTED that follows ERROR or another DISCONNECTED
                        // changes nothing.
                        if (previousState == CastConnectionState.CONNECTING || previousState == CastConnectionState.CONNECTED) {
                            int iconRes = R.drawable.ic_jw_cast_off;
                            Object[] formatArgs = {centerControlsView.z};
                            centerControlsView.b(iconRes, 8, String.format(centerControlsView.y, formatArgs), R.color.surface_secondary, null, R.drawable.white_round_background, 0);
                            // Restart the delayed task that follows the status message
                            Runnable castStatusRunnable = centerControlsView.C;
                            // Removing before posting keeps a single pending run of C, so it fires
                            // 2000 ms after the latest disconnect rather than after the first.
                            centerControlsView.removeCallbacks(castStatusRunnable);
                            centerControlsView.postDelayed(castStatusRunnable, 2000L);
                            break;
                        }
                        break;
                    }
                    // Any other state is only recorded in B below.
                    default:
                        break;
                }
                // Written for every non-null state, including ones the switch ignores, so the next
                // change is compared with it.
                centerControlsView.B = castConnectionState;
                return;
            }
            case 2: {
                Boolean value = (Boolean) obj;
                CenterControlsView centerControlsView = this.centerControls;
                int i = CenterControlsView.D;
                int visibility;
                // A null value throws NullPointerException on unboxing; this holds for every
                // Boolean kind from 2 upward.
                if (value.booleanValue()) {
                    visibility = 0;
                } else {
                    visibility = 8;
                }
                centerControlsView.s.setVisibility(visibility);
                return;
            }
            case 3: {
                Boolean value = (Boolean) obj;
                CenterControlsView centerControlsView = this.centerControls;
                int i = CenterControlsView.D;
                int visibility;
                if (value.booleanValue()) {
                    visibility = 0;
                } else {
                    visibility = 8;
                }
                centerControlsView.e.setVisibility(visibility);
                return;
            }
            case 4: {
                Boolean value = (Boolean) obj;
                CenterControlsView centerControlsView = this.centerControls;
                int i = CenterControlsView.D;
                int visibility;
                if (value.booleanValue()) {
                    visibility = 0;
                } else {
                    visibility = 8;
                }
                centerControlsView.d.setVisibility(visibility);
                return;
            }
            case 5: {
                Boolean value = (Boolean) obj;
                CenterControlsView centerControlsView = this.centerControls;
                int i = CenterControlsView.D;
                int visibility;
                if (value.booleanValue()) {
                    visibility = 0;
                } else {
                    visibility = 8;
                }
                centerControlsView.j.setVisibility(visibility);
                return;
            }
            case 6: {
                Boolean value = (Boolean) obj;
                CenterControlsView centerControlsView = this.centerControls;
                int i = CenterControlsView.D;
                int shownVisibility;
                if (value.booleanValue()) {
                    shownVisibility = 0;
                } else {
                    shownVisibility = 8;
                }
                // h and i always get opposite visibilities, so exactly one of them is shown; true
                // shows h and hides i.
                centerControlsView.h.setVisibility(shownVisibility);
                int hiddenVisibility;
                if (!value.booleanValue()) {
                    hiddenVisibility = 0;
                } else {
                    hiddenVisibility = 8;
                }
                centerControlsView.i.setVisibility(hiddenVisibility);
                return;
            }
            case 7: {
                Boolean value = (Boolean) obj;
                CenterControlsView centerControlsView = this.centerControls;
                int i = CenterControlsView.D;
                int visibility;
                if (value.booleanValue()) {
                    visibility = 0;
                } else {
                    visibility = 8;
                }
                centerControlsView.l.setVisibility(visibility);
                return;
            }
            case 8: {
                Boolean value = (Boolean) obj;
                CenterControlsView centerControlsView = this.centerControls;
                int i = CenterControlsView.D;
                int visibility;
                if (value.booleanValue()) {
                    visibility = 0;
                } else {
                    visibility = 8;
                }
                centerControlsView.n.setVisibility(visibility);
                return;
            }
            default: {
                Boolean value = (Boolean) obj;
                CenterControlsView centerControlsView = this.centerControls;
                int i = CenterControlsView.D;
                int visibility;
                if (value.booleanValue()) {
                    visibility = 0;
                } else {
                    visibility = 8;
                }
                centerControlsView.q.setVisibility(visibility);
                return;
            }
        }
    }
}
