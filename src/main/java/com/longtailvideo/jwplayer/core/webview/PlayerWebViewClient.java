/*
 * Controls what the player's WebView loads and runs. Requests under the intercept host are
 * answered locally. Paths added through allowUrl are resolved against the app's asset folder and
 * streamed from the assets, a content provider or a URL connection, and any other path under that
 * host gets an empty 403. Requests to other hosts are recorded with NetworkMonitor and left to
 * default handling. When a page finishes, the client runs setup JavaScript that reads licence
 * details, creates the player instance and registers plugins, then tells each PageReadyListener.
 * Navigations are never loaded in the WebView; they are handed to a WindowOpener.
 */
package com.longtailvideo.jwplayer.core.webview;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.longtailvideo.jwplayer.analytics.PlayerAnalyticsListener;
import com.longtailvideo.jwplayer.core.webbridge.IntentWindowOpener;
import com.longtailvideo.jwplayer.utils.JsRunner;
import com.longtailvideo.jwplayer.utils.NetworkMonitor;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

import listeners.WindowOpener;

public final class PlayerWebViewClient extends WebViewClient {

    private HashSet<String> allowedUrls;
    private final Context context;
    /**
     * Public so callers can supply their own; if it is still null at the first navigation, an
     * IntentWindowOpener is created.
     */
    public WindowOpener windowOpener;
    /**
     * Only the analytics listener from the constructor is added here. It may be null, and
     * onPageFinished skips null entries.
     */
    private final CopyOnWriteArraySet<PageReadyListener> listeners;
    /**
     * Spliced into the setup script by String.format at the %s placeholder, so it is inserted as
     * JavaScript source, not as a quoted string.
     */
    private String licenseKey;

    public PlayerWebViewClient(Context context, PlayerAnalyticsListener analyticsListener, String licenseKey) {
        this.allowedUrls = new HashSet<>();
        this.context = context;
        this.listeners = new CopyOnWriteArraySet<>();
        this.listeners.add(analyticsListener);
        this.licenseKey = licenseKey;
    }

    // Serves whitelisted paths below https://intercept.jw/; any other path under it gets a 403 response
    private WebResourceResponse interceptAsset(String url) {
        // Returns null for other URLs so that shouldInterceptRequest falls back to default
        // loading.
        if (url.startsWith("https://intercept.jw/")) {
            String assetUrl = url.substring(21);
            if (this.allowedUrls.contains(assetUrl)) {
                try {
                    Context context = this.context;
                    URI uri = new URI("file:///android_asset/");
                    URI resolved = uri.resolve(assetUrl);
                    // Rewrites asset URIs that carry an authority into a form without one, so that
                    // the path alone names the asset.
                    if (resolved.getScheme().equals("asset") && resolved.getAuthority() != null && !resolved.getAuthority().isEmpty()) {
                        String assetPath = "/" + resolved.getSchemeSpecificPart();
                        resolved = new URI("asset", assetPath, resolved.getFragment());
                    }

                    if (resolved.getScheme().equals("file") && resolved.getPath().startsWith("/android_asset")) {
                        String assetPath = resolved.getPath().substring(14);
                        resolved = new URI("asset", null, assetPath, resolved.getQuery(), resolved.getFragment());
                    }

                    InputStream is = null;
                    String scheme = resolved.getScheme();
                    if ("asset".equals(scheme)) {
                        uri = resolved;
                        String path = uri.getPath();
                        // AssetManager.open takes a name relative to the assets root, so the
                        // leading slash is dropped.
                        String assetName = (path.startsWith("/")) ? path.substring(1) : path;
                        is = context.getAssets().open(assetName);
                    } else if ("content".equals(scheme)) {
                        uri = resolved;
                        Uri contentUri = Uri.parse(uri.toString());
                        is = context.getContentResolver().openInputStream(contentUri);
                    } else {
                        // Any other scheme is opened as a URL stream. toURL throws
                        // MalformedURLException, an IOException caught below, when no handler
                        // exists for the scheme.
                        uri = resolved;
                        URL resourceUrl = uri.toURL();
                        is = FirebasePerfUrlConnection.openStream(resourceUrl);
                    }

                    if (is != null) {
                        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
                        // The type is guessed from the extension of the original request URL. An
                        // unknown or missing extension falls back to application/octet-stream.
                        String mimeType = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
                        if (mimeType == null) mimeType = "application/octet-stream";

                        // The stream is handed to the WebView to read; this method does not close
                        // it.
                        return new WebResourceResponse(mimeType, "UTF-8", is);
                    }
                } catch (IOException | URISyntaxException ex) {
                    // A missing asset or a bad URI is printed and then answered with the same 403
                    // as a path that was never allowed.
                    ex.printStackTrace();
                }
            }

            // Empty body and no headers. This is reached both for paths that were never allowed
            // and for loads that failed.
            return new WebResourceResponse(
                    "text/plain",
                    "UTF-8",
                    HttpURLConnection.HTTP_FORBIDDEN,
                    "Resource not whitelisted",
                    new HashMap<>(),
                    new ByteArrayInputStream(new byte[0])
            );
        } else return null;

    }

