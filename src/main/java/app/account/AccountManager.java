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

import state.AccountState;

public final class AccountManager extends ApiClient<AccountService> {

  public final bf.a_2<AccountState> stateSubject = bf.a_2.a(AccountState.Initial.INSTANCE);
  public bf.a_2<MWAccount> accountSubject;
  public final bf.b_2<Boolean> loggedInSubject = new bf.b_2<>();
  public final Gson gson;

  @SuppressLint("CheckResult")
  public AccountManager(
      String baseUrl,
      GsonBuilder builder,
      ApiCallAdapterFactory callAdapterFactory) {
    // The converter given to the API client is built before the MWData deserializer is registered,
    // so only the gson field below decodes MWData with MWDataDeserializer.
    super(
        baseUrl,
        callAdapterFactory,
        AccountService.class,
        GsonConverterFactory.create(builder.create()),
        af.a_2.a);
    builder.registerTypeAdapter(MWData.class, new MWDataDeserializer());
    this.gson = builder.create();
  }
}
