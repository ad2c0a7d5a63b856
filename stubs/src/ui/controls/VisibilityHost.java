package ui.controls;

/** Stand-in for the player SDK's host of its controls' visibility, which the controls controller is. */
public interface VisibilityHost {
}
