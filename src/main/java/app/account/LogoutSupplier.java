/*
 * Starts a Gigya logout when called, hands the manager to LogoutCallback for the outcome, and
 * returns null as its value.
 */
package app.account;

import nz.co.valralor.vod.App;

public final class LogoutSupplier implements io.reactivex.rxjava3.functions.Supplier<Object> {
   public final AccountManager manager;

   public LogoutSupplier(AccountManager accountManager) {
      this.manager = accountManager;
   }

   @Override
   public final Object get() {
      AccountManager manager = this.manager;
      manager.getClass();
      App.instance.getClass();
      App.instance.gigyaClient.logout(new LogoutCallback(manager));
      return null;
   }
}
