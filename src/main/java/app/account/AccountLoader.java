package app.account;

import nz.co.valralor.vod.App;

public final class AccountLoader implements ce.b0_2 {
   public final int type;
   public final AccountManager manager;
   public final boolean refresh;

   public AccountLoader(AccountManager manager, boolean refresh, int type) {
      this.type = type;
      this.manager = manager;
      this.refresh = refresh;
   }

   @Override
   public final void c(qe.a_2.a_3 emitter) {
      int type = this.type;
      boolean refresh = this.refresh;
      AccountManager manager = this.manager;
      // Both types fetch the account through the Gigya client with the same refresh flag; only the
      // callback that feeds the emitter differs.
      switch (type) {
         case 0: {
            manager.getClass();
            App.instance.getClass();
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
