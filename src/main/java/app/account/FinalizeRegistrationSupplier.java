package app.account;

import java.util.HashMap;

import nz.co.valralor.vod.models.account.MWAccount;

public final class FinalizeRegistrationSupplier implements fe.q_2 {
   public final AccountManager accountManager;
   public final MWAccount account;

   public FinalizeRegistrationSupplier(AccountManager accountManager, MWAccount account) {
      this.accountManager = accountManager;
      this.account = account;
   }

   @Override
   public final Object get() {
      AccountManager manager = this.accountManager;
      manager.getClass();
      // The registration token of the pending account is the only parameter sent.
      HashMap params = android.support.v4.media.e_2.n("regToken", this.account.getRegToken());
      com.braze.ui.inappmessage.c_2 request = new com.braze.ui.inappmessage.c_2("accounts.finalizeRegistration", params);
      qe.a_2 source = new qe.a_2<>(request);
      // AccountMapper type 0 turns the response into an MWAccount using the manager's gson.
      AccountMapper mapper = new AccountMapper(manager, 0);
      return new qe.j_2<>(source, mapper);
   }
}
