/*
 * Starts an account fetch from the Gigya client when a Single built on it is subscribed, passing
 * on the refresh flag and a callback that holds the emitter. The type only picks the callback
 * class: AccountEmitCallback for 0 and AccountFetchCallback for any other value. Each subscription
 * issues a new fetch.
 */
package app.account;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import nz.co.valralor.vod.App;
import nz.co.valralor.vod.models.account.MWAccount;

public final class AccountLoader implements SingleOnSubscribe<MWAccount> {
   public final int type;
   public final AccountManager manager;
   public final boolean refresh;

   public AccountLoader(AccountManager manager, boolean refresh, int type) {
      this.type = type;
      this.manager = manager;
      this.refresh = refresh;
   }

   @Override
   public final void subscribe(SingleEmitter<MWAccount> emitter) {
      int type = this.type;
      boolean refresh = this.refresh;
      AccountManager manager = this.manager;
      switch (type) {
         case 0: {
            manager.getClass();
            App.instance.getClass();
            // refresh is passed through unchanged; LoginHandler passes true when it restores a
            // session.
            App.instance.gigyaClient.getAccount(refresh, new AccountEmitCallback(emitter));
            return;
         }
         default: {
            manager.getClass();
            App.instance.getClass();
            App.instance.gigyaClient.getAccount(refresh, new AccountFetchCallback(emitter));
            return;
         }
      }
   }
}
