/*
 * Lets the hardware back key step back through the ad WebView's history while the owning web ad
 * session allows back navigation.
 */
package app.ads2;

import android.view.KeyEvent;
import android.view.View;

public final class BackKeyListener implements View.OnKeyListener {
    public final WebAdSession host;

    public BackKeyListener(WebAdSession session) {
        host = session;
    }

    @Override
    public final boolean onKey(View webView, int key, KeyEvent event) {
        boolean consumed = false;
        int action = event.getAction();
        String.format("onKey(key: %s, action: %s)", key, action);
        // Only the key release is acted on, so one press steps back once. With no history to go
        // back to, the event is reported as unconsumed.
        if (host.backNavigationEnabled && key == KeyEvent.KEYCODE_BACK && action == KeyEvent.ACTION_UP) {
            if (host.webView.canGoBack()) {
                host.webView.goBack();
                consumed = true;
            }
        }
        return consumed;
    }
}
