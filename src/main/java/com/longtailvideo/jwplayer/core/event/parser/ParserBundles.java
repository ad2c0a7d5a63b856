/*
 * Groups the player's event plumbing into holder objects with public final fields that are built
 * once and passed around together. ControllerDependencies takes eighteen bridges, appends each of
 * them to the caller's initialized-listener list and keeps a second list of those that are
 * FusedBridge instances. ModelDependencies stores eighteen typed dispatchers, and DependencyBundle
 * pairs one ControllerDependencies with two ModelDependencies. None of the constructors copies or
 * checks its arguments, so null entries pass through unchanged.
 */
package com.longtailvideo.jwplayer.core.event.parser;

import java.util.ArrayList;
import java.util.List;

import com.longtailvideo.jwplayer.core.bridge.ErrorBridge;
import com.longtailvideo.jwplayer.core.bridge.EventBridge;
import com.longtailvideo.jwplayer.core.event.bridge.FusedBridge;
import com.longtailvideo.jwplayer.core.bridge.MetaBridge;
import com.longtailvideo.jwplayer.core.bridge.PlaylistBridge;
import com.longtailvideo.jwplayer.core.dispatch.AdEventDispatcher;
import com.longtailvideo.jwplayer.core.dispatch.AudioTrackEventDispatcher;
import com.longtailvideo.jwplayer.core.dispatch.BufferEventDispatcher;
import com.longtailvideo.jwplayer.core.dispatch.CaptionsEventDispatcher;
import com.longtailvideo.jwplayer.core.dispatch.CastEventDispatcher;
import com.longtailvideo.jwplayer.core.dispatch.ClickDispatcher;
import com.longtailvideo.jwplayer.core.dispatch.ControlsEventDispatcher;
import com.longtailvideo.jwplayer.core.dispatch.FullscreenDispatcher;
import com.longtailvideo.jwplayer.core.dispatch.LevelsDispatcher;
import com.longtailvideo.jwplayer.core.dispatch.LifecycleEventDispatcher;
import com.longtailvideo.jwplayer.core.dispatch.MetaEventDispatcher;
import com.longtailvideo.jwplayer.core.dispatch.OpenCloseEventDispatcher;
import com.longtailvideo.jwplayer.core.dispatch.PlaybackDispatcher;
import com.longtailvideo.jwplayer.core.dispatch.PlaybackEventDispatcher;
import com.longtailvideo.jwplayer.core.dispatch.PlaylistDispatcher;
import com.longtailvideo.jwplayer.core.dispatch.SeekDispatcher;
import com.longtailvideo.jwplayer.core.dispatch.ViewableDispatcher;
import com.longtailvideo.jwplayer.core.dispatch.VolumeDispatcher;
import com.longtailvideo.jwplayer.core.event.AdEvent;
import com.longtailvideo.jwplayer.core.event.AudioTrackEvent;
import com.longtailvideo.jwplayer.core.event.BufferEvent;
import com.longtailvideo.jwplayer.core.event.CaptionsEvent;
import com.longtailvideo.jwplayer.core.event.CastEvent;
import com.longtailvideo.jwplayer.core.event.ClickEvent;
import com.longtailvideo.jwplayer.core.event.ControlsEvent;
import com.longtailvideo.jwplayer.core.event.EventType;
import com.longtailvideo.jwplayer.core.event.FullscreenEvent;
import com.longtailvideo.jwplayer.core.event.MediaControlEvent;
import com.longtailvideo.jwplayer.core.event.PanelEvent;
import com.longtailvideo.jwplayer.core.event.PlaylistEvent;
import com.longtailvideo.jwplayer.core.event.SeekEvent;
import com.longtailvideo.jwplayer.core.event.SetupEvent;
import com.longtailvideo.jwplayer.core.event.ViewableEvent;
import com.longtailvideo.jwplayer.core.event.VolumeEvent;

import player.Player2;

/**
 * Only nested holder types live here; the outer class has no state of its own.
 */
