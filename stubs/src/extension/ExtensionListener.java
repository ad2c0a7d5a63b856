package extension;

import events.EventListener;

/** Stand-in for the player SDK's extension event listener (not served). */
public interface ExtensionListener extends EventListener {
    void onExtension(ExtensionEvent event);
}
