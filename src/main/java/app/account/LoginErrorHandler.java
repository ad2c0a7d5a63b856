/*
 * Handles a failed session restore for a Completable. A Gigya unauthorised-user error becomes a
 * logout that completes normally. Any other error, including one that is not a BaseError, fails
 * the emitter.
 */
package app.account;

import ih.BaseError;
import ih.ErrorCode;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.functions.Consumer;

import nz.co.valralor.vod.App;

import fh.AccountState;

public final class LoginErrorHandler implements Consumer<Throwable> {
   public final AccountManager manager;
   public final CompletableEmitter emitter;

   public LoginErrorHandler(AccountManager manager, CompletableEmitter emitter) {
      this.manager = manager;
      this.emitter = emitter;
   }

   @Override
   public final void accept(Throwable value) {
      Throwable error = (Throwable)value;
      AccountManager manager = this.manager;
      manager.getClass();
      if (error instanceof BaseError) {
         error.printStackTrace();
         ErrorCode errorCode = ((BaseError)error).code;
         // An unauthorised user is logged out instead of failing the login.
         if (errorCode == ErrorCode.GIGYA_UNAUTHORISED_USER) {
            // Stored preferences are cleared and the Gigya session is ended before LoggedOut is
            // pushed, so observers of the new state find no saved user data in memory.
            App.instance.getPreferenceStore().prefs.edit().clear().apply();
            App.instance.getClass();
            App.instance.gigyaClient.logout();
            manager.stateSubject.onNext(AccountState.LoggedOut.INSTANCE);
            this.emitter.onComplete();
         } else {
            // tryOnError does not throw when the Completable is already disposed; the error is
            // then dropped instead of going to RxJava's global handler.
            this.emitter.tryOnError(error);
         }
      } else {
         this.emitter.tryOnError(error);
      }

   }
}
