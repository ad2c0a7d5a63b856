/*
 * Delivers ad-related events to their listeners on the handler's thread, once the task posted by
 * AbstractEventDispatcher.postEvent reaches dispatch. For each AdEvent type it casts the posted
 * event to its class and calls the matching callback on every listener in the set, in the set's
 * iteration order. Some callbacks receive the event, others take no argument.
 */
package com.longtailvideo.jwplayer.core.dispatch;

import android.os.Handler;

import java.util.Set;

import com.longtailvideo.jwplayer.core.event.AdEvent;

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
import events.EventListener;
import playback.event.PlayerEvent;

import listeners.AdBreakIgnoredListener;
import listeners.AdBreakStartListener;
import listeners.AdClickListener;
import listeners.AdCompanionsListener;
import listeners.AdCompleteListener;
import listeners.AdErrorListener;
import listeners.AdBreakEndListener;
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

public final class AdEventDispatcher extends AbstractEventDispatcher<AdEvent> {

    public AdEventDispatcher(Handler handler)
    {
        super(handler);
    }

    /**
     * Iterating a CopyOnWriteArraySet walks a snapshot, so a listener that adds or removes
     * listeners from its callback does not change the current loop. An exception thrown by one
     * listener ends the loop, and the rest are not called.
     */
    @Override
    public void dispatch(AdEvent type, Set<EventListener> listeners, PlayerEvent event)
    {
        // There is no default branch: an AdEvent constant without a case below is dropped without
        // notice.
        switch (type) {
            // FilteredEventDispatcher subclasses register for this type, so this case is what sets
            // their ad-break flag when the event's format is IMA_DAI.
            case AD_BREAK_START: {
                // The cast fails with ClassCastException if the caller posted a different event
                // class for this type; a null event passes through to the listeners.
                AdBreakStartEvent evt = (AdBreakStartEvent) event;
                // Listeners enter this set only through addListener, which checked them against
                // the type's event class; this cast assumes that class is AdBreakStartListener.
                for (EventListener listener : listeners) {
                    ((AdBreakStartListener) listener).onAdBreakStart(evt);
                }
                break;
            }
            case AD_BREAK_END: {
                // FilteredEventDispatcher also listens here, and its onAdBreakEnd clears the
                // ad-break flag that holds back playback and meta events.
                AdBreakEndEvent evt = (AdBreakEndEvent) event;
                for (EventListener listener : listeners) {
                    ((AdBreakEndListener) listener).onAdBreakEnd(evt);
                }
                break;
            }
            case AD_BREAK_IGNORED: {
                // For this and the other no-argument callbacks the event is still cast, so an
                // event of another class fails here even though listeners never see it.
                AdBreakIgnoredEvent evt = (AdBreakIgnoredEvent)event;
                for (EventListener listener : listeners) {
                    ((AdBreakIgnoredListener) listener).onAdBreakIgnored();
                }
                break;
            }
            case AD_CLICK: {
                AdClickEvent evt = (AdClickEvent)event;
                for (EventListener listener : listeners) {
                    ((AdClickListener) listener).onAdClick();
                }
                break;
            }
            case AD_COMPANIONS: {
                AdCompanionsEvent evt = (AdCompanionsEvent)event;
                for (EventListener listener : listeners) {
                    ((AdCompanionsListener) listener).onAdCompanions();
                }
                break;
            }
            case AD_COMPLETE: {
                AdCompleteEvent evt = (AdCompleteEvent)event;
                for (EventListener listener : listeners) {
                    ((AdCompleteListener) listener).onAdComplete(evt);
                }
                break;
            }
            case AD_ERROR: {
                AdErrorEvent evt = (AdErrorEvent)event;
                for (EventListener listener : listeners) {
                    ((AdErrorListener) listener).onAdError();
                }
                break;
            }
            case AD_WARNING: {
                AdWarningEvent evt = (AdWarningEvent)event;
                for (EventListener listener : listeners) {
                    ((AdWarningListener) listener).onAdWarning();
                }
                break;
            }
            // AD_IMPRESSION and AD_VIEWABLE_IMPRESSION are separate types with separate listener
            // sets; a listener for one is not called for the other.
            case AD_IMPRESSION: {
                AdImpressionEvent evt = (AdImpressionEvent)event;
                for (EventListener listener : listeners) {
                    ((AdImpressionListener) listener).onAdImpression(evt);
                }
                break;
            }
            case AD_META: {
                AdMetaEvent evt = (AdMetaEvent)event;
                for (EventListener listener : listeners) {
                    ((AdMetaListener) listener).onAdMeta();
                }
                break;
            }
            // AD_PAUSE and AD_PLAY are delivered here and never pass the ad-break filter used for
            // playback events, since this class extends AbstractEventDispatcher directly.
            case AD_PAUSE: {
                AdPauseEvent evt = (AdPauseEvent)event;
                for (EventListener listener : listeners) {
                    ((AdPauseListener) listener).onAdPause(evt);
                }
                break;
            }
            case AD_PLAY: {
                AdPlayEvent evt = (AdPlayEvent)event;
                for (EventListener listener : listeners) {
                    ((AdPlayListener) listener).onAdPlay(evt);
                }
                break;
            }
            case AD_REQUEST: {
                AdRequestEvent evt = (AdRequestEvent)event;
                for (EventListener listener : listeners) {
                    ((AdRequestListener) listener).onAdRequest();
                }
                break;
            }
            case AD_SCHEDULE: {
                AdScheduleEvent evt = (AdScheduleEvent)event;
                for (EventListener listener : listeners) {
                    ((AdScheduleListener) listener).onAdSchedule();
                }
                break;
            }
            case AD_SKIPPED: {
                AdSkippedEvent evt = (AdSkippedEvent)event;
                for (EventListener listener : listeners) {
                    ((AdSkippedListener) listener).onAdSkipped(evt);
                }
                break;
            }
            case AD_STARTED: {
                AdStartedEvent evt = (AdStartedEvent)event;
                for (EventListener listener : listeners) {
                    ((AdStartedListener) listener).onAdStarted();
                }
                break;
            }
            // Each AD_TIME post becomes its own task on the handler, so listeners are called once
            // per post.
            case AD_TIME: {
                AdTimeEvent evt = (AdTimeEvent)event;
                for (EventListener listener : listeners) {
                    ((AdTimeListener) listener).onAdTime(evt);
                }
                break;
            }
            // BEFORE_PLAY and BEFORE_COMPLETE are handled by this ad dispatcher, so their
            // listeners register under AdEvent types rather than playback ones.
            case BEFORE_PLAY: {
                BeforePlayEvent evt = (BeforePlayEvent)event;
                for (EventListener listener : listeners) {
                    ((BeforePlayListener) listener).onBeforePlay(evt);
                }
                break;
            }
            case BEFORE_COMPLETE: {
                BeforeCompleteEvent evt = (BeforeCompleteEvent)event;
                for (EventListener listener : listeners) {
                    ((BeforeCompleteListener) listener).onBeforeComplete();
                }
                break;
            }
            case AD_VIEWABLE_IMPRESSION: {
                AdViewableImpressionEvent evt = (AdViewableImpressionEvent)event;
                for (EventListener listener : listeners) {
                    ((AdViewableImpressionListener) listener).onAdViewableImpression();
                }
                break;
            }
        }
    }
}
