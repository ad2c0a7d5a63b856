/*
 * Keeps an audio-track submenu view in step with observed values, and the mode fixed at
 * construction decides how each value is handled. Mode 0 treats the value as a Boolean and shows
 * the view only while both it and the enabled value read through d are true. Any other mode treats
 * the value as the selected AudioTrack2 and checks the button mapped to it.
 */
package app.ui.bindings;

import com.jwplayer.ui.views.AudiotracksSubmenuView;
import java.util.Objects;

import audio.AudioTrack2;

/**
 * Observer that updates an {@link AudiotracksSubmenuView}; {@code mode} selects which value it handles.
 */
public final class AudiotracksCheckObserver implements androidx.lifecycle.Observer {
  public final AudiotracksSubmenuView view;
  public final int mode;

  public AudiotracksCheckObserver(AudiotracksSubmenuView view, int i) {
    this.mode = i;
    this.view = view;
  }

  @Override
  public final void onChanged(Object obj) {
    int mode2 = mode;
    AudiotracksSubmenuView audiotracksSubmenuView = view;
    switch (mode2) {
      case 0:
        Boolean bool = (Boolean) obj;
        int i = AudiotracksSubmenuView.g;
        audiotracksSubmenuView.getClass();
        boolean booleanValue = Objects.requireNonNullElse((Boolean) obj, false);
        boolean booleanValue2 = Objects.requireNonNullElse(audiotracksSubmenuView.d.enabled.getValue(), true);
        // Null input counts as false and a null enabled value counts as true. So input true with
        // enabled unset gives 0 (VISIBLE), and null input gives 8 (GONE).
        audiotracksSubmenuView.setVisibility((booleanValue2 && booleanValue) ? 0 : 8);
        return;
      default:
        AudioTrack2 audioTrack = (AudioTrack2) obj;
        int i2 = AudiotracksSubmenuView.g;
        // The listener is removed while the checked button changes, and on every path f is set
        // back as the listener at the end.
        audiotracksSubmenuView.setOnCheckedChangeListener(null);
        if (audioTrack != null) {
          Integer num = (Integer) audiotracksSubmenuView.idsByItem.get(audioTrack);
          if (num != null) {
            audiotracksSubmenuView.check(num);
          } else {
            audiotracksSubmenuView.clearCheck();
          }
        } else {
          audiotracksSubmenuView.clearCheck();
        }
        audiotracksSubmenuView.setOnCheckedChangeListener(audiotracksSubmenuView.f);
        return;
    }
  }
}
