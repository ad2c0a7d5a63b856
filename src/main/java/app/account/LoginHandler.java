package app.account;

import com.gigya.android.sdk.Gigya;

import java.util.HashMap;

import nz.co.valralor.vod.App;

import state.AccountState;

public final class LoginHandler implements ce.e_2 {
   public final int type;
   public final AccountManager manager;

   public LoginHandler(AccountManager accountManager, int type) {
      this.type = type;
      this.manager = accountManager;
   }

   public final void a(le.a_2.a_3 callback) {
      int type = this.type;
      AccountManager manager = this.manager;
      // Type 0 restores a saved session; any other type starts a Facebook login.
      switch(type) {
      case 0:
         manager.getClass();
         // Services are initialised before the Gigya session is read.
         App.instance.initServices();

         // Only an existing, valid Gigya session can be restored.
         if (Gigya.getInstance().getSession() != null && Gigya.getInstance().getSession().isValid()) {
            // Type 1 with refresh true re-fetches the account; ShowLoadConsumer then sets LoggedIn
            // or LoggedOut and completes the callback.
            AccountLoader loader = new AccountLoader(manager, true, 1);
            qe.a_2 created = new qe.a_2<>(loader);
            ce.x_2 scheduler = be.b_2.a();
            ce.y_2 single = new qe.k_2<>(created, scheduler);
            ShowLoadConsumer onSuccess = new ShowLoadConsumer(0, manager, callback);
            LoginErrorHandler onError = new LoginErrorHandler(manager, callback);
            single.a(new ke.l_2<>(onSuccess, onError));
         } else {
            manager.stateSubject.onNext(AccountState.LoggedOut.INSTANCE);
         }
         return;
      default:
         manager.getClass();
         HashMap<String, Object> params = new HashMap<>();
         params.put("provider", "facebook");
         params.put("facebookReadPermissions", "public_profile,email");
         params.put("sessionExpiration", "-2");
         // TV devices use the device-auth login behaviour, while other devices use native login
         // with fallback.
         params.put("facebookLoginBehavior", App.instance.isTvDevice() ? q9.p.DEVICE_AUTH : q9.p.NATIVE_WITH_FALLBACK);
         App.instance.getClass();
         // The outcome goes to PendingRegistrationLoginCallback together with the same completion
         // callback.
         App.instance.gigyaClient.login("facebook", params, new PendingRegistrationLoginCallback(manager, callback));
      }
   }
}
