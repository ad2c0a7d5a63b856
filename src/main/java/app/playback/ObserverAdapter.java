package app.playback;

import android.view.View;

import androidx.lifecycle.Observer;

import java.util.Objects;

import com.jwplayer.ui.views.ControlsContainerView;

/**
 * Adapts one LiveData observer to one of two targets, chosen by kind.
 */
public final class ObserverAdapter implements Observer {
    // 0 forwards the value to a PlaybackViewModel, anything else toggles a ControlsContainerView
    public final int kind;
    public final Object target;

    public ObserverAdapter(Object value, int i)
    {
        this.kind = i;
        this.target = value;
    }

    @Override
    public final void onChanged(Object value) {
        int i = this.kind;
        Object object = this.target;
        switch (i)
        {
            case 0:
                // The observed value must be a Boolean, or the cast throws ClassCastException.
                Boolean loaded = (Boolean)value;
                ((PlaybackViewModel)object).playlistItemLoaded.setValue(loaded);
                break;
            default:
                Boolean visibility = (Boolean)value;
                ControlsContainerView view = (ControlsContainerView) object;
                // GONE rather than INVISIBLE, so a hidden view.b also gives up its layout space.
                int i1 = Objects.requireNonNullElse(visibility, true) ? View.VISIBLE : View.GONE;
                view.b.setVisibility(i1);
        }
    }
}
