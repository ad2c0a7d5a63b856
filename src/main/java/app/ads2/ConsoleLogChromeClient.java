/*
 * Intercepts the ad page's console messages and returns true, so the WebView treats each one as
 * handled.
 */
package app.ads2;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

public final class ConsoleLogChromeClient extends WebChromeClient {
    @Override
    public final boolean onConsoleMessage(ConsoleMessage data) {
        data.message();

        return true;
    }
}
