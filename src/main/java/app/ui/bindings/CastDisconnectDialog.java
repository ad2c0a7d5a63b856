/*
 * Builds a dialog from a layout that names the cast device in use. Clicking the disconnect text
 * stops casting and closes the dialog, and clicking cancel only closes it. The view model passed
 * in supplies the device name and the stop call, and the dialog drops it once it leaves its
 * window.
 */
package app.ui.bindings;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.longtailvideo.jwplayer.R;

import app.playback.PlaybackStateViewModel;

/**
 * Dialog that offers to disconnect from the cast device currently playing.
 */
public final class CastDisconnectDialog extends Dialog {
  public static final int DEFAULT_VALUE;

  static {
    DEFAULT_VALUE = 0;
  }

  public PlaybackStateViewModel castController;

  public CastDisconnectDialog(Context context, PlaybackStateViewModel castController) {
    super(context);
    this.castController = castController;
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.components_cast_disconnect_dialog);
    findViewById(R.id.cast_dialog_disconnect_tv).setOnClickListener(v -> {
      castController.stopCasting();
      dismiss();
    });
    findViewById(R.id.cast_dialog_cancel_tv).setOnClickListener(v -> dismiss());

    final TextView playingOnTextView= (TextView) findViewById(R.id.cast_dialog_playing_on_tv);
    final String defaultName = getContext().getResources().getString(R.string.jw_cast_default_device_name_text);
    final String playingOnFormat = getContext().getResources().getString(R.string.jw_cast_playing_on_text);
    // The current value of the casting menu state is cast to String. When it is null, the default
    // device name resource fills the format instead.
    final String deviceName = (String) castController.getCastingMenuState().getValue();
    playingOnTextView.setText(String.format(playingOnFormat, (deviceName != null) ? deviceName : defaultName));

    Window window = getWindow();
    // getWindow can return null, so the background is set only when a window exists.
    if (window != null) {
      // Transparent window background
      window.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
  }

  @Override
  public final void onDetachedFromWindow() {
    super.onDetachedFromWindow();

    castController = null;
  }
}