public final class ParserBundles {
    /**
     * Holds one bridge per event family and, as a side effect of construction, registers all of
     * them with the player's initialization listeners.
     */
    public static final class ControllerDependencies {
        /**
         * Each public bridge field keeps the reference passed to the constructor under the same
         * name.
         */
        public final EventBridge<AdEvent> adBridge;
        /**
         * Carries PlaylistEvent values, as its type parameter shows.
         */
        public final EventBridge<PlaylistEvent> metaEventBridge;
        public final ErrorBridge errorBridge;
        public final EventBridge<AudioTrackEvent> audioTrackBridge;
        public final EventBridge<BufferEvent> bufferBridge;
        public final EventBridge<CaptionsEvent> captionsBridge;
        public final EventBridge<ControlsEvent> controlsBridge;
        public final MetaBridge metaBridge;
        public final PlaylistBridge playlistBridge;
        public final EventBridge<MediaControlEvent> mediaControlBridge;
        public final EventBridge<ClickEvent> clickBridge;
        public final EventBridge<PanelEvent> panelBridge;
        public final EventBridge<SeekEvent> seekBridge;
        public final EventBridge<ViewableEvent> viewableBridge;
        public final EventBridge<VolumeEvent> volumeBridge;
        public final EventBridge<SetupEvent> setupBridge;
        public final EventBridge<FullscreenEvent> fullscreenBridge;
        public final EventBridge<CastEvent> castBridge;
        /**
         * Fixed-order list that the constructor fills and then walks; its order sets the order in
         * which the bridges join the listener list.
         */
        private List<EventBridge<? extends EventType>> dispatchers = new ArrayList();
        /**
         * Subset of the bridges that are FusedBridge instances, kept in constructor order; it is
         * empty when none of them is.
         */
        public final List<FusedBridge> fusedDispatchers;


        /**
         * initializedListeners is the caller's live list: the constructor appends eighteen entries
         * to it, so passing the same list to two instances registers every bridge twice.
         */
        public ControllerDependencies(EventBridge<AdEvent> adBridge, EventBridge<PlaylistEvent> metaEventBridge, ErrorBridge errorBridge, EventBridge<AudioTrackEvent> audioTrackBridge, EventBridge<BufferEvent> bufferBridge, EventBridge<CaptionsEvent> captionsBridge, EventBridge<ControlsEvent> controlsBridge, MetaBridge metaBridge, PlaylistBridge playlistBridge, EventBridge<MediaControlEvent> mediaControlBridge, EventBridge<ClickEvent> clickBridge, EventBridge<PanelEvent> panelBridge, EventBridge<SeekEvent> seekBridge, EventBridge<ViewableEvent> viewableBridge, EventBridge<VolumeEvent> volumeBridge, EventBridge<SetupEvent> setupBridge, EventBridge<FullscreenEvent> fullscreenBridge, EventBridge<CastEvent> castBridge, ArrayList<Player2.InitializedListener> initializedListeners) {
            this.adBridge = adBridge;
            this.metaEventBridge = metaEventBridge;
            this.errorBridge = errorBridge;
            this.audioTrackBridge = audioTrackBridge;
            this.bufferBridge = bufferBridge;
            this.captionsBridge = captionsBridge;
            this.controlsBridge = controlsBridge;
            this.metaBridge = metaBridge;
            this.playlistBridge = playlistBridge;
            this.mediaControlBridge = mediaControlBridge;
            this.clickBridge = clickBridge;
            this.panelBridge = panelBridge;
            this.seekBridge = seekBridge;
            this.viewableBridge = viewableBridge;
            this.volumeBridge = volumeBridge;
            this.setupBridge = setupBridge;
            this.fullscreenBridge = fullscreenBridge;
            this.castBridge = castBridge;
            // Built locally and assigned to the final field only after the loop, so
            // fusedDispatchers is set exactly once.
            ArrayList<FusedBridge> fusedList = new ArrayList();
            // The order of these adds is the order of registration: adBridge is appended to
            // initializedListeners first and castBridge last.
            this.dispatchers.add(adBridge);
            this.dispatchers.add(metaEventBridge);
            this.dispatchers.add(errorBridge);
            this.dispatchers.add(audioTrackBridge);
            this.dispatchers.add(bufferBridge);
            this.dispatchers.add(captionsBridge);
            this.dispatchers.add(controlsBridge);
            this.dispatchers.add(metaBridge);
            this.dispatchers.add(playlistBridge);
            this.dispatchers.add(mediaControlBridge);
            this.dispatchers.add(clickBridge);
            this.dispatchers.add(panelBridge);
            this.dispatchers.add(seekBridge);
            this.dispatchers.add(viewableBridge);
            this.dispatchers.add(volumeBridge);
            this.dispatchers.add(setupBridge);
            this.dispatchers.add(fullscreenBridge);
            this.dispatchers.add(castBridge);
            // A null bridge is still added to initializedListeners as null, because ArrayList
            // accepts nulls, but instanceof is false for null, so it never reaches the fused list.
            for (EventBridge<? extends EventType> dispatcher : this.dispatchers) {
                initializedListeners.add(dispatcher);
                // A bridge can be both an EventBridge and a FusedBridge; if, say, three of the
                // eighteen are fused, fusedDispatchers ends up holding those three in their add
                // order.
                if (dispatcher instanceof FusedBridge) {
                    fusedList.add((FusedBridge) dispatcher);
                }
            }
            this.fusedDispatchers = fusedList;
        }
    }

