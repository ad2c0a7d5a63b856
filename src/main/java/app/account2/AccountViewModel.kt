package app.account2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.account.AccountLoginCallback
import app.account.AccountManager
import app.account.LoginHandler
import app.account.LoginResultConsumer
import com.gigya.android.sdk.GigyaCallback
import com.gigya.android.sdk.api.GigyaApiResponse
import com.gigya.android.sdk.network.GigyaError
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.BiConsumer
import nz.co.valralor.vod.App
import nz.co.valralor.vod.models.account.MWAccount

/**
 * The login screen's state: which field the keyboard types into, the sign-in request and what the
 * screen shows of it.
 */
class AccountViewModel : ViewModel() {

    /** The field the on-screen keyboard types into. */
    enum class Mode { NONE, EMAIL, PASSWORD }

    enum class Navigation { BACK }

    val state = MutableLiveData(Mode.NONE)
    val navigationEvent = MutableLiveData<Navigation>()
    val errorMessage = MutableLiveData<String>()
    val codeExpiredEvent = MutableLiveData<Unit>()
    val loading = MutableLiveData(false)

    val repository: AccountManager = App.accountApi

    /** The account the sign-in published: one pending registration, while its terms are asked. */
    val userProfile: MWAccount get() = repository.accountSubject.value!!
    val disposables = CompositeDisposable()

    /** Moves the keyboard between the email and password fields. */
    fun toggleMode() {
        state.value = if (state.value == Mode.EMAIL) Mode.PASSWORD else Mode.EMAIL
    }

    /** Signs in with [email] and [password]; the screen closes once the account is signed in. */
    @Suppress("UNCHECKED_CAST")
    fun signIn(email: String, password: String) {
        loading.value = true
        val login = Single.create<MWAccount> { emitter ->
            App.instance.gigyaClient.login(email, password, AccountLoginCallback(emitter))
        }
        disposables.add(
            login
                .doAfterSuccess {
                    loading.value = false
                    App.eventListener.trackLogin()
                    navigationEvent.value = Navigation.BACK
                }
                .doOnError { error ->
                    loading.value = false
                    errorMessage.value = error.message
                }
                .subscribe(LoginResultConsumer(repository) as BiConsumer<in MWAccount?, in Throwable?>)
        )
    }

    /**
     * Signs in with Facebook (its device code on a TV), then restores the signed-in session, which
     * publishes the account; the screen closes once that is done.
     */
    fun facebookSignIn() {
        loading.value = true
        disposables.add(
            Completable.create(LoginHandler(repository, 1))
                .andThen(Completable.create(LoginHandler(repository, 0)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    loading.value = false
                    App.eventListener.trackLogin()
                    navigationEvent.value = Navigation.BACK
                }, { error ->
                    loading.value = false
                    errorMessage.value = error.message
                })
        )
    }

    /** Asks the sign-in service to mail a password reset link to [email]; a failure shows. */
    fun resetPassword(email: String) {
        App.instance.gigyaClient.forgotPassword(email, object : GigyaCallback<GigyaApiResponse>() {
            override fun onSuccess(result: GigyaApiResponse) {}

            override fun onError(error: GigyaError) {
                errorMessage.value = error.localizedMessage
            }
        })
    }

    override fun onCleared() {
        disposables.clear()
    }
}
