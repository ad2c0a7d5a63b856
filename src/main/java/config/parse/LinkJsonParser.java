/*
 * Builds a LinkConfig from a JSON object by filling in a builder's fields.
 */
package config.parse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import config.LinkConfig;

public final class LinkJsonParser {
    public static LinkConfig parseLink(JSONObject linkObj) throws JSONException {
        LinkConfig.LinkConfigBuilder aLinkConfigBuilder = new LinkConfig.LinkConfigBuilder();
        aLinkConfigBuilder.link = linkObj.optString("link", null);
        aLinkConfigBuilder.code = linkObj.optString("code", null);
        // Unlike link and code, a missing heading gives an empty string rather than null.
        aLinkConfigBuilder.heading = linkObj.optString("heading");

        JSONArray sites = linkObj.optJSONArray("sites");
        // sites stays unset when the key is absent or is not an array.
        if (null != sites) {
            ArrayList<String> siteList = new ArrayList<>();
            for (int i = 0; i < sites.length(); ++i) {
                siteList.add(sites.getString(i));
            }

            aLinkConfigBuilder.sites = siteList;
        }
        return new LinkConfig(aLinkConfigBuilder);
    }
}
