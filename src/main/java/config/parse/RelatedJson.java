/*
 * Builds a RelatedConfig from a related-content JSON object, inserting a media id where the feed
 * URL holds a placeholder.
 */
package config.parse;

import androidx.annotation.Nullable;

import org.json.JSONObject;

import playerconfig.RelatedConfig;

public final class RelatedJson {

    @Nullable
    public static RelatedConfig parseRelated(@Nullable String mediaId, @Nullable JSONObject json) {
        if (json == null) {
            return null;
        }
        RelatedConfig.Builder builder = new RelatedConfig.Builder();
        String file = json.optString("file", null);
        if (file != null) {
            // Substitutes the "mediaid" placeholder in the feed URL with the given media id
            int index = file.toLowerCase().indexOf("mediaid");
            // The match ignores case and only the first occurrence is replaced:
            // "feed/MEDIAID.json" with id "abc" becomes "feed/abc.json". Without a media id the
            // URL is kept as given.
            if (index >= 0 && mediaId != null) {
                file = file.substring(0, index) + mediaId + file.substring(index + "mediaid".length());
            }
        }
        builder.file = file;
        builder.onComplete = json.optString("oncomplete", null);
        builder.onClick = json.optString("onclick", null);
        builder.autoPlayMessage = json.optString("autoplaymessage", null);
        // A non-numeric "autoplaytimer" falls back to 10; when the key is absent, the builder's
        // value is left alone.
        if (json.has("autoplaytimer")) {
            builder.autoPlayTimer = json.optInt("autoplaytimer", 10);
        }
        return new RelatedConfig(builder);
    }
}
