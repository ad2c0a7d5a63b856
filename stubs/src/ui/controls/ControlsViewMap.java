package ui.controls;

import androidx.lifecycle.LifecycleOwner;

/** Stand-in for the player SDK's map of its control views: the lifecycle owner they observe with. */
public class ControlsViewMap {
    public LifecycleOwner lifecycle;
}
