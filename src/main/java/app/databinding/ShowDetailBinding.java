/*
 * Binds the show detail screen. mapBindings fills thirteen slots, with the root ConstraintLayout
 * at 0 and twelve id'd views at 1 to 12. SingleViewBinding2 receives the description divider at
 * slot 9, and the other eleven mapped views are only cast, so a layout whose view class differs
 * fails during construction. The constructor then clears the root's tag, stores the binding on the
 * root and calls invalidateAll. The dirty flag goes from -1 to 1 there, and executeBindings sets
 * it to 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.welveza.android.widget.Button;
import com.welveza.android.widget.TextView;

import nz.co.valralor.vod.ui.util.AutoEllipsizeTextView;
import nz.co.valralor.vod.ui.util.CompressibleVerticalLayout;
import nz.co.valralor.vod.ui.widget.MWImageView;

public final class ShowDetailBinding extends SingleViewBinding2 {
  public static final SparseIntArray indexByViewId = new SparseIntArray();

  /**
   * Starts at -1 so that hasPendingBindings is true before invalidateAll runs.
   */
  public long mDirtyFlags = -1L;

  static {
    // Twelve ids fill slots 1 to 12. The 13 passed to mapBindings leaves slot 0 for the root
    // ConstraintLayout.
    indexByViewId.put(com.valralor.android.tv.R.id.show_heroGuide, 1);
    indexByViewId.put(com.valralor.android.tv.R.id.show_textGuide, 2);
    indexByViewId.put(com.valralor.android.tv.R.id.show_heroImage, 3);
    indexByViewId.put(com.valralor.android.tv.R.id.show_heroSynopsisContainer, 4);
    indexByViewId.put(com.valralor.android.tv.R.id.show_title, 5);
    indexByViewId.put(com.valralor.android.tv.R.id.show_subtitle, 6);
    indexByViewId.put(com.valralor.android.tv.R.id.show_desc, 7);
    indexByViewId.put(com.valralor.android.tv.R.id.button_more, 8);
    indexByViewId.put(com.valralor.android.tv.R.id.show_descDivider, 9);
    indexByViewId.put(com.valralor.android.tv.R.id.show_availability, 10);
    indexByViewId.put(com.valralor.android.tv.R.id.show_lengthInfo, 11);
    indexByViewId.put(com.valralor.android.tv.R.id.show_watchlistButton, 12);
  }

  public ShowDetailBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root) {
    // 13 slots cover the root and slots 1 to 12, and must stay one above the highest slot read.
    this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 13, null, indexByViewId));
  }

  private ShowDetailBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
    // Slot 9 is show_descDivider, which becomes contentView.
    super(_bindingComponent, _root, (View) _bindings[9]);
    // Views mapped by the layout but not kept as fields
    Button moreButton = (Button) _bindings[8];
    TextView availabilityText = (TextView) _bindings[10];
    AutoEllipsizeTextView descText = (AutoEllipsizeTextView) _bindings[7];
    // Slots 1 and 2 hold the two Guidelines, show_heroGuide and show_textGuide.
    Guideline heroGuide = (Guideline) _bindings[1];
    MWImageView heroImage = (MWImageView) _bindings[3];
    // Slot 4 is show_heroSynopsisContainer, cast to CompressibleVerticalLayout.
    CompressibleVerticalLayout heroSynopsisContainer = (CompressibleVerticalLayout) _bindings[4];
    TextView lengthInfoText = (TextView) _bindings[11];
    TextView subtitleText = (TextView) _bindings[6];
    Guideline textGuide = (Guideline) _bindings[2];
    TextView titleText = (TextView) _bindings[5];
    // watchlistButton is an AppCompatButton while moreButton is the welveza Button. Each cast must
    // match the layout's class, or construction throws ClassCastException.
    AppCompatButton watchlistButton = (AppCompatButton) _bindings[12];
    ((ConstraintLayout) _bindings[0]).setTag(null);
    // Keys the binding on the root with the dataBinding id.
    _root.setTag(com.valralor.android.tv.R.id.dataBinding, this);
    this.invalidateAll();
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
        // There are no variables to bind, so clearing the flag ends the pending state.
        mDirtyFlags = 0L;
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0L) {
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
    // Requests the rebind after the lock is released.
    requestRebind();
  }
}
