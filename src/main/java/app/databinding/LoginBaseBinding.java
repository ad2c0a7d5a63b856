/*
 * Abstract holder for the login screen's fourteen views, passed in by a subclass constructor and
 * kept in final fields. inflate inflates login_base and returns a LoginBinding, whose constructor
 * maps the view tree and supplies these references in this constructor's parameter order. Callers
 * reach the screen's buttons, edit fields, keyboard and loading animation through these fields,
 * typed as the layout declares them.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.welveza.android.widget.Button;
import com.welveza.android.widget.EditText;

import nz.co.valralor.vod.ui.util.TVKeyboard;

public abstract class LoginBaseBinding extends ViewDataBinding {
  /**
   * Assigned 0 in the static block.
   */
  public static final int DEFAULT_FLAG;

  public final View bgBubbles;

  /**
   * backButton and signUpButton are android.widget.TextView, while emailLabel and passwordLabel
   * use the welveza TextView.
   */
  public final TextView backButton;

  public final Button forgotPasswordButton;

  public final Button loginButton;

  public final TextView signUpButton;

  public final EditText emailEdit;

  public final EditText passwordEdit;

  public final TVKeyboard keyboard;

  public final LottieAnimationView loadingAnimation;

  public final com.welveza.android.widget.TextView emailLabel;

  public final Button facebookButton;

  public final com.welveza.android.widget.TextView passwordLabel;

  /**
   * keyboardContainer and loginContainer are plain Views, so the layout may use any view class for
   * them.
   */
  public final View keyboardContainer;

  public final View loginContainer;

  static {
    DEFAULT_FLAG = 0;
  }

  /** Inflates the login layout and binds its views. */
  public static LoginBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // The binding component is null, and the result is the concrete LoginBinding built over the
    // inflated view.
    return new LoginBinding(null, inflater.inflate(com.valralor.android.tv.R.layout.login_base, root, attachToRoot));
  }

  /**
   * LoginBinding passes slots 1, 2, 10, 15, 9, 6, 8, 14, 16, 5, 12, 7, 13 and 3 in this parameter
   * order.
   */
  public LoginBaseBinding(Object _bindingComponent, View _root, View bgBubbles, TextView backButton,
      Button forgotPasswordButton, Button loginButton, TextView signUpButton,
      EditText emailEdit, EditText passwordEdit, TVKeyboard keyboard,
      LottieAnimationView loadingAnimation, com.welveza.android.widget.TextView emailLabel,
      Button facebookButton, com.welveza.android.widget.TextView passwordLabel,
      View keyboardContainer, View loginContainer) {
    // Passes 0 as the local field count, so no observable fields are tracked.
    super(_bindingComponent, _root, 0);
    this.bgBubbles = bgBubbles;
    this.backButton = backButton;
    this.forgotPasswordButton = forgotPasswordButton;
    this.loginButton = loginButton;
    this.signUpButton = signUpButton;
    this.emailEdit = emailEdit;
    this.passwordEdit = passwordEdit;
    this.keyboard = keyboard;
    this.loadingAnimation = loadingAnimation;
    this.emailLabel = emailLabel;
    this.facebookButton = facebookButton;
    this.passwordLabel = passwordLabel;
    this.keyboardContainer = keyboardContainer;
    this.loginContainer = loginContainer;
  }
}
