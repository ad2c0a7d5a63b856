/*
 * Binds the login screen. mapBindings fills seventeen slots: the root ConstraintLayout at 0 and
 * sixteen id'd views at 1 to 16. Fourteen go to LoginBaseBinding as fields, while the header text
 * and the divider text are only cast. The constructor then clears the root's tag, stores the
 * binding on the root and calls invalidateAll. mDirtyFlags moves from -1 to 1 to 0 as
 * invalidateAll and executeBindings run.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.welveza.android.widget.Button;
import com.welveza.android.widget.EditText;

import nz.co.valralor.vod.ui.util.TVKeyboard;

public final class LoginBinding extends LoginBaseBinding {
  /**
   * Keyed by layout view id; each value is the index into the array that mapBindings builds.
   */
  public static final SparseIntArray indexByViewId = new SparseIntArray();

  /**
   * Starts at -1 so hasPendingBindings is true from construction.
   */
  public long mDirtyFlags = -1L;

  static {
    // Slots run from 1 to 16. The 17 passed to mapBindings must stay one above the highest, since loading
    // (16) is read.
    indexByViewId.put(com.valralor.android.tv.R.id.bg_bubbles, 1);
    indexByViewId.put(com.valralor.android.tv.R.id.button_back, 2);
    indexByViewId.put(com.valralor.android.tv.R.id.view_login_container, 3);
    indexByViewId.put(com.valralor.android.tv.R.id.login_text_header, 4);
    indexByViewId.put(com.valralor.android.tv.R.id.login_email_label, 5);
    indexByViewId.put(com.valralor.android.tv.R.id.edit_email, 6);
    indexByViewId.put(com.valralor.android.tv.R.id.login_password_label, 7);
    indexByViewId.put(com.valralor.android.tv.R.id.edit_password, 8);
    indexByViewId.put(com.valralor.android.tv.R.id.button_sign_up_direct_message, 9);
    indexByViewId.put(com.valralor.android.tv.R.id.button_forgot_password, 10);
    indexByViewId.put(com.valralor.android.tv.R.id.text_or_divider, 11);
    indexByViewId.put(com.valralor.android.tv.R.id.login_facebook_button, 12);
    indexByViewId.put(com.valralor.android.tv.R.id.view_keyboard_container, 13);
    indexByViewId.put(com.valralor.android.tv.R.id.keyboard, 14);
    indexByViewId.put(com.valralor.android.tv.R.id.button_login, 15);
    indexByViewId.put(com.valralor.android.tv.R.id.loading, 16);
  }

  public LoginBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root) {
    // 17 slots hold the root plus ids 1 to 16.
    this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 17, null, indexByViewId));
  }

  private LoginBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
    // For example, forgotPasswordButton takes slot 10 (button_forgot_password), loginButton slot
    // 15 (button_login), and signUpButton slot 9 (button_sign_up_direct_message). The slot list
    // must follow the base constructor's parameter order.
    super(_bindingComponent, _root, (View) _bindings[1], (TextView) _bindings[2], (Button) _bindings[10]
        , (Button) _bindings[15], (TextView) _bindings[9], (EditText) _bindings[6], (EditText) _bindings[8]
        , (TVKeyboard) _bindings[14], (LottieAnimationView) _bindings[16], (com.welveza.android.widget.TextView) _bindings[5]
        , (Button) _bindings[12], (com.welveza.android.widget.TextView) _bindings[7], (View) _bindings[13]
        , (View) _bindings[3]);
    // Views mapped by the layout but not kept as fields
    com.welveza.android.widget.TextView headerText = (com.welveza.android.widget.TextView) _bindings[4];
    // The cast to android.widget.TextView checks the divider's class even though no field keeps
    // it.
    TextView orDividerText = (TextView) _bindings[11];
    ((ConstraintLayout) _bindings[0]).setTag(null);
    // Stores this binding on the root under the dataBinding id.
    _root.setTag(com.valralor.android.tv.R.id.dataBinding, this);
    // Marks the binding dirty and requests the first bind.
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
