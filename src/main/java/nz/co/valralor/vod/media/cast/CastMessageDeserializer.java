/*
 * Gson deserializer that turns a cast receiver message into the CastMessage subtype chosen by its
 * eventType field. Types that carry data are passed back to the Gson context to bind into their
 * own class, while ad-pod-ended and content-end return shared instances without reading any other
 * field.
 */
package nz.co.valralor.vod.media.cast;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

public class CastMessageDeserializer implements JsonDeserializer<CastMessage> {
    private static final String AD_POD_STARTED = "ad-pod-started";
    private static final String AD_POD_ENDED = "ad-pod-ended";
    private static final String AD_STARTED = "ad-started";
    private static final String LOADED = "loaded";
    private static final String DURATION = "duration";
    private static final String CONTENT_END = "content-end";

    @Override
    public CastMessage deserialize(JsonElement object, Type type, JsonDeserializationContext context) {
        final JsonObject message = object.getAsJsonObject();
        // Throws if the element is not a JSON object; a missing eventType makes get return null
        // and the getAsString call throw NullPointerException.
        final String eventType = message.get("eventType").getAsString();

        switch (eventType) {
            case AD_POD_STARTED:
                return context.deserialize(message, CastMessage.AdPodStarted.class);
            case AD_POD_ENDED:
                return CastMessage.AdPodEnded;
            case AD_STARTED:
                return context.deserialize(message, CastMessage.AdStarted.class);
            case LOADED:
                return context.deserialize(message, CastMessage.Loaded.class);
            case DURATION:
                return context.deserialize(message, CastMessage.Duration.class);
            case CONTENT_END:
                return CastMessage.ContentEnd;
            default:
                // Unknown event types give null rather than an error, so callers must handle a
                // null message.
                return null;
        }
    }
}
