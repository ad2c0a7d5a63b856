package app.ui.bindings;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.longtailvideo.jwplayer.R;

/**
 * Shows the playlist's "more videos" layout.
 */
public final class MoreVideosView extends ConstraintLayout {

  /**
   * Constructor for {@link MoreVideosView}
   *
   * @param context the {@link Context}
   */
  public MoreVideosView(Context context) {
    super(context, null, 0);
    // Inflates with this view as root, so the layout's children are attached directly to it.
    View.inflate(context, R.layout.components_playlist_more_videos_view, this);
  }
}
