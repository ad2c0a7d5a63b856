package app.account;

import nz.co.valralor.vod.App;
import nz.co.valralor.vod.models.account.MWAccount;

import state.AccountState;

public final class LoginResultConsumer implements fe.b_2 {
   public final AccountManager manager;

   public LoginResultConsumer(AccountManager manager) {
      this.manager = manager;
   }

   @Override
   public final void accept(Object result, Object error) {
      MWAccount account = (MWAccount)result;
      Throwable throwable = (Throwable)error;
      AccountManager manager = this.manager;
      // Nothing happens on error or before accountSubject exists. The state becomes LoggedIn
      // before the account is pushed.
      if (manager.accountSubject != null && account != null) {
         App.instance.userSession.updateUserInfo(account.getUserInfo());
         AccountState.LoggedIn loggedIn = new AccountState.LoggedIn(account);
         manager.stateSubject.onNext(loggedIn);
         manager.accountSubject.onNext(account);
      }
   }
}
