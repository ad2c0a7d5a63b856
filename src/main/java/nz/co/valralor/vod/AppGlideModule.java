/*
 * Glide module, found through the GlideModule annotation, that routes GlideUrl loads to
 * InputStreams through the OkHttp client held by App, so images use that client's configuration.
 */
package nz.co.valralor.vod;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;

import java.io.InputStream;

/**
 * Glide module that loads URLs through the app's shared OkHttp client.
 */
@GlideModule
public class AppGlideModule extends com.bumptech.glide.module.AppGlideModule {

    @Override
    public void registerComponents(Context context, Glide builder, Registry registry) {
        super.registerComponents(context, builder, registry);
        registry.replace(
                GlideUrl.class,
                InputStream.class,
                new OkHttpUrlLoader.Factory(App.getInstance().getOkHttpClient()));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false keeps Glide from also looking for modules declared in the manifest.
        return false;
    }
}
