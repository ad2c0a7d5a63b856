package ui.controls;

/** Stand-in for the player SDK's link from its controls to their manager (not served). */
public class ControlsCastListener {
    public CastControlsManager manager;
}
