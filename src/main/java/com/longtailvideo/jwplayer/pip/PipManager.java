/*
 * Drives Android picture-in-picture for a player view: entering and leaving the mode, building
 * rewind, play/pause and fast-forward remote actions, and turning taps on them into player calls.
 * register must come first: a non-null activity subscribes to play, pause and ad-break events and
 * registers PipBroadcastReceiver, and null undoes this. Playback events set playbackState, which
 * picks the centre icon in updatePipActions, and the receiver decodes each action's "player_state"
 * extra back into play, pause, rewind or seek. enterPip, exitPip and setControlsEnabled require
 * API 26 and otherwise report warnings through ErrorBridge.
 */
package com.longtailvideo.jwplayer.pip;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.BaseBundle;
import android.util.DisplayMetrics;
import android.util.Rational;

import androidx.lifecycle.Lifecycle;

import app.playback.AdBreakState;
import app.playback.ControlsMenuBase;
import app.playback.PlaybackStateViewModel;

import com.jwplayer.pub.view.JWPlayerView;
import com.longtailvideo.jwplayer.R;
import com.longtailvideo.jwplayer.core.PlayerApi;
import com.longtailvideo.jwplayer.core.PlayerConfig;
import com.longtailvideo.jwplayer.core.bridge.ErrorBridge;
import com.longtailvideo.jwplayer.core.dispatch.AdEventDispatcher;
import com.longtailvideo.jwplayer.core.dispatch.OpenCloseEventDispatcher;
import com.longtailvideo.jwplayer.core.dispatch.PlaybackEventDispatcher;
import com.longtailvideo.jwplayer.core.event.AdEvent;
import com.longtailvideo.jwplayer.core.event.PanelEvent;
import com.longtailvideo.jwplayer.core.event.PlaybackEvent;

import player.PlayerUiElement;

import java.util.ArrayList;

import listeners.AdBreakEndListener;
import listeners.AdBreakStartListener;
import listeners.PauseListener;
import listeners.PlayListener;

import playback.event.AdBreakEndEvent;
import playback.event.AdBreakStartEvent;
import playback.event.PauseEvent;
import events.PanelCloseEvent;
import events.PanelOpenEvent;
import playback.event.PlayEvent;

import ui.controls.CastControlsManager;

