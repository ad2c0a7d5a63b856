package app.account;

import com.google.gson.Gson;

import adapter.ApiCallAdapterFactory;
import app.config.UserSession;
import app.api.AppParamsService;
import remote.ApiClient;

import nz.co.valralor.vod.App;
import nz.co.minonia.common.model.AppParams;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import retrofit2.converter.gson.GsonConverterFactory;

@Deprecated
public final class AppParamsRepository extends ApiClient<AppParamsService> {
  public BehaviorSubject<AppParams> appParamsSubject;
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
        Schedulers.io());
    App.instance.userSession.getClass();
    // The platform name is stored on the session as soon as the repository is built.
    UserSession.savedKey = platform;
  }

  public final Single<AppParams> fetchAppParams() {
    // The check and the replacement share one lock so concurrent callers end up with the same
    // subject.
    synchronized (this) {
      // A subject that ended in an error is replaced so the params can be fetched again.
      if (appParamsSubject == null || appParamsSubject.hasThrowable()) {
        appParamsSubject = BehaviorSubject.create();
      }
    }

    // Every call starts a new request, even when a value is already held. The session copy is
    // written before the emit, so subscribers that read UserSession already see these params; a
    // failure ends the subject with the error.
    BehaviorSubject<AppParams> subject = appParamsSubject;
    api.getAppParams()
        .subscribe(
            params -> {
              UserSession.appParams = params;
              subject.onNext(params);
            },
            subject::onError);

    // Callers receive only the subject's first item.
    return appParamsSubject.firstOrError();
  }
}
