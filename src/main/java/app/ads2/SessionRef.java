/*
 * Links a WebAdSession's listener slot back to its owning AdPlayerSession.
 */
package app.ads2;

public final class SessionRef implements WebAdSession.Listener {
    public final AdPlayerSession session;

    public SessionRef(AdPlayerSession session) {
        this.session = session;
    }
}
