package com.longtailvideo.jwplayer.pip;

import android.app.Activity;
import android.graphics.Rect;
import android.util.Rational;

/**
 * Picture-in-Picture control for one registered activity at a time.
 */
public interface PipController {

  /**
   * Enter Picture-in-Picture (PiP) mode.
   *
   * @return true if PiP mode is entered successfully.
   */
  boolean enterPip();

  /**
   * Exit Picture-in-Picture (PiP) mode.
   *
   * @return true if PiP mode was exited.
   */
  boolean exitPip();

  /**
   * Allows auto entering PiP mode.
   *
   * @param autoEnter If it is set to true, the player enters PiP mode automatically.
   */
  void setAutoEnterAllowed(boolean autoEnter);

  /**
   * Returns whether the app is currently in PiP mode.
   *
   * @return true if PiP is available and enabled, otherwise false.
   */
  boolean isInPipMode();

  void setControlsEnabled(boolean enabled);

  void setAspectRatio(Rational aspectRatio);

  void setSourceRectHint(Rect bounds);

  /**
   * Must be called with an activity before enterPip or exitPip can act. In PipManager a null
   * activity detaches everything.
   */
  public boolean register(Activity activity, androidx.appcompat.app.ActionBar appCompatActivity);
}
