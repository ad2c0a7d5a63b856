/*
 * Scans the lines of an HLS media playlist for EXT-X-DATERANGE and EXT-X-PROGRAM-DATE-TIME tags
 * and builds tag objects placed on the media timeline. Positions are in seconds, summed from the
 * EXTINF durations met before each tag. Each tag's end comes from the next EXTINF duration after
 * it. Date strings are normalised and tried against several SimpleDateFormat patterns.
 */
package com.longtailvideo.jwplayer.metadata.hls;

import android.os.Build;

import player.Player2;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import playback.event.DateRangeTag;
import playback.event.HlsTag;
import playback.event.ProgramDateTimeTag;

public final class HlsTagParser {
    private static final Pattern extinfPattern = Pattern.compile("#EXTINF:([\\d\\.]+)\\b");
    private static final Pattern dateRangePattern = Pattern.compile("#EXT-X-DATERANGE:(.+)");
    private static final Pattern programDateTimePattern = Pattern.compile("#EXT-X-PROGRAM-DATE-TIME:(.+)");
    private static final TimeZone utcZone = TimeZone.getTimeZone("UTC");
    /**
     * Rewrite rules that parseProgramDate uses to fit date strings to its SimpleDateFormat
     * patterns.
     */
    private static String fractionRegex = "[.,]([\\d]{3})[\\d]*";
    private static String trailingZRegex = "Z$";
    private static String zeroOffset = "+0000";
    private static String colonOffsetRegex = "([-+][\\d]{2}):([\\d]{2})";

    /**
     * For the lines EXTINF:4, seg1, PROGRAM-DATE-TIME, EXTINF:6, seg2, the tag is placed at 4 with
     * end 10; a tag after the final EXTINF gets end position + 1.
     */
    public static List<HlsTag> parseTags(List<String> m3u8Lines, Player2 player) {
        int i = 0;
        List<HlsTag> hlsTags = new ArrayList<>();
        double currentPosition = 0;
        while (i < m3u8Lines.size()) {
            String line = m3u8Lines.get(i);
            if (line.startsWith("#EXTINF")) {
                currentPosition += parseExtinfDuration(line);
            }
            if (line.startsWith("#EXT-X-DATERANGE")) {
                DateRangeTag dateRangeTag = parseDateRange(line, m3u8Lines, i, currentPosition, player);
                hlsTags.add(dateRangeTag);
            }
            if (line.startsWith("#EXT-X-PROGRAM-DATE-TIME")) {
                // Falls back to the current time when the value is missing or matches no format.
                Date pdtDate = new Date();
                Matcher pdtMatcher = programDateTimePattern.matcher(line);
                if (pdtMatcher.find()) {
                    Date dateTimeMatch = parseProgramDate(pdtMatcher.group(1));
                    if (dateTimeMatch != null) {
                        pdtDate = dateTimeMatch;
                    }
                }
                hlsTags.add(new ProgramDateTimeTag(player, currentPosition, findSegmentEnd(m3u8Lines, i, currentPosition), pdtDate));
            }

            i++;
        }
        return hlsTags;
    }

    /**
     * ".123456" and ",123" both become ".123", while a fraction of fewer than three digits is left
     * as is. Below API 24, "+02:00" becomes "+0200" and a trailing "Z" becomes "+0000" so the Z
     * pattern can read them.
     */
    private static Date parseProgramDate(String input) {
        // Keep three fraction digits; below API 24 also write offsets as +hhmm
        String fixedDateString = input.replaceAll(fractionRegex, ".$1");
        if (Build.VERSION.SDK_INT < 24) {
            fixedDateString = fixedDateString.replaceAll(colonOffsetRegex, "$1$2");
            fixedDateString = fixedDateString.replaceAll(trailingZRegex, zeroOffset);
        }

        // Formats are tried in list order and the first successful parse wins. DateFormat.parse
        // may stop before the end of the string, so the offset-less last pattern can accept input
        // the others reject. Returns null when all fail.
        List<DateFormat> dateFormats = new ArrayList<>();
        dateFormats.add(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ"));
        // Available in Java on Android API level 24+
        if (Build.VERSION.SDK_INT >= 24) {
            dateFormats.add(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX"));
        }
        dateFormats.add(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ"));
        if (Build.VERSION.SDK_INT >= 24) {
            dateFormats.add(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX"));
        }
        dateFormats.add(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"));
        // Dates without an offset are read as UTC
        for (DateFormat dateFormat :
                dateFormats) {
            dateFormat.setTimeZone(utcZone);
        }

        for (DateFormat dateFormat :
                dateFormats) {
            try {
                return dateFormat.parse(fixedDateString);
            } catch (ParseException e) {
                // Try the next format
            }
        }
        return null;
    }

    /**
     * The attribute list is split on commas, and each pair on '=', only outside double quotes: the
     * lookahead requires an even number of quotes after the split point, so X-COM="a,b" stays one
     * attribute. Surrounding quotes are stripped, a key without '=' maps to an empty value, and a
     * repeated key keeps its last value.
     */
    private static DateRangeTag parseDateRange(String tagString, List<String> m3u8Lines, int line, double position, Player2 player) {
        Map<String, String> tagValues = new HashMap<>();
        // Stays the current time without START-DATE, and becomes null when START-DATE cannot be
        // parsed.
        Date dateRangeOffset = new Date();
        Matcher drMatcher = dateRangePattern.matcher(tagString);
        if (drMatcher.find()) {
            String tagProperties = drMatcher.group(1);
            String[] properties = tagProperties.split(",(?=([^\"]*\"[^\"]*\")*[^\"]*$)");
            for (String property : properties) {
                String[] keyValue = property.split("=(?=([^\"]*\"[^\"]*\")*[^\"]*$)");
                String key = keyValue[0];
                String value = "";
                if (keyValue.length > 1) {
                    value = keyValue[1].replaceAll("^\"", "").replaceAll("\"$", "");
                }
                tagValues.put(key, value);
                switch (key) {
                    case "ID":
                        break;
                    case "START-DATE":
                        Date parsedDate = parseProgramDate(value);
                        dateRangeOffset = parsedDate;
                        break;
                    case "PLANNED-DURATION":
                        double plannedDuration;
                        // A non-numeric value throws NumberFormatException out of parseTags.
                        plannedDuration = Double.parseDouble(value);
                        break;
                }
            }
        }

        double segmentEnd = findSegmentEnd(m3u8Lines, line, position);
        return new DateRangeTag(player, tagValues, position, segmentEnd, dateRangeOffset);
    }

    /**
     * The scan starts at the tag's own line and stops at the first EXTINF; without one, the end
     * defaults to position + 1 second.
     */
    private static double findSegmentEnd(List<String> m3u8Lines, int line, double position) {
        double segmentEnd = position + 1;
        for (int i = line; i < m3u8Lines.size(); i++) {
            String line1 = m3u8Lines.get(i);
            if (line1.startsWith("#EXTINF")) {
                segmentEnd = position + parseExtinfDuration(line1);
                break;
            }
        }
        return segmentEnd;
    }

    /**
     * "#EXTINF:6.006," yields 6.006, and a line that does not match yields 0.
     */
    private static double parseExtinfDuration(String tagString) {
        Matcher extinfMatcher = extinfPattern.matcher(tagString);
        double segmentOffset = 0;
        if (extinfMatcher.find()) {
            segmentOffset = Double.parseDouble(extinfMatcher.group(1));
        }
        return segmentOffset;
    }
}
