package ui.controls;

/** Stand-in for the player SDK's handler of a cast disconnect: the controls' manager, whose casting menu it reaches. */
public class CastDisconnectListener {
    public final CastControlsManager manager;

    public CastDisconnectListener(CastControlsManager manager) {
        this.manager = manager;
    }
}
