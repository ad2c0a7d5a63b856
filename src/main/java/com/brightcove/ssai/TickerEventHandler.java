/*
 * Drives the ticker from player events and uses ticker activity to gate PROGRESS events. DID_PLAY
 * starts ticking from the ticker's own position, and DID_SEEK_TO restarts it at the seek target or
 * the player position. DID_PAUSE, COMPLETED and SEEK_TO stop it and set mShouldStopProgressEvent,
 * which makes ProgressHandler cancel PROGRESS events. The flag stays set until the next tick
 * reaches TickerEventObserver and clears it, so that observer must be registered with the ticker
 * for progress to resume.
 */
package com.brightcove.ssai;

import com.brightcove.player.event.AbstractComponent;
import com.brightcove.player.event.Emits;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventListener;
import com.brightcove.player.event.EventType;
import com.brightcove.player.event.ListensFor;
import com.brightcove.ssai.timeline.ticker.Ticker;
import com.brightcove.ssai.timeline.ticker.TickerObserver;

@Emits(events = {})
@ListensFor(events = {
        EventType.SEEK_TO,
        EventType.DID_SEEK_TO,
        EventType.DID_PLAY,
        EventType.DID_PAUSE,
        EventType.COMPLETED,
        EventType.PROGRESS
})
class TickerEventHandler extends AbstractComponent {
    private Ticker mTicker;
    private final TickerEventObserver mTickerEventObserver;
    // Set by every stop event, cleared on the next tick.
    private boolean mShouldStopProgressEvent;
    // Records whether the latest stop event carried a restoreSeekPosition property; each stop
    // overwrites it, so a pause after such a seek clears it.
    private boolean mIsRestore;

    // Sentinel for a seek event without a numeric seekPosition; a real seek to -1 is handled the
    // same way.
    private static final long NON_STARTED_POSITION = -1;

    public TickerEventHandler(EventEmitter eventEmitter, Ticker ticker) {
        super(eventEmitter, TickerEventHandler.class);
        mTicker = ticker;
        mTickerEventObserver = new TickerEventObserver();

        addListener(EventType.DID_PLAY, new StartTickerHandler());
        addListener(EventType.DID_SEEK_TO, new SeekTickerHandler());
        StopTickerHandler stopTickerHandler = new StopTickerHandler();
        addListener(EventType.DID_PAUSE, stopTickerHandler);
        addListener(EventType.COMPLETED, stopTickerHandler);
        addListener(EventType.SEEK_TO, stopTickerHandler);
        addListener(EventType.PROGRESS, new ProgressHandler());
    }

    public TickerObserver getTickerEventObserver() {
        return mTickerEventObserver;
    }

    public class StartTickerHandler implements EventListener {
        private StartTickerHandler() {
        }

        @Override
        public void processEvent(Event event) {
            mTicker.start(Ticker.Position.TICKER);
        }
    }

    public class SeekTickerHandler implements EventListener {
        private SeekTickerHandler() {
        }

        @Override
        public void processEvent(Event event) {
            // After a restore stop, the restart ignores seekPosition and resumes from the player's
            // position. The flag is then reset so only one seek is affected.
            if (mIsRestore) {
                mTicker.start(Ticker.Position.PLAYER);
                mIsRestore = false;
            } else {
                long seekPosition = NON_STARTED_POSITION;
                Object seekPos = event.getProperties().get("seekPosition");
                // Any Number is accepted, so an Integer 5000 and a Long 5000L both restart at
                // 5000.
                if (seekPos instanceof Number) {
                    seekPosition = ((Number) seekPos).longValue();
                }

                if (seekPosition != NON_STARTED_POSITION) {
                    mTicker.start(seekPosition);
                } else {
                    mTicker.start(Ticker.Position.PLAYER);
                }
            }
        }
    }

    public class StopTickerHandler implements EventListener {
        private StopTickerHandler() {
        }

        @Override
        public void processEvent(Event event) {
            mTicker.stop();
            mShouldStopProgressEvent = true;
            mIsRestore = event.properties.containsKey("restoreSeekPosition");
        }
    }

    public class TickerEventObserver implements TickerObserver {
        private TickerEventObserver() {
        }

        @Override
        public void onTick(long position, long timelineStartPosition) {
            mShouldStopProgressEvent = false;
        }
    }

    public class ProgressHandler implements EventListener {
        private ProgressHandler() {}
        @Override
        public void processEvent(Event event) {
            if (mShouldStopProgressEvent) {
                // Both calls are made so the event neither reaches later listeners nor runs its
                // default handling.
                event.stopPropagation();
                event.preventDefault();
            }
        }
    }
}
