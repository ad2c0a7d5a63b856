/*
 * Turns one ad-schedule JSON object into an AdGroup, and adds an AdBreakVmap when a vmap entry is
 * present.
 */
package config.parse;

import org.json.JSONException;
import org.json.JSONObject;

import ads.AdGroup;
import vmap.AdBreakVmap;

public final class AdScheduleParser2 {
    public static AdGroup parseAdSchedule(final JSONObject adGroupObj) throws JSONException {
        String type = adGroupObj.optString("type",null);
        String offsetElement = adGroupObj.optString("offset", null);
        Object offset = null;

        if(adGroupObj.has("vmap")) {
            // The vmap value is read as a string and parsed again as JSON. Without it, the third
            // AdGroup argument stays null.
            String vmap = adGroupObj.getString("vmap");
            JSONObject vmapJsonObj = new JSONObject(vmap);

            String tag = vmapJsonObj.optString("id", null);
            Object item = null;

            if(vmapJsonObj.has("item")) {
                item = vmapJsonObj.getInt("item");
            }

            // breakid and timeoffset are required and throw JSONException when missing, while id
            // and item are optional.
            String breakId = vmapJsonObj.getString("breakid");
            String timeOffset = vmapJsonObj.getString("timeoffset");
            offset = new AdBreakVmap(tag, item, breakId, timeOffset);
        }

        return new AdGroup(type, offsetElement, offset);
    }

}
