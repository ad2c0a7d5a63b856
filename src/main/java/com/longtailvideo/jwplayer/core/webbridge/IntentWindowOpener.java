/*
 * Opens a URL string as an Android activity intent, printing and swallowing failures instead of
 * throwing.
 */
package com.longtailvideo.jwplayer.core.webbridge;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.AndroidRuntimeException;

import java.net.URISyntaxException;

import listeners.WindowOpener;

public final class IntentWindowOpener implements WindowOpener {
    private Context context;
    public IntentWindowOpener(Context context) {
        this.context = context;
    }

    @Override
    public void openWindow(String url) {
        try {
        // Flag 0 parses both intent: URIs and plain URIs. Adding BROWSABLE and clearing component
        // and selector makes resolution go by action, data and category, not by a class named in
        // the URI.
        Intent intent = Intent.parseUri(url, 0);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
            context.startActivity(intent);
        } catch(URISyntaxException e) {
            String message = e.getMessage();
            e.printStackTrace();
        } catch(ActivityNotFoundException | AndroidRuntimeException e) {
            e.printStackTrace();
        }
    }
}
