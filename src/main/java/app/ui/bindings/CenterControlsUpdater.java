/*
 * Applies LiveData changes to the center controls view, with the integer kind choosing the value.
 * The values are visibility flags for single child views, the cast device name, text for two
 * labels, the overall visible flag, and the playlist next and previous buttons. Flags map to
 * visibility as 0 for View.VISIBLE and 8 for View.GONE; some kinds guard against null with
 * Objects.requireNonNullElse while others unbox directly. Kind 1 only stores a string that
 * CenterControlsStateObserver formats into its cast messages. Kind 3 pairs with that class's kind
 * 0 to decide whether the whole view is shown.
 */
package app.ui.bindings;

import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.jwplayer.ui.views.CenterControlsView;
import com.longtailvideo.jwplayer.R;

import app.playback.PlaybackStateViewModel;

import java.util.Objects;

/**
 * Observes values shown by the center controls; {@code kind} selects which value is handled.
 */
public final class CenterControlsUpdater implements Observer {
    /**
     * Selects the branch of onChanged; each value above 9 takes the default branch, which drives
     * f.
     */
    public final int kind;
    public final CenterControlsView centerControls;

    public CenterControlsUpdater(CenterControlsView centerControlsView, int i) {
        this.kind = i;
        this.centerControls = centerControlsView;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0: {
                Boolean value = (Boolean) obj;
                CenterControlsView centerControlsView = this.centerControls;
                int i = CenterControlsView.D;
                int visibility;
                // Unlike the cases that call booleanValue(), which throw NullPointerException on
                // null, this reads value through Objects.requireNonNullElse with false as the second argument.
                if (Objects.requireNonNullElse(value, false)) {
                    visibility = 0;
                } else {
                    visibility = 8;
                }
                centerControlsView.r.setVisibility(visibility);
                return;
            }
            case 1: {
                String str = (String) obj;
                CenterControlsView centerControlsView = this.centerControls;
                if (str == null) {
                    // A null name falls back to A. Nothing is redrawn here, so the new name
                    // appears only in the next cast message that CenterControlsStateObserver
                    // builds.
                    str = centerControlsView.A;
                }
                centerControlsView.z = str;
                return;
            }
            case 2: {
                // Only true acts. False returns without restoring anything hidden below, and null
                // throws NullPointerException on unboxing.
                if (!((Boolean) obj).booleanValue()) {
                    return;
                }
                CenterControlsView centerControlsView = this.centerControls;
                int i = CenterControlsView.D;
                centerControlsView.o.setVisibility(8);
                centerControlsView.p.setVisibility(8);
                centerControlsView.m.setVisibility(8);
                centerControlsView.n.setVisibility(8);
                centerControlsView.k.setVisibility(8);
                centerControlsView.s.setVisibility(8);
                // Hides o, p, m, n, k and s and shows j; only later updates to those views bring
                // them back.
                centerControlsView.j.setVisibility(0);
                return;
            }
            case 3: {
                Boolean value = (Boolean) obj;
                CenterControlsView centerControlsView = this.centerControls;
                int i = CenterControlsView.D;
                boolean shown = Objects.requireNonNullElse(value, false);
                // The enabled flag is read from the view model, with null counting as true, so the
                // result matches CenterControlsStateObserver kind 0 whichever flag changed.
                boolean enabled = Objects.requireNonNullElse(centerControlsView.b.enabled.getValue(), true);
                centerControlsView.c(enabled, shown);
                int visibility;
                if (enabled && shown) {
                    visibility = 0;
                } else {
                    visibility = 8;
                }
                centerControlsView.setVisibility(visibility);
                return;
            }
            case 4: {
                String str = (String) obj;
                CenterControlsView centerControlsView = this.centerControls;
                int i = CenterControlsView.D;
                // Null becomes the empty string for both the displayed text and the content
                // description read by accessibility services.
                String text = Objects.toString(str, "");
                TextView textView = centerControlsView.e;
                textView.setText(text);
                textView.setContentDescription(Objects.toString(str, ""));
                return;
            }
            case 5: {
                String str = (String) obj;
                CenterControlsView centerControlsView = this.centerControls;
                int i = CenterControlsView.D;
                String text = Objects.toString(str, "");
                TextView textView = centerControlsView.d;
                textView.setText(text);
                textView.setContentDescription(Objects.toString(str, ""));
                return;
            }
            case 6: {
                Boolean value = (Boolean) obj;
                CenterControlsView centerControlsView = this.centerControls;
                int i = CenterControlsView.D;
                int visibility;
                // A null value throws NullPointerException on unboxing, as in kinds 7 and 8.
                if (value.booleanValue()) {
                    visibility = 0;
                } else {
                    visibility = 8;
                }
                centerControlsView.g.setVisibility(visibility);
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
                centerControlsView.k.setVisibility(visibility);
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
                centerControlsView.m.setVisibility(visibility);
                return;
            }
            case 9: {
                Boolean value = (Boolean) obj;
                CenterControlsView centerControlsView = this.centerControls;
                int i = CenterControlsView.D;
                // Unboxing here also throws on null. Both buttons share this visibility; only
                // their tint depends on the position.
                boolean visible = value;
                PlaybackStateViewModel playbackStateViewModel = centerControlsView.b;
                int playlistIndex = playbackStateViewModel.playlistIndex;
                int lastIndex = playbackStateViewModel.playlistSize - 1;
                int nextVisibility;
                if (visible) {
                    nextVisibility = 0;
                } else {
                    nextVisibility = 8;
                }
                centerControlsView.o.setVisibility(nextVisibility);
                int previousVisibility;
                if (visible) {
                    previousVisibility = 0;
                } else {
                    previousVisibility = 8;
                }
                centerControlsView.p.setVisibility(previousVisibility);
                // Grey out previous on the first item and next on the last item
                int previousColor;
                // Tints follow playlistIndex and playlistSize as they stand when this value
                // changes. For example, size 3 at index 0 greys only previous, size 1 at index 0
                // greys both, and index 1 of 3 leaves both white.
                if (playlistIndex == 0) {
                    previousColor = R.color.icons_play_next_disabled;
                } else {
                    previousColor = R.color.white;
                }
                int nextColor;
                if (playlistIndex == lastIndex) {
                    nextColor = R.color.icons_play_next_disabled;
                } else {
                    nextColor = R.color.white;
                }
                centerControlsView.p.setColorFilter(ContextCompat.getColor(centerControlsView.getContext(), previousColor));
                centerControlsView.o.setColorFilter(ContextCompat.getColor(centerControlsView.getContext(), nextColor));
                return;
            }
            default: {
                Boolean value = (Boolean) obj;
                CenterControlsView centerControlsView = this.centerControls;
                int i = CenterControlsView.D;
                int visibility;
                // Null handling matches kind 0, so null hides f.
                if (Objects.requireNonNullElse(value, false)) {
                    visibility = 0;
                } else {
                    visibility = 8;
                }
                centerControlsView.f.setVisibility(visibility);
                return;
            }
        }
    }
}
