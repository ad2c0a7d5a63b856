package ui.controls;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the player SDK's composer of its controls: their manager and the UI groups shown. */
public class ControlsComposer {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final CastControlsManager controlsManager;
    public final Visibility visibility = new Visibility();

    public ControlsComposer(CastControlsManager controlsManager) {
        this.controlsManager = controlsManager;
    }

    public ControlsComposer(com.jwplayer.ui.views.ControlsContainerView container, Handler handler, CastControlsManager controlsManager,
            androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        this(controlsManager);
    }

    public static class Visibility {
        public List<String> groups = new ArrayList<>();
    }
}
