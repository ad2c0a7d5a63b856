package app.account2;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import app.hilt.Injector;
import nz.co.valralor.vod.ui.login.LoginActivity;

public final class LoginActivityInjector implements OnContextAvailableListener {
  public final InjectingActivity activity;

  public LoginActivityInjector(InjectingActivity activity) {
    this.activity = activity;
  }

  /** Injects the activity once, the first time a context becomes available. */
  @Override
  public final void onContextAvailable(Context context) {
    if (!activity.injected) {
      // The flag is set before injecting, so any later context callback on this instance skips
      // injection.
      activity.injected = true;
      // This cast throws if the generated component does not implement Injector.
      Injector injector = (Injector) activity.generatedComponent();
      LoginActivity loginActivity = (LoginActivity) activity;
      injector.inject();
    }
  }
}
