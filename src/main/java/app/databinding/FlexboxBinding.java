package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;

public final class FlexboxBinding extends SingleViewBinding {
  public long mDirtyFlags = -1L;

  public FlexboxBinding(androidx.databinding.b_2 _bindingComponent, View _root) {
    // Passes no id map and 1 to Y. The only slot read is 0, the root FlexboxLayout.
    this(_bindingComponent, _root, ViewDataBinding.Y(_bindingComponent, _root, 1, null, null));
  }

  private FlexboxBinding(androidx.databinding.b_2 _bindingComponent, View _root, Object[] _bindings) {
    // The same FlexboxLayout is handed to the parent and then has its tag cleared.
    super(_bindingComponent, _root, (FlexboxLayout) _bindings[0]
        );
    ((FlexboxLayout) _bindings[0]).setTag(null);
    _root.setTag(com.valralor.android.tv.R.ResourceIds.dataBinding, this);
    this.W();
  }

  @Override
  public final void R() {
    synchronized(this) {
        mDirtyFlags = 0L;
    }
  }

  @Override
  public final boolean U() {
    synchronized(this) {
      if (mDirtyFlags != 0L) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final void W() {
    synchronized(this) {
        mDirtyFlags = 1L;
    }
    Z();
  }
}
