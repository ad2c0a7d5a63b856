package app.account;

import com.google.gson.Gson;

import adapter.ApiCallAdapterFactory;
import app.config.UserSession;
import handlers.ErrorConsumer;
import app.api.AppParamsService;
import remote.ApiClient;

import nz.co.valralor.vod.App;
import nz.co.minonia.common.model.AppParams;

import retrofit2.converter.gson.GsonConverterFactory;

@Deprecated
public final class AppParamsRepository extends ApiClient<AppParamsService> {
  public bf.a_2<AppParams> appParamsSubject;
  public final String platform = "androidtv";

  public AppParamsRepository(
      String baseUrl,
      Gson gson,
      ApiCallAdapterFactory callAdapterFactory) {
    super(
        baseUrl,
        callAdapterFactory,
        AppParamsService.class,
        GsonConverterFactory.create(gson),
        af.a_2.c);
    App.instance.userSession.getClass();
    // The platform name is stored on the session as soon as the repository is built.
    UserSession.savedKey = platform;
  }

  public final ce.y_2<AppParams> fetchAppParams() {
    // The check and the replacement share one lock so concurrent callers end up with the same
    // subject.
    synchronized (this) {
      // A subject that ended in an error is replaced so the params can be fetched again.
      if (appParamsSubject == null
          || appParamsSubject.b.get() instanceof ve.h_2.b_2) {
        appParamsSubject = new bf.a_2<>(null);
      }
    }

    // Every call starts a new request, even when a value is already held; results arrive through
    // SwitchConsumer type 0.
    api.getAppParams()
        .g()
        .doOnError(new ErrorConsumer(this, 1))
        .subscribe(new SwitchConsumer(this, 0));

    // Callers receive only the subject's first item.
    return appParamsSubject.firstOrError();
  }
}
