/*
 * Runs one of two login flows, chosen by type, when a Completable built on it is subscribed. Type
 * 0 starts the app services and restores an existing Gigya session: the account is fetched with
 * refresh on and observed on the main thread, ShowLoadConsumer sets LoggedIn or LoggedOut and
 * completes, and LoginErrorHandler handles failure. Without a valid session the state goes
 * straight to LoggedOut and the Completable completes. Any other type starts a Facebook login
 * through the Gigya client and hands the emitter to PendingRegistrationLoginCallback.
 */
package app.account;

import com.facebook.login.LoginBehavior;
import com.gigya.android.sdk.Gigya;

import java.util.HashMap;

import fh.AccountState;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import nz.co.valralor.vod.App;
import nz.co.valralor.vod.models.account.MWAccount;

public final class LoginHandler implements CompletableOnSubscribe {
   public final int type;
   public final AccountManager manager;

   public LoginHandler(AccountManager accountManager, int type) {
      this.type = type;
      this.manager = accountManager;
   }

   public final void subscribe(CompletableEmitter callback) {
      int type = this.type;
      AccountManager manager = this.manager;
      switch(type) {
      case 0:
         manager.getClass();
         // Starts the other services (tracking SDKs).
         App.instance.initServices();

         // Only an existing, valid Gigya session can be restored.
         if (Gigya.getInstance().getSession() != null && Gigya.getInstance().getSession().isValid()) {
            // Type 1 selects AccountFetchCallback, and true asks for a refreshed account.
            AccountLoader loader = new AccountLoader(manager, true, 1);
            Single<MWAccount> created = Single.create(loader);
            Scheduler scheduler = AndroidSchedulers.mainThread();
            Single<MWAccount> single = created.observeOn(scheduler);
            ShowLoadConsumer onSuccess = new ShowLoadConsumer(0, manager, callback);
            LoginErrorHandler onError = new LoginErrorHandler(manager, callback);
            single.subscribe(onSuccess, onError);
         } else {
            manager.stateSubject.onNext(AccountState.LoggedOut.INSTANCE);
            callback.onComplete();
         }
         return;
      default:
         manager.getClass();
         HashMap<String, Object> params = new HashMap<>();
         params.put("provider", "facebook");
         params.put("facebookReadPermissions", "public_profile,email");
         params.put("sessionExpiration", "-2");
         // On a TV the Facebook device-auth flow is used, where the user confirms the login on
         // another device.
         params.put("facebookLoginBehavior", App.instance.isTvDevice() ? LoginBehavior.DEVICE_AUTH : LoginBehavior.NATIVE_WITH_FALLBACK);
         App.instance.getClass();
         App.instance.gigyaClient.login("facebook", params, new PendingRegistrationLoginCallback(manager, callback));
      }
   }
}
