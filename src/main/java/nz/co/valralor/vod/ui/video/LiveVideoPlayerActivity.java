/*
 * Full-screen player for a live broadcast whose BroadcastMediaModelId comes in the launching
 * intent. onCreate wires player events to a loading spinner and to an unavailable-source dialog.
 * It then asks the broadcast repository for the media and, on the main thread, plays its HLS URL
 * and records an analytics event. The request's Disposable is held until onDestroy disposes it.
 * Only the dialog tagged for an unplayable source closes the activity, whether its button is
 * pressed or it is dismissed; the generic load-error dialog leaves the screen open.
 */
package nz.co.valralor.vod.ui.video;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.view.BrightcovePlayer;
import com.valralor.android.tv.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import nz.co.valralor.vod.App;
import nz.co.minonia.common.model.BroadcastMediaModel;
import nz.co.minonia.common.model.BroadcastMediaModelId;
import nz.co.valralor.vod.screens.dialog.AlertDialogFragment;

public class LiveVideoPlayerActivity extends BrightcovePlayer implements AlertDialogFragment.AlertDialogListener {
    private static final String TAG_ERROR_UNAVAILABLE = "tag_error_unavilable";

    private static final String EXTRA_BROADCAST_ID = "broadcast_id";

    private View spinnerView;

    private Disposable broadcastRequest;

    /**
     * Builds the launch intent; the id goes in as a Parcelable extra and onCreate reads it back
     * with getParcelableExtra under the same key.
     */
    public static Intent createIntent(Context context, BroadcastMediaModelId modelId) {
        return new Intent(context, LiveVideoPlayerActivity.class).putExtra(EXTRA_BROADCAST_ID, modelId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view and spinner are set up before the superclass onCreate runs; the
        // inherited video view field is only used after that call.
        setContentView(R.layout.activity_live_video_player);
        spinnerView = findViewById(R.id.livePlayer_spinner);

        super.onCreate(savedInstanceState);

        // Keeps the display on while this window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        final EventEmitter eventEmitter = brightcoveVideoView.getEventEmitter();
        // The spinner shows while buffering and hides once buffering ends or playback begins.
        eventEmitter.on("bufferingStarted", event -> spinnerView.setVisibility(View.VISIBLE));
        eventEmitter.on("bufferingCompleted", event -> spinnerView.setVisibility(View.GONE));
        eventEmitter.on("didPlay", event -> spinnerView.setVisibility(View.GONE));
        // An unplayable source shows the tagged dialog, hides the spinner and stops playback;
        // pressing or dismissing that dialog then finishes the activity.
        eventEmitter.on("sourceNotPlayable", event -> {
            AlertDialogFragment.AlertDialogBuilder builder = new AlertDialogFragment.AlertDialogBuilder();
            builder.setMessage(getString(R.string.video_not_available));
            builder.setPositiveButton(getString(R.string.dialog_ok));
            builder.show(getFragmentManager(), TAG_ERROR_UNAVAILABLE);
            spinnerView.setVisibility(View.GONE);
            brightcoveVideoView.stopPlayback();
        });
        // The spinner is visible from the start, covering the wait for the repository request.
        spinnerView.setVisibility(View.VISIBLE);

        broadcastRequest = App.getInstance().getBroadcastRepository()
                .getBroadcastMedia((BroadcastMediaModelId) getIntent().getParcelableExtra(EXTRA_BROADCAST_ID), null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(broadcastMediaResult -> {
                    // The result is cast to BroadcastMediaModel; its live TV rendition supplies
                    // the HLS URL, which is played straight away.
                    BroadcastMediaModel broadcast = (BroadcastMediaModel) broadcastMediaResult;
                    brightcoveVideoView.setVideoURI(Uri.parse(broadcast.liveTv().getVideoRendition().getHlsUrl()));
                    brightcoveVideoView.start();
                    App.getAnalytics().trackLiveStreamPlay(broadcast);
                }, error -> {
                    // Load failures use a different tag, so onDialogButtonClick and
                    // onDialogDismiss ignore them and the activity stays open.
                    AlertDialogFragment.AlertDialogBuilder builder = new AlertDialogFragment.AlertDialogBuilder();
                    builder.setMessage(getString(R.string.error_fallback_generic_error_message));
                    builder.setPositiveButton(getString(R.string.dialog_ok));
                    builder.show(getFragmentManager(), "tag_error");
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Disposing drops the pending request so its callbacks no longer run once the activity is
        // destroyed.
        if (broadcastRequest != null) {
            broadcastRequest.dispose();
            broadcastRequest = null;
        }
    }

    @Override
    public void onDialogButtonClick(String tag, AlertDialogFragment dialog, int id) {
        if (TAG_ERROR_UNAVAILABLE.equals(tag)) {
            finish();
        }
    }

    @Override
    public void onDialogDismiss(String tag, AlertDialogFragment dialog) {
        if (TAG_ERROR_UNAVAILABLE.equals(tag)) {
            finish();
        }
    }
}