    /**
     * Holds eighteen dispatchers, each under a field whose name need not match its type, so wiring
     * code should select by declared type; for example, captionService is a BufferEventDispatcher
     * and logService is a FullscreenDispatcher.
     */
    public static final class ModelDependencies {
        public final AdEventDispatcher adService;
        public final PlaylistDispatcher playlistService;
        public final PlaybackEventDispatcher mediaService;
        public final AudioTrackEventDispatcher qualityService;
        public final BufferEventDispatcher captionService;
        /**
         * audioService holds the CaptionsEventDispatcher.
         */
        public final CaptionsEventDispatcher audioService;
        public final ControlsEventDispatcher fullscreenService;
        public final MetaEventDispatcher viewService;
        public final LevelsDispatcher volumeService;
        public final PlaybackDispatcher seekService;
        public final ClickDispatcher panelService;
        public final OpenCloseEventDispatcher cueService;
        public final SeekDispatcher clickService;
        /**
         * stateService holds the ViewableDispatcher.
         */
        public final ViewableDispatcher stateService;
        /**
         * errorService holds the VolumeDispatcher.
         */
        public final VolumeDispatcher errorService;
        public final LifecycleEventDispatcher configService;
        public final FullscreenDispatcher logService;
        /**
         * timeService holds the CastEventDispatcher.
         */
        public final CastEventDispatcher timeService;


        /**
         * Assigns each parameter to the field of the same name with no checks, so the positional
         * order of these eighteen arguments decides which dispatcher ends up in which field.
         */
        public ModelDependencies(AdEventDispatcher adService, PlaylistDispatcher playlistService, PlaybackEventDispatcher mediaService, AudioTrackEventDispatcher qualityService, BufferEventDispatcher captionService, CaptionsEventDispatcher audioService, ControlsEventDispatcher fullscreenService, MetaEventDispatcher viewService, LevelsDispatcher volumeService, PlaybackDispatcher seekService, ClickDispatcher panelService, OpenCloseEventDispatcher cueService, SeekDispatcher clickService, ViewableDispatcher stateService, VolumeDispatcher errorService, LifecycleEventDispatcher configService, FullscreenDispatcher logService, CastEventDispatcher timeService) {
            this.adService = adService;
            this.playlistService = playlistService;
            this.mediaService = mediaService;
            this.qualityService = qualityService;
            this.captionService = captionService;
            this.audioService = audioService;
            this.fullscreenService = fullscreenService;
            this.viewService = viewService;
            this.volumeService = volumeService;
            this.seekService = seekService;
            this.panelService = panelService;
            this.cueService = cueService;
            this.clickService = clickService;
            this.stateService = stateService;
            this.errorService = errorService;
            this.configService = configService;
            this.logService = logService;
            this.timeService = timeService;
        }
    }

    /**
     * Top-level bundle that pairs the controller bridges with two sets of model-side dispatchers.
     */
    public static final class DependencyBundle {
        public final ControllerDependencies controllers;
        public final ModelDependencies modelDependencies;
        /**
         * Has the same type as modelDependencies; the constructor stores whatever instance it is
         * given, so this may be the same object or a separate one.
         */
        public final ModelDependencies viewDependencies;

        /**
         * Stores the three references as given, with no null checks.
         */
        public DependencyBundle(ControllerDependencies controllers, ModelDependencies modelDependencies, ModelDependencies viewDependencies) {
            this.controllers = controllers;
            this.modelDependencies = modelDependencies;
            this.viewDependencies = viewDependencies;
        }
    }
}
