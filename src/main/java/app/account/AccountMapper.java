/*
 * Maps values in Rx chains, with the type choosing the mapping and target holding what that
 * mapping needs. Type 0 parses a Gigya response into an MWAccount with the manager's gson. Type 1
 * turns an account state into a watch history request. Any other type turns a MediaState's current
 * position into whole seconds. Each case casts the value to the type it expects, so a mismatch
 * fails with ClassCastException.
 */
package app.account;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;
import nz.co.minonia.common.model.WatchStateHistory;
import com.gigya.android.sdk.api.GigyaApiResponse;
import com.google.common.base.Optional;

import java.util.concurrent.TimeUnit;

import accounts.AccountService;

import nz.co.valralor.vod.models.account.MWAccount;
import nz.co.valralor.vod.ui.video.TvVideoPlayerActivity;
import nz.co.minonia.common.model.state.MediaState;

import fh.AccountState;

public final class AccountMapper implements Function<Object, Object> {
   public final int type;
   public final Object target;

   public AccountMapper(Object target, int type) {
      this.type = type;
      this.target = target;
   }

   @Override
   public final Object apply(Object value) {
      int type = this.type;
      Object target = this.target;
      switch(type) {
      case 0:
         AccountManager manager = (AccountManager)target;
         GigyaApiResponse response = (GigyaApiResponse)value;
         manager.getClass();
         String json = response.asJson();
         return (MWAccount)manager.gson.fromJson(json, MWAccount.class);
      case 1:
         AccountManager accountManager = (AccountManager)target;
         AccountState state = (AccountState)value;
         accountManager.getClass();
         Single<Optional<WatchStateHistory>> result;
         // Only a logged-in state fetches history; any other state yields an absent Optional at
         // once, so downstream always gets one item and no network call is made.
         if (state instanceof AccountState.LoggedIn) {
            Single<WatchStateHistory> source = ((AccountService)accountManager.api).getAccountInfo();
            source.getClass();
            result = source.map(Optional::of);
         } else {
            result = Single.just(Optional.absent());
         }

         return result;
      default:
         MediaState mediaState = (MediaState)target;
         Long tick = (Long)value;
         int flag = TvVideoPlayerActivity.defaultFlag;
         // The position is truncated to seconds, so 90500 ms gives 90.
         return (int)TimeUnit.MILLISECONDS.toSeconds(mediaState.calculateCurrentPositionMs());
      }
   }
}
