/*
 * Holds the account state streams and a Gson set up to read account payloads, on top of an API
 * client for AccountService whose calls run on the io scheduler. stateSubject starts at
 * AccountState.Initial, so a new subscriber always gets a current state at once. accountSubject
 * holds nothing until an account is pushed, and loggedInSubject replays nothing to late
 * subscribers.
 */
package app.account;

import android.annotation.SuppressLint;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import accounts.AccountService;
import adapter.ApiCallAdapterFactory;

import nz.co.valralor.vod.models.account.MWAccount;
import nz.co.valralor.vod.models.account.MWData;
import nz.co.valralor.vod.models.account.MWDataDeserializer;

import remote.ApiClient;

import retrofit2.converter.gson.GsonConverterFactory;

import fh.AccountState;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.subjects.PublishSubject;

public final class AccountManager extends ApiClient<AccountService> {

  public final BehaviorSubject<AccountState> stateSubject = BehaviorSubject.createDefault(AccountState.Initial.INSTANCE);
  public BehaviorSubject<MWAccount> accountSubject = BehaviorSubject.create();
  public final PublishSubject<Boolean> loggedInSubject = PublishSubject.create();
  public final Gson gson;

  @SuppressLint("CheckResult")
  public AccountManager(
      String baseUrl,
      GsonBuilder builder,
      ApiCallAdapterFactory callAdapterFactory) {
    super(
        baseUrl,
        callAdapterFactory,
        AccountService.class,
        GsonConverterFactory.create(builder.create()),
        Schedulers.io());
    // The MWData adapter is registered after the converter's Gson was already built, so only the
    // gson field, which parses account JSON, uses it; the Retrofit converter does not.
    builder.registerTypeAdapter(MWData.class, new MWDataDeserializer());
    this.gson = builder.create();
  }
}
