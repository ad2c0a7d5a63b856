/*
 * Returns on each call a Single that sends Gigya's accounts.finalizeRegistration with the
 * account's registration token and parses the response into an MWAccount with the manager's gson.
 * Single.create is lazy, so nothing is sent until the Single is subscribed, and each subscription
 * sends the request again.
 */
package app.account;

import java.util.HashMap;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Supplier;

import nz.co.valralor.vod.models.account.MWAccount;

public final class FinalizeRegistrationSupplier implements Supplier<Single<MWAccount>> {
   public final AccountManager accountManager;
   public final MWAccount account;

   public FinalizeRegistrationSupplier(AccountManager accountManager, MWAccount account) {
      this.accountManager = accountManager;
      this.account = account;
   }

   @Override
   public final Single<MWAccount> get() {
      AccountManager manager = this.accountManager;
      manager.getClass();
      HashMap<String, Object> params = new HashMap<>();
      params.put("regToken", this.account.getRegToken());
      GigyaRequest request = new GigyaRequest("accounts.finalizeRegistration", params);
      Single<com.gigya.android.sdk.api.GigyaApiResponse> source = Single.create(request);
      AccountMapper mapper = new AccountMapper(manager, 0);
      return source.map(response -> (MWAccount) mapper.apply(response));
   }
}
