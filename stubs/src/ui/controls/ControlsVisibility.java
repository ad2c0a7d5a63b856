package ui.controls;

/** Stand-in for the player SDK's interface of a control view: shown or not, and given the controls' views. */
public interface ControlsVisibility {
    void show();

    boolean isVisible();

    void attachViews(ControlsViewMap viewMap);
}
