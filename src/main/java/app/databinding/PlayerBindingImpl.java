/*
 * Binds the player screen layout. mapBindings puts the root ConstraintLayout in slot 0 and the
 * player view, episode header, logo, play-pause control and spinner in slots 1 to 5. The header
 * and the root go up to ConstraintViewBinding as contentView and contentLayout. The other four are
 * cast into locals, which checks their types when the binding is built. After the root is tagged,
 * invalidateAll marks the binding dirty and schedules the rebind that executeBindings finishes by
 * clearing the flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.welveza.android.widget.ImageView;
import com.jwplayer.pub.view.JWPlayerView;

import nz.co.valralor.vod.ui.widget.LoadingSpinnerWithText;
import nz.co.valralor.vod.ui.widget.MWImageView;

public final class PlayerBindingImpl extends ConstraintViewBinding {
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.valralor.android.tv.R.id.player_view, 1);
    sViewsWithIds.put(com.valralor.android.tv.R.id.episode_header, 2);
    sViewsWithIds.put(com.valralor.android.tv.R.id.player_logo, 3);
    sViewsWithIds.put(com.valralor.android.tv.R.id.player_play_pause_control, 4);
    sViewsWithIds.put(com.valralor.android.tv.R.id.player_spinner, 5);
  }

  /**
   * All bits are set, so hasPendingBindings reports dirty until executeBindings clears them.
   */
  public long mDirtyFlags = -1;

  public PlayerBindingImpl(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots cover the root plus ids 1 to 5.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private PlayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 2, the episode header, becomes contentView as a plain View; slot 0 becomes
    // contentLayout.
    super(bindingComponent, root, (View) bindings[2], ((ConstraintLayout) bindings[0]));
    MWImageView playerLogo = (MWImageView) bindings[3];
    ImageView playPauseControl = (ImageView) bindings[4];
    LoadingSpinnerWithText playerSpinner = (LoadingSpinnerWithText) bindings[5];
    JWPlayerView playerView = (JWPlayerView) bindings[1];
    // contentLayout is slot 0, the root, so this clears the root's plain tag. The R.id.dataBinding
    // tag set next is a keyed tag and is stored separately.
    contentLayout.setTag(null);
    root.setTag(com.valralor.android.tv.R.id.dataBinding, this);
    invalidateAll();
  }

  // Clears the dirty flags.
  @Override
  public void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }

  // Reports whether any binding is still dirty.
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  // Marks every binding as dirty.
  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    // requestRebind() runs only after the lock is released.
    requestRebind();
  }
}
