/*
 * Converts quality-level messages into player events using one shared QualityLevelJson. The events
 * are a levels list with the current index, a changed index, or a visual-quality change with mode,
 * reason and level. String fields are mapped to small integer codes before the event is built, and
 * other constants return null.
 */
package com.longtailvideo.jwplayer.core.event.parser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import config.parse.QualityLevelJson;
import events.LevelsChangedEvent;
import playback.event.PlayerEvent;
import playback.event.PlaylistEvent;
import events.VisualQualityEvent;
import quality.QualityLevel;

import com.longtailvideo.jwplayer.core.event.LevelsEvent;

public final class QualityEventParser extends EventParser {

    /**
     * Static, so every QualityEventParser shares this one parser.
     */
    private static final QualityLevelJson qualityLevelParser = new QualityLevelJson();

    public QualityEventParser() {
    }

    @Override
    public final PlayerEvent parse(Enum e, JSONObject data) throws JSONException {
        switch ((LevelsEvent) e) {
            case LEVELS:
                // optJSONArray gives null when "levels" is absent or not an array, and levels then
                // stays null; an empty array instead produces an empty list.
                JSONArray levelsData = data.optJSONArray("levels");
                int currentQuality = data.optInt("currentQuality", -1);
                ArrayList levels = null;
                if (levelsData != null) {
                    levels = new ArrayList<>();
                    for (int i = 0; i < levelsData.length(); i++) {
                        // getJSONObject throws JSONException if any entry is not an object, so one
                        // bad entry aborts the whole event.
                        levels.add(qualityLevelParser.parseQuality(levelsData.getJSONObject(i)));
                    }
                }
                return new PlaylistEvent(getSource(), levels, currentQuality);
            case LEVELS_CHANGED:
                // Here a missing index defaults to 0, unlike the -1 used for LEVELS.
                return new LevelsChangedEvent(getSource(), data.optInt("currentQuality", 0));
            case VISUAL_QUALITY:
                // mode: 2 = manual, 1 = anything else
                int newMode = data.optString("mode").equalsIgnoreCase("manual") ? 2 : 1;

                String reason = data.optString("reason");

                // reason: 1 = initial choice, 3 = api, 2 = auto, 4 = anything else
                int qualityTransitionReason;

                // The comparisons ignore case, so "API" gives 3, while a missing reason, which is
                // read as an empty string, gives 4.
                if (reason.equalsIgnoreCase("initial choice")) {

                    qualityTransitionReason = 1;
                } else if (reason.equalsIgnoreCase("api")) {

                    qualityTransitionReason = 3;
                } else if (reason.equalsIgnoreCase("auto")) {

                    qualityTransitionReason = 2;
                } else {

                    qualityTransitionReason = 4;
                }

                QualityLevel quality =  qualityLevelParser.parseQuality(data.optJSONObject("level"));

                return new VisualQualityEvent(getSource(), newMode, qualityTransitionReason, quality);
            default:
                return null;
        }
    }
}
