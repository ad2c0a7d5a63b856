/*
 * Turns the JSON payload of each ad-related player event into the matching PlayerEvent, with parse
 * choosing the branch by event type. Many branches check required keys through getString,
 * getDouble, getJSONArray or getJSONObject, which throw JSONException when a key is missing or of
 * the wrong type, so a bad payload ends parsing instead of producing an event. Impression and meta
 * payloads go through their own helper methods. Schedules, ad breaks and companions are handed to
 * the schedule and companion parsers. Every event carries the source inherited from EventParser,
 * which is null until setSource has been called.
 */
package com.longtailvideo.jwplayer.core.event.parser;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.longtailvideo.jwplayer.core.event.AdEvent;
import com.longtailvideo.jwplayer.utils.JsonHelper;
import config.parse.AdScheduleParser;
import config.parse.AdScheduleParser2;
import parsers.CompanionParser;
import parsers.TagParser;
import parsers.VmapParser;
import player.PlaybackState2;
import playback.event.AdBreakEndEvent;
import events.AdBreakIgnoredEvent;
import playback.event.AdBreakStartEvent;
import events.AdClickEvent;
import events.AdCompanionsEvent;
import events.AdCompleteEvent;
import events.AdErrorEvent;
import playback.event.AdImpressionEvent;
import events.AdMetaEvent;
import playback.event.AdPauseEvent;
import playback.event.AdPlayEvent;
import events.AdRequestEvent;
import events.AdScheduleEvent;
import events.AdSkippedEvent;
import events.AdStartedEvent;
import playback.event.AdTimeEvent;
import events.AdViewableImpressionEvent;
import events.AdWarningEvent;
import events.BeforeCompleteEvent;
import events.BeforePlayEvent;
import playback.event.IntHolder;
import playback.event.PlayerEvent;
import ads.AdClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parser for ad events
 */
public final class AdEventParser extends EventParser<AdEvent> {
    private static final VmapParser vmapParser = new VmapParser();
    private static final AdScheduleParser2 adBreakParser = new AdScheduleParser2();
    /**
     * One shared instance, handed to every AdViewableImpressionEvent built in parse.
     */
    private static final AdScheduleParser adScheduleParser = new AdScheduleParser();
    private static final CompanionParser companionParser = new CompanionParser();
    private static final TagParser tagParser = new TagParser();

