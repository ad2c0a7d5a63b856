package ui.controls;

import android.webkit.WebView;
import androidx.lifecycle.Lifecycle;

import com.longtailvideo.jwplayer.core.bridge.EventBridge;
import com.longtailvideo.jwplayer.core.webbridge.CueBridge;
import com.longtailvideo.jwplayer.ima.ImaAdsManager;

import player.config.PlayerConfig;

/**
 * Stand-in for the player SDK's merged task class; the kinds the app runs: 0 gives the controls
 * manager its config, 1 attaches an event bridge to the web view, 2 has the cue bridge hand on the
 * web core's cues, 5 has the IMA ads manager observe the lifecycle, 20 tells
 * a listener that the player is set up.
 */
public final class ControlsDispatchTask implements Runnable {
    private final int kind;
    private final Object target;
    private final Object argument;

    public ControlsDispatchTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        if (kind == 0) {
            ((CastControlsManager) target).config = (PlayerConfig) argument;
        } else if (kind == 1) {
            EventBridge.attachTo((EventBridge) target, (WebView) argument);
        } else if (kind == 2) {
            CueBridge.dispatchCues((CueBridge) target, (String) argument);
        } else if (kind == 5) {
            ImaAdsManager.initLifecycle((Lifecycle) argument, (ImaAdsManager) target);
        } else if (kind == 20) {
            ((player.Player2.InitializedListener) target).onPlayerInitialized((player.Player2) argument);
        }
    }
}
