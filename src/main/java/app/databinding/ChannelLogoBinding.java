/*
 * Binds a row with a channel logo and show details. mapBindings fills five slots: slot 0 is the
 * root ConstraintLayout, and indexByViewId puts the logo image, logo text, show start and show
 * name in slots 1 to 4. PlainViewBinding stores no child views, so each mapped view is only cast,
 * which checks that the layout uses the expected class. The dirty flag goes from -1 to 1 in the
 * constructor's invalidateAll and to 0 in executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.welveza.android.widget.TextView;

import nz.co.valralor.vod.ui.widget.MWImageView;

public final class ChannelLogoBinding extends PlainViewBinding {
  public static final SparseIntArray indexByViewId = new SparseIntArray();

  public long mDirtyFlags = -1L;

  static {
    indexByViewId.put(com.valralor.android.tv.R.id.channel_logo, 1);
    indexByViewId.put(com.valralor.android.tv.R.id.channel_logo_text, 2);
    indexByViewId.put(com.valralor.android.tv.R.id.show_start, 3);
    indexByViewId.put(com.valralor.android.tv.R.id.show_name, 4);
  }

  public ChannelLogoBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root) {
    // The 5 passed to mapBindings spans slot 0, the root ConstraintLayout, and slots 1 to 4 from
    // indexByViewId.
    this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 5, null, indexByViewId));
  }

  private ChannelLogoBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
    // Passes no child views up, since PlainViewBinding keeps only the root.
    super(_bindingComponent, _root);
    // Views mapped by the layout but not kept as fields
    MWImageView channelLogo = (MWImageView) _bindings[1];
    TextView channelLogoText = (TextView) _bindings[2];
    TextView showName = (TextView) _bindings[4];
    TextView showStart = (TextView) _bindings[3];
    ((ConstraintLayout) _bindings[0]).setTag(null);
    _root.setTag(com.valralor.android.tv.R.id.dataBinding, this);
    // Marks the binding dirty and schedules its first bind through requestRebind.
    this.invalidateAll();
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0L;
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0L) {
        // Any nonzero value, whether -1 or 1, counts as a pending bind.
        return true;
      }
    }
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1L;
    }
    requestRebind();
  }
}