public final class PipManager
    implements AdBreakEndListener, AdBreakStartListener, PauseListener, PlayListener,
               PipController {

  /**
   * States double as indices into the icon array of updatePipActions and as the "player_state"
   * extra: 0 playing shows a pause icon, 1 paused shows a play icon, 2 ad break shows a
   * transparent placeholder.
   */
  private final int pausedState = 1;
  private final int playingState = 0;
  /**
   * The receiver compares the extra against these return states, so they must keep the same values
   * as pausedState and playingState or taps would run the wrong command.
   */
  private final int pausedReturnState = 1;
  private final int playingReturnState = 0;
  private final int adBreakState = 2;
  /**
   * Rewind and fast-forward use 3 and 4, outside the 0 to 2 state range, so their extras and
   * PendingIntent request codes never clash with the play/pause action.
   */
  private final int rewindAction = 3;
  private final int fastForwardAction = 4;
  private final PrivateLifecycleObserverPhi lifecycleObserver;
  /**
   * Starts as paused, so entering PiP before any play event shows a play icon.
   */
  private int playbackState = pausedState;
  private boolean autoEnterEnabled = true;
  /**
   * Written by PrivateLifecycleObserverPhi on pause and resume, hence package-private; the
   * receiver reads it before auto-entering PiP.
   */
  boolean lifecyclePaused = false;
  /**
   * Once set by setAspectRatio or derived by enterPip, it is reused on every later entry.
   */
  private Rational aspectRatio = null;
  private Rect sourceRect = null;
  private Activity activity;
  /**
   * Hidden when PiP is entered and shown again by exitPip and by setControlsEnabled(false).
   */
  private androidx.appcompat.app.ActionBar appCompatActivity;
  /**
   * Created only on API 26 and above; every path that uses it first checks isPipSupported.
   */
  private PictureInPictureParams.Builder paramsBuilder;
  private BroadcastReceiver pipReceiver;
  private final PlayerApi player;
  private final PlaybackEventDispatcher playbackEvents;
  private final JWPlayerView playerView;
  private final AdEventDispatcher adEvents;
  private final OpenCloseEventDispatcher[] eventListeners;
  private final PlayerConfig playerLayout;
  private final CastControlsManager controlsProvider;
  private final Rational minAspectRatio;
  private final Rational maxAspectRatio;
  private final ErrorBridge errorReporter;
  private PlaybackStateViewModel centerControls;
  private AdBreakState playerControls;
  private OnPipIconClickListener pipIconListener;
  /**
   * Static and shared by all instances: register overwrites it with the activity's package name,
   * and it is both the receiver's filter action and the action of each PiP control intent.
   */
  private static String mediaControlAction = "media_control";

  public PipManager(
      PlayerApi player, CastControlsManager controlsProvider, PlayerConfig playerLayout,
      ErrorBridge errorReporter, PlaybackEventDispatcher pipListeners,
      AdEventDispatcher pipAdEvents, OpenCloseEventDispatcher[] pipEventListeners,
      JWPlayerView pipView, Rational minRatio, Rational maxRatio, Lifecycle lifecycle
                     ) {
    // The observer registers itself on the lifecycle, so lifecyclePaused follows the host from
    // construction on.
    this.lifecycleObserver = new PrivateLifecycleObserverPhi(lifecycle, this);
    this.activity = null;
    this.errorReporter = errorReporter;

    this.controlsProvider = controlsProvider;
    this.playerLayout = playerLayout;
    this.playerView = pipView;

    this.player = player;

    this.playbackEvents = pipListeners;
    this.adEvents = pipAdEvents;
    this.eventListeners = pipEventListeners;
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
      this.paramsBuilder = new PictureInPictureParams.Builder();
    }
    this.minAspectRatio = minRatio;
    this.maxAspectRatio = maxRatio;
  }

  public static String getMediaControlAction() {
    return mediaControlAction;
  }

  private static boolean isPipSupported() {
    return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O;
  }

  /**
   * These static accessors let the inner PipBroadcastReceiver read this manager's state through
   * PipManager.this.
   */
  public static boolean isAutoEnterEnabled(PipManager manager) {
    return manager.autoEnterEnabled;
  }

  public static boolean isLifecyclePaused(PipManager manager) {
    return manager.lifecyclePaused;
  }

  public static PlayerApi getPlayer(PipManager manager) {
    return manager.player;
  }

  public static PlayerConfig getPlayerLayout(PipManager manager) {
    return manager.playerLayout;
  }

  private void reportPipUnsupported() {
    errorReporter.warnWithCode(
        "Error Code: 272101 Picture in picture is not supported", 272101
    );
  }

  private void reportNotRegistered() {
    errorReporter.warnWithCode(
        "Error Code: 272102 Activity was not registered for picture in picture",
        272102
    );
  }

  /**
   * Unlike onPlay and onPause, ad-break events refresh the actions whenever PiP is supported, even
   * outside PiP. The end of a break always sets the playing state. updatePipActions needs an
   * activity, which is set because register adds these listeners only with a non-null activity.
   */
  @Override
  public final void onAdBreakEnd(AdBreakEndEvent event) {
    playbackState = playingState;
    if (PipManager.isPipSupported()) {
      updatePipActions(playingState);
    }
  }

  @Override
  public final void onAdBreakStart(AdBreakStartEvent event) {
    playbackState = adBreakState;
    if (isPipSupported()) {
      updatePipActions(adBreakState);
    }
  }

  /**
   * Outside PiP only the state is recorded; enterPip applies it later through updatePipActions.
   */
  @Override
  public final void onPause(PauseEvent event) {
    playbackState = pausedState;
    if (isInPipMode()) {
      updatePipActions(pausedState);
    }
  }

  @Override
  public final void onPlay(PlayEvent event) {
    playbackState = playingState;
    if (isInPipMode()) {
      updatePipActions(playingState);
    }
  }

  /**
   * Looks up the centre-controls and controls-container views by placement and casts them, leaving
   * a field null when its placement is absent. A non-null activity subscribes this manager to
   * PLAY, PAUSE, AD_BREAK_START and AD_BREAK_END, registers the receiver and points the PiP icon
   * at enterPip. Null removes those listeners, unregisters the receiver from the stored activity
   * and clears the icon hook. Returns true in each case, after warning when PiP is unsupported.
   */
  @Override
  public final boolean register(Activity activity, androidx.appcompat.app.ActionBar appCompatActivity) {
    ControlsMenuBase centerControlsView =
        (controlsProvider.viewsByPlacement.containsKey(PlayerUiElement.CENTER_CONTROLS))
            ? controlsProvider.viewsByPlacement.get(PlayerUiElement.CENTER_CONTROLS) : null;
    this.centerControls = (PlaybackStateViewModel) centerControlsView;

    ControlsMenuBase controls = (controlsProvider.viewsByPlacement.containsKey(PlayerUiElement.PLAYER_CONTROLS_CONTAINER))
          ? controlsProvider.viewsByPlacement.get(PlayerUiElement.PLAYER_CONTROLS_CONTAINER) : null;
    this.playerControls = (AdBreakState) controls;

    if (activity != null) {
      this.activity = activity;
      // Set before the filter is built, so the filter and the intents later built in
      // updatePipActions use the same action.
      mediaControlAction = activity.getPackageName();
      // add listeners
      playbackEvents.addListener(PlaybackEvent.PLAY, this);
      playbackEvents.addListener(PlaybackEvent.PAUSE, this);
      pipReceiver = new PipBroadcastReceiver();
      adEvents.addListener(AdEvent.AD_BREAK_START, this);
      adEvents.addListener(AdEvent.AD_BREAK_END, this);

      this.appCompatActivity = appCompatActivity;
      IntentFilter filter = new IntentFilter();
      filter.addAction(mediaControlAction);
      filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
      // Context.RECEIVER_NOT_EXPORTED exists from API 33 and keeps other apps' broadcasts out; the
      // PiP PendingIntents still arrive because they are sent as this app. Older versions use the
      // two-argument overload.
      if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
        this.activity.registerReceiver(pipReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
      } else {
        this.activity.registerReceiver(pipReceiver, filter);
      }
      if (centerControls != null) {
        // The method reference makes the centre controls' PiP icon call enterPip.
        pipIconListener = this::enterPip;
        centerControls.pendingAutoplay = true;
        centerControls.stateHolder = pipIconListener;
      }
    } else {
      // remove listeners
      playbackEvents.removeListener(PlaybackEvent.PLAY, this);
      playbackEvents.removeListener(PlaybackEvent.PAUSE, this);
      adEvents.removeListener(AdEvent.AD_BREAK_START, this);
      adEvents.removeListener(AdEvent.AD_BREAK_END, this);
      if (this.activity != null) {
        // Must run before this.activity is replaced by null, because the receiver was registered
        // on that activity; the null check skips it when no activity was ever registered.
        this.activity.unregisterReceiver(pipReceiver);
      }
      this.activity = activity;
      this.appCompatActivity = null;
      pipReceiver = null;
      if (centerControls != null) {
        centerControls.pendingAutoplay = false;
        centerControls.stateHolder = null;
      }
      pipIconListener = null;
    }
    if (!isPipSupported()) {
      this.reportPipUnsupported();
    }
    return true;
  }

  /**
   * Enters PiP only when supported, registered and not already in PiP. It returns true only if the
   * system accepts the params, and then posts PanelEvent.OPEN to each dispatcher. A system refusal
   * returns false without a warning.
   */
  @Override
  public final boolean enterPip() {
    if (!isPipSupported()) {
      reportPipUnsupported();
    } else if (((activity != null) && (paramsBuilder != null)) && !isInPipMode()) {
      if (aspectRatio == null) {
        // Defaults to the view's current size, e.g. a 1280 by 720 view gives 1280/720, which
        // Rational reduces to 16/9.
        aspectRatio = new Rational(playerView.getWidth(), playerView.getHeight());
      }
      paramsBuilder.setAspectRatio(aspectRatio);

      // Create a sourceRect hint for builder
      if (sourceRect == null) {
        int[] locationOnScreen = new int[2];
        playerView.getLocationOnScreen(locationOnScreen);
        // Computed from the view's on-screen position on first entry, then reused until
        // setSourceRectHint replaces it.
        sourceRect =
            new Rect(locationOnScreen[0], locationOnScreen[1], playerView.getWidth(),
                playerView.getHeight()
            );
      }
      paramsBuilder.setSourceRectHint(sourceRect);

      // Hide the controls and adjust UI visibilities
      updatePipActions(playbackState);
      // Controls and layout stay disabled until setControlsEnabled(false) turns them back on.
      controlsProvider.setEnabled(false);
      playerLayout.setLayoutEnabled(false);
      if (playerControls !=null) {
        boolean tabletSize = false;
        Activity act =  activity;
        if (act instanceof Activity) {
          DisplayMetrics dm = new DisplayMetrics();
          act.getWindowManager().getDefaultDisplay().getMetrics(dm);

          // Estimates the screen diagonal in inches: a 1080 by 1920 screen at 420 dpi gives about
          // 2.57 and 4.57 inches, a diagonal of about 5.2, so it counts as a phone and the
          // playlist is hidden.
          float y = dm.heightPixels / dm.ydpi;
          float x = dm.widthPixels / dm.xdpi;
          double screenInches = Math.sqrt(y * y + x * x);
          tabletSize = screenInches >= 7.0;
        }

        if (!tabletSize) {
          //hide playlist for phones
          playerControls.playlistReady.setValue(false);
        } else {
          //show playlist for tablets
          playerControls.playlistReady.setValue(true);
        }
      }
      if (appCompatActivity != null) {
        appCompatActivity.hide();
      }
      // Enter with set aspect ratio
      if (activity.enterPictureInPictureMode(paramsBuilder.build())) {
        // Dispatchers hear of the panel opening only after the system has accepted PiP.
        OpenCloseEventDispatcher[] arr$ = this.eventListeners;
        int isize = arr$.length;
        for (int i$ = 0; i$ < isize; i$++) {
          arr$[i$].postEvent(
              PanelEvent.OPEN, new PanelOpenEvent(playerView.getPlayer())
          );
        }
        return true;
      }
    } else if (activity == null) {
      reportNotRegistered();
    } else {
      // Error entering PIP
      errorReporter.warnWithCode(
          "Error Code: 272103 There was an error entering picture in picture",
          272103
      );
    }

    // False covers four cases: unsupported, unregistered, already in PiP, and system refusal. The
    // first three each report a different warning code.
    return false;
  }

  /**
   * Leaves PiP by starting the registered activity's own class with
   * FLAG_ACTIVITY_REORDER_TO_FRONT, which brings a running instance forward, then posts
   * PanelEvent.CLOSE. It does not re-enable the controls or layout, which
   * setControlsEnabled(false) does. It returns false when not in PiP, warning only if unsupported
   * or unregistered.
   */
  @Override
  public final boolean exitPip() {
    if (!isPipSupported()) {
      reportPipUnsupported();
    } else if ((activity != null) && isInPipMode()) {
      if (appCompatActivity != null) {
        appCompatActivity.show();
      }
      Intent intent = new Intent();
      intent.setClass(activity, activity.getClass());
      intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
      activity.startActivity(intent);
      OpenCloseEventDispatcher[] arr$ = this.eventListeners;
      int isize = arr$.length;
      for (int i$ = 0; i$ < isize; i$++) {
        arr$[i$].postEvent(
            PanelEvent.CLOSE, new PanelCloseEvent(playerView.getPlayer())
        );
      }
      return true;
    } else if (activity == null) {
      reportNotRegistered();
    }
    return false;
  }

  @Override
  public final void setAutoEnterAllowed(boolean autoEnter) {
    autoEnterEnabled = autoEnter;
  }

  /**
   * False when no activity is registered or the API is below 26, so onPlay and onPause then skip
   * the action refresh.
   */
  @Override
  public final boolean isInPipMode() {
    boolean result = false;
    if ((activity != null) && isPipSupported()) {
      result = activity.isInPictureInPictureMode();
    }
    return result;
  }

  /**
   * Only false acts: it shows the action bar, re-enables the controls and layout that enterPip
   * disabled, shows the playlist and posts PanelEvent.CLOSE; true does nothing on supported
   * versions.
   */
  @Override
  public final void setControlsEnabled(boolean enabled) {
    if (!isPipSupported()) {
      reportPipUnsupported();
    } else {
      if (!enabled) {
        // Restore controls
        if (appCompatActivity != null) {
          appCompatActivity.show();
        }
        controlsProvider.setEnabled(true);
        playerLayout.setLayoutEnabled(true);
        if (playerControls !=null) {
          playerControls.playlistReady.setValue(true);
        }
        OpenCloseEventDispatcher[] arr$ = this.eventListeners;
        OpenCloseEventDispatcher[] arr$2 = arr$;
        int len$ = arr$.length;
        for(int i$ = 0; i$ < len$; i$++) {
          OpenCloseEventDispatcher listener = arr$2[i$];
          listener.postEvent(PanelEvent.CLOSE, new PanelCloseEvent(playerView.getPlayer()));
        }
      }
    }
  }

  /**
   * Clamps the ratio to the constructor's bounds, warning with 272104 when out of range; the
   * argument and both bounds must be non-null. With a maximum of 239/100, 21/9 (about 2.33) is
   * kept while 3/1 is replaced by the maximum. It takes effect on the next enterPip.
   */
  @Override
  public final void setAspectRatio(Rational newRatio) {
    float minimumRatio = minAspectRatio.floatValue();
    float maximumRatio = maxAspectRatio.floatValue();
    float test = newRatio.floatValue();
    if (test < minimumRatio) {
      errorReporter.warnWithCode(
          "Error Code: 272104 The provided aspect ratio is too extreme  and must be " +
              "greater then 0.41. and less than 2.39. It will be replaced with the closest " +
              "viable ratio",
          272104
      );
      newRatio = minAspectRatio;
    } else if (test > maximumRatio) {
      errorReporter.warnWithCode(
          "Error Code: 272104 The provided aspect ratio is too extreme  and must be " +
              "greater then 0.41. and less than 2.39. It will be replaced with the closest " +
              "viable ratio",
          272104
      );
      newRatio = maxAspectRatio;
    }
    aspectRatio = newRatio;
  }

  /**
   * Replaces the cached hint, so the next enterPip uses it instead of measuring the view.
   */
  @Override
  public final void setSourceRectHint(Rect bounds) {
    sourceRect = bounds;
  }

  /**
   * Builds rewind, play/pause and fast-forward RemoteActions and installs them on the activity's
   * PiP params, which also updates an open PiP window. Each PendingIntent gets its own request
   * code, the state index or 3 or 4, because intents that differ only in extras would otherwise
   * resolve to one shared PendingIntent. It requires a registered activity and paramsBuilder.
   */
  private void updatePipActions(int playbackStateIndex) {
    if (PipManager.isPipSupported()) {
      ArrayList<RemoteAction> pipActions = new ArrayList<>();
      // Update actions
      int[] drawables = {R.drawable.exo_icon_pause, R.drawable.exo_icon_play, R.color.transparent};

      // The index picks the centre icon: 0 gives pause, 1 gives play, 2 gives the transparent
      // colour.
      android.graphics.drawable.Icon icon = android.graphics.drawable.Icon
          .createWithResource(activity.getApplicationContext(), drawables[playbackStateIndex]);
      android.graphics.drawable.Icon iconRewind = android.graphics.drawable.Icon
          .createWithResource(activity.getApplicationContext(), R.drawable.exo_icon_rewind);
      android.graphics.drawable.Icon iconFastFoward = android.graphics.drawable.Icon
          .createWithResource(activity.getApplicationContext(), R.drawable.exo_icon_fastforward);


      String packageName = activity.getPackageName();
      // The explicit package limits delivery to this app, and the extra carries the index the
      // receiver decodes.
      Intent intent = new Intent(mediaControlAction).setPackage(packageName)
          .putExtra("player_state", playbackStateIndex);
      Intent intentRewind =
          new Intent(mediaControlAction).setPackage(packageName)
              .putExtra("player_state", rewindAction);
      Intent intentFastForward =
          new Intent(mediaControlAction).setPackage(packageName)
              .putExtra("player_state", fastForwardAction);

      PendingIntent pendingIntent = PendingIntent
          .getBroadcast(activity.getApplicationContext(), playbackStateIndex, intent,
              PendingIntent.FLAG_IMMUTABLE);
      PendingIntent pendingIntentRewind = PendingIntent
          .getBroadcast(activity.getApplicationContext(), rewindAction, intentRewind,
              PendingIntent.FLAG_IMMUTABLE);
      PendingIntent pendingIntentFastForward = PendingIntent
          .getBroadcast(activity.getApplicationContext(), fastForwardAction, intentFastForward,
              PendingIntent.FLAG_IMMUTABLE);

      RemoteAction actionRewind =
          new RemoteAction(iconRewind, "", "", pendingIntentRewind);
      RemoteAction action = new RemoteAction(icon, "", "", pendingIntent);
      RemoteAction actionFF =
          new RemoteAction(iconFastFoward, "", "", pendingIntentFastForward);
      pipActions.add(actionRewind);
      // custom actions
      pipActions.add(action);
      pipActions.add(actionFF);

      paramsBuilder.setActions(pipActions);

      activity.setPictureInPictureParams(paramsBuilder.build());
    }
  }

  /**
   * Implemented by the enterPip method reference in register and handed to the centre controls.
   */
  public interface OnPipIconClickListener {
    boolean onClickedPipIcon();

  }

  /**
   * Handles the custom media-control action from the PiP buttons and ACTION_CLOSE_SYSTEM_DIALOGS,
   * which may auto-enter PiP.
   */
  public final class PipBroadcastReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
      if (intent == null) {
        return;
      }
      String action = getMediaControlAction();
      String payload = intent.getAction();
      if (action.equals(payload)) {
        // An intent with the right action but no "player_state" extra is ignored.
        if (intent.hasExtra("player_state")) {
          int controlType;
          BaseBundle bun = intent.getExtras();
          if (bun != null) {
            // A missing bundle falls back to playingState, which decodes as pause.
            controlType = bun.getInt("player_state", playingState);
          } else {
            controlType = playingState;
          }

          // Decoding: 0 pauses, 1 plays, 3 rewinds and 4 seeks forward; 2, the ad-break
          // placeholder, matches no branch and is ignored. The 0 action is sent while playing,
          // under the pause icon.
          if (controlType != playingReturnState) {
            //Play button from Android
            if (controlType == pausedReturnState) {
              getPlayer(PipManager.this).play();
            } else if (controlType == rewindAction) {
              getPlayer(PipManager.this).rewind();
            } else if (controlType == fastForwardAction) {
              // Adds 10.0 to the config's position, e.g. 42.5 seeks to 52.5.
              getPlayer(PipManager.this).seek(getPlayerLayout(PipManager.this).position + 10.0);
            }
          } else {
            // Pause button from Android
            getPlayer(PipManager.this).pause();
          }
        }
      } else {
        String action1 = intent.getAction();
        String action2 = Intent.ACTION_CLOSE_SYSTEM_DIALOGS;
        // Enters PiP only when auto-enter is allowed, the host lifecycle is not paused and PiP is
        // not already active.
        if (action1.equals(action2)) {
          if (isAutoEnterEnabled(PipManager.this)) {
            boolean paused = isLifecyclePaused(PipManager.this);
            if (!paused && !isInPipMode()) {
              enterPip();
            }
          }
        }
      }
    }
  }
}
