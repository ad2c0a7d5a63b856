package parsers;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the player SDK's companion ad parser (not served): a companion's size, resource and click-through. */
public class CompanionParser {
    public static Companion parse(JSONObject json) throws JSONException {
        return new Companion(json.getInt("width"), json.getInt("height"), json.optString("resource", null),
                json.optString("clickthrough", null));
    }

    public static final class Companion {
        public final int width;
        public final int height;
        public final String resource;
        public final String clickThrough;

        Companion(int width, int height, String resource, String clickThrough) {
            this.width = width;
            this.height = height;
            this.resource = resource;
            this.clickThrough = clickThrough;
        }
    }
}
