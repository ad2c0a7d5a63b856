/*
 * Finishes a login from a BiConsumer callback. A non-null account updates the session user info,
 * then becomes LoggedIn on stateSubject and is pushed to accountSubject. A null account, an error
 * or a null accountSubject changes nothing, so a failed login leaves the state as it was.
 */
package app.account;

import nz.co.valralor.vod.App;
import nz.co.valralor.vod.models.account.MWAccount;

import fh.AccountState;

public final class LoginResultConsumer implements io.reactivex.rxjava3.functions.BiConsumer<Object, Object> {
   public final AccountManager manager;

   public LoginResultConsumer(AccountManager manager) {
      this.manager = manager;
   }

   @Override
   public final void accept(Object result, Object error) {
      MWAccount account = (MWAccount)result;
      Throwable throwable = (Throwable)error;
      AccountManager manager = this.manager;
      if (manager.accountSubject != null && account != null) {
         App.instance.userSession.setUserInfo(account.getUserInfo());
         AccountState.LoggedIn loggedIn = new AccountState.LoggedIn(account);
         manager.stateSubject.onNext(loggedIn);
         manager.accountSubject.onNext(account);
      }
   }
}
