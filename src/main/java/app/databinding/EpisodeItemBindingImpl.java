/*
 * Binds one episode item layout into a seven-slot array. Slot 0 is the root ConstraintLayout, and
 * slots 1 to 6 hold the image, progress, watched overlay, click area, name and air date. Only the
 * click area and the watched overlay reach ThreeViewBinding's constructor. The constructor then
 * clears the root's plain tag, records this binding on the root and calls invalidateAll, which
 * sets the dirty flag and requests the rebind that executeBindings later clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.welveza.android.widget.TextView;

import nz.co.valralor.vod.ui.widget.MWImageView;

public final class EpisodeItemBindingImpl extends ThreeViewBinding {
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.valralor.android.tv.R.id.episode_image, 1);
    sViewsWithIds.put(com.valralor.android.tv.R.id.episode_progress, 2);
    sViewsWithIds.put(com.valralor.android.tv.R.id.episode_watchedOverlay, 3);
    sViewsWithIds.put(com.valralor.android.tv.R.id.episode_clickArea, 4);
    sViewsWithIds.put(com.valralor.android.tv.R.id.episode_name, 5);
    sViewsWithIds.put(com.valralor.android.tv.R.id.episode_air_date, 6);
  }

  /**
   * All bits are set, so hasPendingBindings reports dirty until executeBindings clears them.
   */
  public long mDirtyFlags = -1;

  public EpisodeItemBindingImpl(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven slots cover slot 0 plus the highest id slot, 6.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  private EpisodeItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 4 (the click area) is passed as a plain View and slot 3 (the watched overlay) as an
    // ImageView, in that order.
    super(bindingComponent, root, (View) bindings[4], (ImageView) bindings[3]);
    // These casts into locals check, while the binding is built, that the layout has a TextView,
    // MWImageView and ProgressBar at those ids. A mismatch throws ClassCastException.
    TextView airDate = (TextView) bindings[6];
    MWImageView episodeImage = (MWImageView) bindings[1];
    TextView episodeName = (TextView) bindings[5];
    ProgressBar episodeProgress = (ProgressBar) bindings[2];
    ((ConstraintLayout) bindings[0]).setTag(null);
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
    requestRebind();
  }
}
