/*
 * Lists the ad-related event types, pairing each constant with the string that getName returns and
 * the listener interface that getEventClass returns. Besides the ad-prefixed names, it also holds
 * beforePlay and beforeComplete. The constructor stores both values, and nothing in the enum
 * changes them afterwards.
 */
package com.longtailvideo.jwplayer.core.event;

import events.EventListener;

import listeners.AdBreakEndListener;
import listeners.AdBreakIgnoredListener;
import listeners.AdBreakStartListener;
import listeners.AdClickListener;
import listeners.AdCompanionsListener;
import listeners.AdCompleteListener;
import listeners.AdErrorListener;
import listeners.AdImpressionListener;
import listeners.AdMetaListener;
import listeners.AdPauseListener;
import listeners.AdPlayListener;
import listeners.AdRequestListener;
import listeners.AdScheduleListener;
import listeners.AdSkippedListener;
import listeners.AdStartedListener;
import listeners.AdTimeListener;
import listeners.AdViewableImpressionListener;
import listeners.AdWarningListener;
import listeners.BeforeCompleteListener;
import listeners.BeforePlayListener;

public enum AdEvent implements EventType {
    AD_BREAK_START("adBreakStart", AdBreakStartListener.class),
    AD_BREAK_END("adBreakEnd", AdBreakEndListener.class),
    AD_BREAK_IGNORED("adBreakIgnored", AdBreakIgnoredListener.class),
    AD_CLICK("adClick", AdClickListener.class),
    AD_COMPANIONS("adCompanions", AdCompanionsListener.class),
    AD_COMPLETE("adComplete", AdCompleteListener.class),
    AD_ERROR("adError", AdErrorListener.class),
    AD_WARNING("adWarning", AdWarningListener.class),
    AD_IMPRESSION("adImpression", AdImpressionListener.class),
    AD_META("adMeta", AdMetaListener.class),
    AD_PAUSE("adPause", AdPauseListener.class),
    AD_PLAY("adPlay", AdPlayListener.class),
    AD_REQUEST("adRequest", AdRequestListener.class),
    AD_SCHEDULE("adSchedule", AdScheduleListener.class),
    AD_SKIPPED("adSkipped", AdSkippedListener.class),
    AD_STARTED("adStarted", AdStartedListener.class),
    AD_TIME("adTime", AdTimeListener.class),
    BEFORE_PLAY("beforePlay", BeforePlayListener.class),
    BEFORE_COMPLETE("beforeComplete", BeforeCompleteListener.class),
    /**
     * Last of the twenty constants; reordering them changes ordinal() and the order of values().
     */
    AD_VIEWABLE_IMPRESSION("adViewableImpression", AdViewableImpressionListener.class);

    /**
     * Holds the camelCase string, such as "adBreakStart" for AD_BREAK_START. Enum.name() still
     * returns "AD_BREAK_START", so the two are not interchangeable.
     */
    private String name;
    /**
     * Despite its name, this field holds a listener interface, for example AdTimeListener.class
     * for AD_TIME, limited to EventListener subtypes.
     */
    private Class<? extends EventListener> eventClass;

    AdEvent(String name, Class<? extends EventListener> eventClass) {
        this.name = name;
        this.eventClass = eventClass;
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final Class<? extends EventListener> getEventClass() {
        return eventClass;
    }
}
