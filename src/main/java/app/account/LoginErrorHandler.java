package app.account;

import errors.ApiException;
import errors.ErrorCode;

import nz.co.valralor.vod.App;

import state.AccountState;

public final class LoginErrorHandler implements fe.g_2 {
   public final AccountManager manager;
   public final ce.c_2 emitter;

   public LoginErrorHandler(AccountManager manager, le.a_2.a_3 emitter) {
      this.manager = manager;
      this.emitter = emitter;
   }

   @Override
   public final void accept(Object value) {
      Throwable error = (Throwable)value;
      AccountManager manager = this.manager;
      manager.getClass();
      if (error instanceof ApiException) {
         error.printStackTrace();
         ErrorCode errorCode = ((ApiException)error).errorCode;
         // An unauthorised user is logged out instead of failing the login.
         if (errorCode == ErrorCode.GIGYA_UNAUTHORISED_USER) {
            // Stored preferences are cleared before the Gigya logout. Then the state becomes
            // LoggedOut and the emitter completes rather than failing.
            App.instance.getPreferenceStore().preferences.edit().clear().apply();
            App.instance.getClass();
            App.instance.gigyaClient.logout();
            manager.stateSubject.onNext(AccountState.LoggedOut.INSTANCE);
            ((le.a_2.a_3)this.emitter).a();
         } else {
            ((le.a_2.a_3)this.emitter).b(error);
         }
      }

   }
}