    /**
     * Parse given JSON into an actual {@link playback.event.PlayerEvent}.
     * @param type Type of the event
     * @param jsonData JSON object for the event
     * @return An implementation of {@link playback.event.PlayerEvent}, or null for an unhandled type
     * @throws JSONException if a required field is missing or malformed
     */
    @Override
    public PlayerEvent parse(AdEvent type, JSONObject jsonData) throws JSONException {
        // A switch on a null type throws NullPointerException before any case is tried; types with
        // no case fall through to the null return at the end.
        switch (type) {
            case AD_IMPRESSION:
                return parseImpression(jsonData);
            case AD_COMPANIONS:
                // The value is read only so that a payload without a tag throws JSONException and
                // yields no companions event.
                jsonData.getString("tag");
                // The companions array is required, and each entry must be a JSON object or
                // getJSONObject throws, so one bad entry fails the whole event.
                JSONArray companions = jsonData.getJSONArray("companions");
                ArrayList companions1 = new ArrayList<>();
                for(int z = 0; z < companions.length(); z++) {
                    companions1.add(CompanionParser.parse(companions.getJSONObject(z)));
                }
                return new AdCompanionsEvent(source, companions1);
            case AD_COMPLETE:
                AdClient defaultsCOMPLETE = JsonHelper.readDefaults(jsonData);
                jsonData.optString("tag", "");
                jsonData.optString("creativetype", "");
                return new AdCompleteEvent(source, defaultsCOMPLETE);
            case AD_BREAK_START:
                JsonHelper.validate(jsonData);
                AdClient defaultsAdBreakStart = JsonHelper.readDefaults(jsonData);
                return new AdBreakStartEvent(source, defaultsAdBreakStart);
            case AD_BREAK_END:
                JsonHelper.validate(jsonData);
                AdClient defaultsAdBreakEnd = JsonHelper.readDefaults(jsonData);
                return new AdBreakEndEvent(source, defaultsAdBreakEnd);
            case AD_REQUEST:
                JsonHelper.validate(jsonData);
                JsonHelper.readDefaults(jsonData);
                jsonData.optString("offset", "");
                // The tag is required, so a request event without one fails to parse.
                jsonData.getString("tag");
                return new AdRequestEvent(source);
            case AD_ERROR:
                jsonData.optString("tag", jsonData.optString("vmap", "unknown"));
                jsonData.optString("message", "unknown");
                jsonData.optInt("adErrorCode", -1);
                jsonData.optInt("code", -1);
                return new AdErrorEvent(source);
            case AD_WARNING:
                jsonData.optString("vmap", "unknown");
                jsonData.optString("message", "unknown");
                jsonData.optInt("adErrorCode", -1);
                jsonData.optInt("code", -1);
                return new AdWarningEvent(source);
            case AD_SCHEDULE:
                // A schedule event needs both a tag and an adbreaks array; only the individual ad
                // breaks are allowed to fail.
                jsonData.getString("tag");
                JsonHelper.readDefaults(jsonData);
                JSONArray schedules = jsonData.getJSONArray("adbreaks");
                ArrayList adBreaks = new ArrayList<>();
                for (int i = 0; i < schedules.length(); i++) {
                    // A malformed ad break is skipped, the rest are still parsed
                    try {
                        // Ad breaks that parse keep their order: with three entries where the
                        // second is malformed, the event gets a list of two holding the first and
                        // third.
                        adBreaks.add(AdScheduleParser2.parseAdSchedule(schedules.getJSONObject(i)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return new AdScheduleEvent(source, adBreaks);
            case AD_STARTED:
                // Both tag and creativetype must be present, or JSONException is thrown before the
                // event is built.
                jsonData.getString("tag");
                jsonData.getString("creativetype");
                return new AdStartedEvent(source);
            case AD_META:
                return parseAdMeta(jsonData);
            case AD_TIME:
                JsonHelper.readDefaults(jsonData);
                jsonData.optString("creativetype", null);
                // Duration and position are required; org.json's getDouble also converts numeric
                // strings, so "12.5" is accepted as 12.5.
                double duration = jsonData.getDouble("duration");
                double position = jsonData.getDouble("position");
                jsonData.optInt("sequence", -1);
                jsonData.getString("tag");
                return new AdTimeEvent(source, duration, position);
            case AD_PAUSE:
                String aCreativetype0 = jsonData.getString("creativetype");
                // Upper-casing with Locale.US turns e.g. "paused" into "PAUSED" to match the enum
                // constant names whatever the device locale is. A string that matches no constant
                // makes valueOf throw IllegalArgumentException, which is not a JSONException.
                PlaybackState2 aNewState0 = PlaybackState2.valueOf(jsonData.getString("newstate").toUpperCase(Locale.US));
                PlaybackState2 aOldState0 = PlaybackState2.valueOf(jsonData.getString("oldstate").toUpperCase(Locale.US));
                String aTag0 = jsonData.getString("tag");
                return new AdPauseEvent(source);
            case AD_PLAY:
                String aCreativetype1 = jsonData.getString("creativetype");
                PlaybackState2 aNewState1 = PlaybackState2.valueOf(jsonData.getString("newstate").toUpperCase(Locale.US));
                PlaybackState2 aOldState1 = PlaybackState2.valueOf(jsonData.getString("oldstate").toUpperCase(Locale.US));
                String aTag1 = jsonData.getString("tag");

                // The schedule is optional; when present it must be an object, and the event gets
                // the parsed schedule, otherwise null.
                if(jsonData.has("adschedule")){
                    JSONObject aAdschedule = jsonData.getJSONObject("adschedule");
                    return new AdPlayEvent(source, AdScheduleParser.parse(aAdschedule));
                }
                return new AdPlayEvent(source, null);
            case AD_SKIPPED:
                AdClient defaults = JsonHelper.readDefaults(jsonData);
                // Creativetype is required here, and it is the only payload value the skipped
                // event receives.
                String creativeType = jsonData.getString("creativetype");
                jsonData.getString("tag");
                return new AdSkippedEvent(source, creativeType);
            case AD_CLICK:
                JsonHelper.readDefaults(jsonData);
                jsonData.getString("tag");
                jsonData.getString("creativetype");
                return new AdClickEvent(source);
            case AD_BREAK_IGNORED:
                JsonHelper.validate(jsonData);
                JsonHelper.readDefaults(jsonData);
                return new AdBreakIgnoredEvent(source);
            case AD_VIEWABLE_IMPRESSION:
                // Stays null when the payload has no adschedule, so the event may receive a null
                // schedule object alongside the shared parser.
                JSONObject adSchedule = null;

                if (jsonData.has("adschedule")) {
                    adSchedule = jsonData.getJSONObject("adschedule");
                }

                // Skipoffset is only checked when present, and then it must convert to an int or
                // getInt throws.
                if (jsonData.has("skipoffset")) {
                    jsonData.getInt("skipoffset");
                }

                jsonData.optString("id", null);
                jsonData.optString("tag", null);

                JsonHelper.readDefaults(jsonData);

                JsonHelper.validate(jsonData);
                jsonData.optString("offset", null);
                jsonData.optInt("witem", 0);
                jsonData.optInt("wcount", 0);

                jsonData.optString("adBreakId", null);
                jsonData.optString("adPlayId", null);
                jsonData.optInt("viewable", 1);
                jsonData.optString("creativetype", null);
                jsonData.optString("type", null);

                return new AdViewableImpressionEvent(source, adSchedule, adScheduleParser);
            // The before-play and before-complete events read nothing from the payload; they carry
            // only the source.
            case BEFORE_PLAY:
                return new BeforePlayEvent(source);
            case BEFORE_COMPLETE:
                return new BeforeCompleteEvent(source);
        }
        // Reached only for ad event types without a case above.
        return null;
    }

    /**
     * Builds the impression event from clickThroughUrl, creativetype, tag, podcount and sequence.
     * Of these, only tag is required; the optional vmap, conditionalAdOptOut, mediaFileCompliance
     * and string-array sections are checked for shape only when present.
     */
    private AdImpressionEvent parseImpression(JSONObject jsonData) throws JSONException {
        JsonHelper.validate(jsonData);

        String adsystem = jsonData.optString("adsystem", null);
        String adtitle = jsonData.optString("adtitle", null);
        String adId = jsonData.optString("adId", null);
        String clickThroughUrl = jsonData.optString("clickThroughUrl", null);

        JsonHelper.readDefaults(jsonData);

        String creativeType = jsonData.optString("creativetype", null);
        String linear = jsonData.optString("linear", null);

        JSONObject mediaFile = jsonData.optJSONObject("mediafile");
        if(mediaFile != null) {
            String mediaFileUrl = mediaFile.optString("file");
        }

        // Tag is the one required key in an impression payload; everything else is read with a
        // fallback.
        String tag = jsonData.getString("tag");
        String vastVersion = jsonData.optString("vastversion", null);
        String wrapperId = jsonData.optString("wrapper", null);
        String creativeId = jsonData.optString("creativeId", null);
        String creativeAdId = jsonData.optString("creativeAdId", null);
        // Podcount and sequence fall back to -1 when missing, or when the value cannot be
        // converted to an int.
        int podCount = jsonData.optInt("podcount", -1);
        int sequence = jsonData.optInt("sequence", -1);

        // A vmap object is optional, but once present it must hold breakid and timeoffset as
        // strings; item is checked only if present.
        if(jsonData.has("vmap")) {
            JSONObject vmap = jsonData.getJSONObject("vmap");
            vmap.optString("id", null);
            if (vmap.has("item")) {
                vmap.getInt("item");
            }
            vmap.getString("breakid");
            vmap.getString("timeoffset");
        }

        String universalAdIdRegistry = jsonData.optString("universalAdIdRegistry", null);
        String universalAdIdValue = jsonData.optString("universalAdIdValue", null);

        // getBoolean accepts a JSON boolean or the strings "true"/"false" in any case; anything
        // else throws.
        if (jsonData.has("conditionalAdOptOut"))
            jsonData.getBoolean("conditionalAdOptOut");

        // When categories is present, every element is read with getString, so an element that
        // cannot be read as a string fails the impression.
        JSONArray categories = jsonData.optJSONArray("categories");
        if(categories != null) {
            String[] strings = new String[categories.length()];
            for(int i = 0; i < categories.length(); i++) {
                strings[i] = categories.getString(i);
            }
        }

        if(jsonData.has("mediaFileCompliance"))
            jsonData.getBoolean("mediaFileCompliance");

        JSONArray nonComplianceReasons = jsonData.optJSONArray("nonComplianceReasons");
        if(nonComplianceReasons != null) {
            String[] strings = new String[nonComplianceReasons.length()];
            for(int i = 0; i < nonComplianceReasons.length(); i++) {
                strings[i] = nonComplianceReasons.getString(i);
            }
        }

        return new AdImpressionEvent(source, clickThroughUrl, creativeType, tag, podCount, sequence);
    }

    /**
     * Requires adBreakId, adPlayId, an int viewable, a companions array of objects and type; a
     * missing one throws JSONException. All other keys are optional and fall back to defaults, and
     * the resulting event carries only the source.
     */
    private AdMetaEvent parseAdMeta(JSONObject jsonData) throws JSONException {

        JsonHelper.readDefaults(jsonData);

        String aAdbreakid = jsonData.getString("adBreakId");
        String aAdplayid = jsonData.getString("adPlayId");
        String aOffset = jsonData.optString("offset", "");
        String aId = jsonData.optString("id", null);
        String aTag = jsonData.optString("tag", null);
        JsonHelper.validate(jsonData);
        int aSequence = jsonData.optInt("sequence", -1);
        int aWItem = jsonData.optInt("witem", -1);
        int aWCount = jsonData.optInt("wcount", -1);
        String aAdsystem = jsonData.optString("adsystem", null);
        int aSkipoffset = jsonData.optInt("skipOffset", 0);
        // A non-object adSchedule value makes optJSONObject return null, so it is skipped instead
        // of throwing.
        if (jsonData.has("adSchedule")) {
            JSONObject adSchedule = jsonData.optJSONObject("adSchedule");
            if (adSchedule != null) {
                // The schedule is passed as text, and parseSchedule re-parses it; a schedule that
                // fails to parse yields null here instead of an exception.
                IntHolder s = parseSchedule(adSchedule.toString());
            }
        }
        String aAdtitle = jsonData.optString("adtitle", null);
        String aDescription = jsonData.optString("description", null);
        String aAdid = jsonData.optString("adId", null);
        String aCreativeid = jsonData.optString("creativeId", null);
        String aCreativeadid = jsonData.optString("creativeAdId", null);
        if (jsonData.has("conditionalAdOptOut"))
            jsonData.getBoolean("conditionalAdOptOut");
        // Vastversion is read as an int here, so a non-numeric value such as "4.0a" gives -1
        // rather than failing.
        int aVastversion = jsonData.optInt("vastversion", -1);
        String aClickthroughurl = jsonData.optString("clickThroughUrl", null);
        String aLinear = jsonData.optString("linear", null);
        if (jsonData.has("mediaFileCompliance"))
            jsonData.getBoolean("mediaFileCompliance");
        String[] nonComplianceReasons = parseStringArray(jsonData.optJSONArray("nonComplianceReasons"));
        JSONObject mediaFile = jsonData.optJSONObject("mediafile");
        if (mediaFile != null) {
            String aMediafile = mediaFile.optString("file");
        }
        int aViewable = jsonData.getInt("viewable");
        String aCreativetype = jsonData.optString("creativetype", null);
        String aAdmessage = jsonData.optString("adMessage", null);
        // Unlike most meta fields, companions is required; a missing array or a non-object entry
        // throws.
        JSONArray companions = jsonData.getJSONArray("companions");
        ArrayList aCompanions = new ArrayList<>();
        for (int z = 0; z < companions.length(); z++) {
            aCompanions.add(CompanionParser.parse(companions.getJSONObject(z)));
        }
        String aSkipmessage = jsonData.optString("skipMessage", null);
        String aSkiptext = jsonData.optString("skipText", null);
        String aTypee = jsonData.getString("type");
        String aUniadregistry = jsonData.optString("universalAdIdRegistry", null);
        String aUniadvalue = jsonData.optString("universalAdIdValue", null);
        String[] aCategories = parseStringArray(jsonData.optJSONArray("categories"));
        return new AdMetaEvent(source);
    }

    /**
     * Copies a JSON array of strings into a Java array of the same length, e.g. ["a","b"] becomes
     * {"a","b"}; a null array returns null, not an empty array.
     */
    private static String[] parseStringArray(JSONArray param) throws JSONException {
        if (param != null) {
            String[] strings = new String[param.length()];
            for (int i = 0; i < param.length(); i++) {
                strings[i] = param.getString(i);
            }
            return strings;
        }
        return null;
    }

    /**
     * Accepts both a wrapped {"adSchedule":{...}} and a bare schedule object, and requires item,
     * breakid, offset and a tags array of strings. For
     * {"item":2,"breakid":"b1","offset":"pre","tags":["t"]} it returns an IntHolder of 2. Any
     * JSONException is printed and turned into a null result, so callers never see the exception.
     */
    private static IntHolder parseSchedule(String data) {
        try {
            JSONObject schedule = new JSONObject(data);
            // Unwrapping one level here lets the caller pass the outer object or the schedule
            // itself.
            if(schedule.has("adSchedule"))
                schedule = schedule.getJSONObject("adSchedule");
            int item = schedule.getInt("item");
            String breakId = schedule.getString("breakid");
            String offset = schedule.getString("offset");
            JSONArray tags = schedule.getJSONArray("tags");
            List<String> adTags = new ArrayList<String>();
            for(int z = 0; z < tags.length(); z++) {
                adTags.add(tags.getString(z));
            }
            return new IntHolder(item);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
