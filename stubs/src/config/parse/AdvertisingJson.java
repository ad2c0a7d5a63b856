package config.parse;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import advertising.AdvertisingConfig;
import app.model.ItemBase;
import app.model.ItemList;
import app.model.ItemSettings;
import app.model.StringItem;
import com.longtailvideo.jwplayer.utils.JsonHelper;

/**
 * Stand-in for the player SDK's advertising config codec (not served): an ad schedule to and from
 * its JSON, its "client", its "tag" (a VMAP tag) or "schedule" (ad breaks), and its IMA settings.
 */
public class AdvertisingJson {
    public AdvertisingConfig parseAdvertising(JSONObject json) throws JSONException {
        ItemSettings settings = null;
        JSONObject settingsObj = json.optJSONObject("imaSdkSettings");
        if (settingsObj != null) {
            settings = new ItemSettings(settingsObj.optString("ppid", null), settingsObj.optInt("maxRedirects"),
                    settingsObj.optString("language", null), settingsObj.optBoolean("restrictToCustomPlayer"),
                    settingsObj.optString("playerType", null), settingsObj.optString("playerVersion", null),
                    settingsObj.optBoolean("autoPlayAdBreaks"), settingsObj.optBoolean("debugMode"));
        }
        ItemBase.Builder builder;
        if (json.has("tag")) {
            StringItem.Builder item = new StringItem.Builder();
            item.text = json.getString("tag");
            builder = item;
        } else {
            ItemList.Builder list = new ItemList.Builder();
            list.items = new ArrayList<>();
            JSONArray schedule = json.optJSONArray("schedule");
            for (int i = 0; schedule != null && i < schedule.length(); i++) {
                list.items.add(AdScheduleJson.parseAdBreak(schedule.getJSONObject(i)));
            }
            builder = list;
        }
        builder.settings = settings;
        if (json.has("client")) {
            builder.type = JsonHelper.readDefaults(json);
        }
        return builder.create();
    }

    public JSONObject serializeAdvertising(AdvertisingConfig config) {
        JSONObject json = new JSONObject();
        try {
            if (config.type != null) {
                json.put("client", config.type.name().toLowerCase(Locale.US));
            }
            if (config instanceof StringItem) {
                json.putOpt("tag", ((StringItem) config).text);
            } else if (config instanceof ItemList) {
                json.putOpt("schedule", AdScheduleJson.serializeAdBreaks(((ItemList) config).items));
            }
            ItemSettings settings = config instanceof ItemBase ? ((ItemBase) config).settings : null;
            if (settings != null) {
                JSONObject settingsObj = new JSONObject();
                settingsObj.putOpt("ppid", settings.ppid);
                settingsObj.put("maxRedirects", settings.maxRedirects);
                settingsObj.putOpt("language", settings.language);
                settingsObj.put("restrictToCustomPlayer", settings.restrictToCustomPlayer);
                settingsObj.putOpt("playerType", settings.playerType);
                settingsObj.putOpt("playerVersion", settings.playerVersion);
                settingsObj.put("autoPlayAdBreaks", settings.autoPlayAdBreaks);
                settingsObj.put("debugMode", settings.debugMode);
                json.put("imaSdkSettings", settingsObj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
