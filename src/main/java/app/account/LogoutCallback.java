package app.account;

import com.gigya.android.sdk.GigyaCallback;
import com.gigya.android.sdk.api.GigyaApiResponse;
import com.gigya.android.sdk.network.GigyaError;

import java.util.List;

import app.ads.Resource;
import fh.AccountState;

import nz.co.valralor.vod.App;
import nz.co.minonia.common.model.Show;

public final class LogoutCallback extends GigyaCallback<GigyaApiResponse> {

    public final AccountManager viewModel;

    public LogoutCallback(AccountManager viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Logout errors are dropped, so nothing is cleared and the state is not reset.
     */
    @Override
    public void onError(GigyaError gigyaError) {
    }

    @Override
    public void onSuccess(GigyaApiResponse gigyaApiResponse) {
        // Reset the cached show list
        VodApi vodApi = App.instance.getVodApi();
        Resource<List<Show>> emptyShows = new Resource<>(null, null, 7);
        vodApi.showsSubject.onNext(emptyShows);

        // Local user data is cleared only after the server confirms logout.
        App.instance.userSession.setUserInfo(null);
        App.instance.getPreferenceStore().prefs.edit().putBoolean("key_is_enable_push_notification", false).apply();
        App.instance.getPreferenceStore().prefs.edit().putBoolean("key_has_prompted_enable_push_notification", false).apply();
        // clear() wipes every key in this store, including the two flags written just above.
        App.instance.getPreferenceStore().prefs.edit().clear().apply();

        // Idle is emitted last, after caches and preferences are reset.
        viewModel.stateSubject.onNext(AccountState.Idle.INSTANCE);
    }
}
