/*
 * Drives the player view from the shared media state stream through three subscriptions set up in
 * the constructor. Ad break start, ad start and ad completion events each pull one current state
 * from the subject and pass it to one consumer. State changes, deduplicated by a mapper, go to a
 * second consumer. Buffering states go to a third consumer, once per change of playing model id.
 */
package app.playback2;

import app.account.PlayerStateMapper;
import app.account.SwitchConsumer;
import app.analytics2.ContentView;

import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

import nz.co.minonia.common.model.event.Event;
import nz.co.minonia.common.model.state.MediaState;
import nz.co.minonia.common.model.state.PlaybackState;

public final class MediaPresenter {

    public static final int DEFAULT_STATE = 0;
    private static final long PROGRESS_UPDATE_MAX_INTERVAL = TimeUnit.MINUTES.toMillis(5);

    public MediaPresenter(BehaviorSubject<MediaState> stateStream, PublishSubject<Event> playbackEvents, ContentView playerView) {
        // isAssignableFrom also matches subclasses of the three ad event types. firstOrError
        // yields the subject's latest state, or waits for the first one if none has been pushed
        // yet.
        playbackEvents.filter(event ->
                Event.AdBreakStarted.class.isAssignableFrom(event.getClass())
                        || Event.AdStarted.class.isAssignableFrom(event.getClass())
                        || Event.AdCompleted.class.isAssignableFrom(event.getClass()))
                .flatMapSingle(event -> stateStream
                        .firstOrError())
                .subscribe(new PlaybackStateConsumer(playerView, 0), new SetupErrorHandler(0));

        stateStream
                .distinctUntilChanged(new PlayerStateMapper(1))
                .subscribe(new SwitchConsumer(playerView, 2));

        // The model id is compared only among states that pass the buffering filter. So a model
        // that buffers, plays and then buffers again without a model change triggers once.
        stateStream.filter(state ->
                state.playbackState() instanceof PlaybackState.ShouldBufferVideo ||
                        state.playbackState() instanceof PlaybackState.Buffering)
                .distinctUntilChanged(s -> s.currentPlayingModelId())
                .subscribe(new PlaybackStateConsumer(playerView, 1), new SetupErrorHandler(1));
    }

}