    /**
     * Entries must be given without the prefix, to match the substring computed in interceptAsset.
     */
    public final void allowUrl(String url) {
        this.allowedUrls.add(url);
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        // The script references jwplayer, RelatedPluginSDK and an InitializationHandler object on
        // the page. The licence key text runs inside the internal plugin callback, right after
        // playerInstance has been switched to the internal API object. The script runs on every
        // page finish, not just the first.
        JsRunner.run(webView,
                String.format("var licenseInfo = {};" +
                        "licenseInfo.key = new jwplayer.utils.key(jwplayer.key);" +
                        "licenseInfo.edition = licenseInfo.key.edition();" +
                        "if (['free','premium','platinum'].indexOf(licenseInfo.edition) !== -1){" +
                        "   jwplayer.key = 'INVALID_KEY';" +
                        "}" +
                        "licenseInfo.token = licenseInfo.key.token();" +

                        "licenseInfo.expiration = licenseInfo.key.expiration();" +
                        "licenseInfo.expiration = licenseInfo.expiration == null ? -1 : licenseInfo.expiration.getTime();" +

                        "InitializationHandler.storeKeyInformation(licenseInfo.edition, licenseInfo.token, licenseInfo.expiration);" +
                        "InitializationHandler.storeWebplayerVersion(jwplayer.version);" +

                        "var playerInstance = jwplayer(\"container\");" +
                        "Object.assign(RelatedPluginSDK.prototype, playerInstance.Events);" +
                        "playerInstance.registerPlugin('related', '8.0', RelatedPluginSDK);" +

                        "playerInstance.registerPlugin('internal', '8.0', function(internalPlayerApi) {" +
                        "    playerInstance = internalPlayerApi;" +
                        "  %s " +
                        "});" +
                        "var sharingPlugin = null;" +
                        "var relatedPlugin = null;", this.licenseKey));
        Iterator<PageReadyListener> iterator = this.listeners.iterator();

        // Runs after the setup script has been passed to JsRunner; null entries are skipped.
        while (iterator.hasNext()) {
            PageReadyListener listener = iterator.next();
            if (listener != null) {
                listener.onPageReady(webView);
            }
        }
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
        String url = request.getUrl().toString();
        // Requests to the intercept host never reach NetworkMonitor; only requests to other hosts
        // do.
        WebResourceResponse intercepted = interceptAsset(url);
        if (intercepted != null) {
            return intercepted;
        }
        NetworkMonitor.onUrlRequest(url);
        return super.shouldInterceptRequest(webView, request);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Created lazily, so a WindowOpener assigned before the first navigation is used instead.
        if (this.windowOpener == null) {
            this.windowOpener = new IntentWindowOpener(this.context);
        }

        this.windowOpener.openWindow(url);
        // Returning true stops the WebView from loading the URL itself, so every navigation is
        // handed off whatever its scheme.
        return true;
    }

    public interface PageReadyListener {
        void onPageReady(WebView webView);
    }
}
