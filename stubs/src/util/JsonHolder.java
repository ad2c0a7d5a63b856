package util;

import config.parse.AdScheduleJson;
import config.parse.AdvertisingJson;
import config.parse.ImaDaiJson;
import config.parse.MediaInfoParser;
import config.parse.PlaylistJson;
import config.parse.SideloadCodec;
import org.json.JSONObject;

/** Stand-in for the player SDK's holder of its JSON codecs (not served): advertising and playlist. */
public final class JsonHolder {
    private static final AdvertisingJson advertisingJson = new AdvertisingJson();
    private static final PlaylistJson playlistJson = new PlaylistJson(new ImaDaiJson(),
            MediaInfoParser.parse(new JSONObject()), new SideloadCodec(), null, new AdScheduleJson());

    public static AdvertisingJson getAdvertisingJson() {
        return advertisingJson;
    }

    public static PlaylistJson getPlaylistJson() {
        return playlistJson;
    }
}
