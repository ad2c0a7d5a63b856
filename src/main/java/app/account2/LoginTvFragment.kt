/*
 * Runs a full-screen login dialog for TV, with typing done on an on-screen TVKeyboard instead of
 * the system keyboard. The AccountViewModel holds the shared state: its `state` decides which
 * field keys go to, and its LiveData events drive the loading animation, error dialogs and
 * closing. Keyboard callbacks edit the active field and then re-check the login button. Child
 * TvAlertDialog answers come back through onButtonClick and start RxJava chains that save or log
 * out the account, then report the outcome on the main thread.
 */
package app.account2

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider

import com.welveza.android.widget.EditText
import com.valralor.android.tv.R

import animation.EditTextAnimations
import app.databinding.LoginBaseBinding
import app.dialog.ButtonClickListener
import app.dialog.DismissListener
import app.dialog.TvAlertDialog
import util.ViewUtils
import validation.InputValidation

import nz.co.valralor.vod.App
import app.account.FinalizeRegistrationSupplier
import app.account.GigyaRequest
import app.account.LoginResultConsumer
import app.account.LogoutSupplier
import com.google.gson.Gson
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiConsumer
import nz.co.valralor.vod.models.account.MWAccount
import nz.co.valralor.vod.ui.util.TVKeyboard

/**
 * Fragment that is used by the TV app flavour to represent a Login screen.
 */
class LoginTvFragment : DialogFragment(), DismissListener, ButtonClickListener {

    /**
     * Set in onCreate and binding in onCreateView; reading either earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: AccountViewModel
    lateinit var binding: LoginBaseBinding

    /**
     * Remembers which field to reselect when the keyboard regains focus while the state is NONE;
     * it starts as NONE and is changed only by the keyboard's enter and special-characters
     * callbacks.
     */
    private var focusedField = AccountViewModel.Mode.NONE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Observers below use the fragment, not its view, as lifecycle owner, and LiveData
        // delivers only once the fragment is started, after onCreateView has set binding.
        viewModel = ViewModelProvider(this).get(AccountViewModel::class.java)
        viewModel.navigationEvent.observe(this) {
            when (it) {
                AccountViewModel.Navigation.BACK -> {
                    App.eventListener.onLoginClosed()
                    // The dialog's onBackPressed is overridden in onCreateDialog, so this goes
                    // through the activity's back dispatcher rather than simply closing the
                    // dialog.
                    dialog?.onBackPressed()
                }
                else -> {
                    // Do nothing
                }
            }
        }
        // Each error message opens a dialog tagged "generic", which onButtonClick does not handle,
        // so its button only closes it.
        viewModel.errorMessage.observe(this) {
            TvAlertDialog.Factory.show(childFragmentManager, TvAlertDialog.Configuration2(title = getString(R.string.error_login_title_tv), body = it, primaryButtonText = getString(R.string.dialog_ok)), "generic")
        }
        viewModel.codeExpiredEvent.observe(this) {
            // Tagged "expired" so that onButtonClick restarts the Facebook sign-in when this
            // dialog's button is pressed.
            TvAlertDialog.Factory.show(childFragmentManager, TvAlertDialog.Configuration2(title = getString(R.string.error_facebook_code_expired_title), body = getString(R.string.error_facebook_code_expired_body), primaryButtonText = getString(R.string.error_facebook_code_expired_get_new_code)), "expired")
        }
        viewModel.loading.observe(this) { isLoading ->
            val loadingView = binding.loadingAnimation
            if (isLoading == true) {
                loadingView.visibility = View.VISIBLE
                // Resetting progress before cancel and play makes the animation start from its
                // beginning each time loading turns on.
                loadingView.progress = 0f
                loadingView.cancelAnimation()
                loadingView.playAnimation()
            } else {
                loadingView.visibility = View.GONE
                loadingView.cancelAnimation()
            }
        }
        // The EMAIL and PASSWORD branches are mirror images: each selects one field and its label,
        // clears the other, and sets the keyboard for that field; NONE leaves the view as it is.
        viewModel.state.observe(this) { mode ->
            when (mode) {
                AccountViewModel.Mode.EMAIL -> {
                    // Set email to focused.
                    binding.emailEdit.isSelected = true
                    binding.emailLabel.isSelected = true
                    binding.passwordEdit.isSelected = false
                    binding.passwordLabel.isSelected = false

                    // Update the header text on the keyboard.
                    binding.keyboard.setNavBtnText(R.string.key_next)

                    // Display the common domain buttons.
                    binding.keyboard.setLoginDomainVisibility(true)

                    // Hide password show/hide button
                    binding.keyboard.setPasswordToggleVisibility(false)
                }
                AccountViewModel.Mode.PASSWORD -> {
                    // Set password to focused.
                    binding.passwordEdit.isSelected = true
                    binding.passwordLabel.isSelected = true
                    binding.emailEdit.isSelected = false
                    binding.emailLabel.isSelected = false

                    // Update the header text on the keyboard.
                    binding.keyboard.setNavBtnText(R.string.key_previous)

                    // Hide the domain buttons.
                    binding.keyboard.setLoginDomainVisibility(false)

                    // Show password show/hide button
                    binding.keyboard.setPasswordToggleVisibility(true)
                }
                else -> {
                    // Do nothing
                }
            }
        }
        // Must run here, before onCreateDialog, because that method builds the Dialog with the
        // `theme` this sets.
        setStyle(STYLE_NO_FRAME, R.style.AppTheme_TVDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back presses inside the dialog are passed to the activity's OnBackPressedDispatcher.
        return object : Dialog(requireActivity(), theme) {
            override fun onBackPressed() {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Setting lifecycleOwner lets the binding's expressions follow LiveData while the fragment
        // is alive.
        binding = LoginBaseBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = this@LoginTvFragment
        }

        // Add custom fonts.
        binding.signUpButton.typeface = Typeface.createFromAsset(requireContext().assets, "fonts/redhatdisplaybold.ttf")

        // Defaults to the email mode when you first enter the screen.
        viewModel.state.value = AccountViewModel.Mode.EMAIL

        // Add domain buttons
        binding.keyboard.run {
            // Each row is added into a container found in the keyboard's root view; the two rows
            // that list key_show_hide_password and key_next_prev must exist before those ids are
            // looked up below.
            addKeyRow(rootView.findViewById<View>(R.id.login_domain_buttons) as LinearLayout, R.layout.view_search_keyboard_cell_small, listOf("@gmail.com", "@xtra.co.nz", "@hotmail.co.nz"), null, false)
            addKeyRow(rootView.findViewById<View>(R.id.password_visibility_toggle) as LinearLayout, R.layout.view_keyboard_button_right, listOf(context.getString(R.string.key_password_show)), listOf(R.id.key_show_hide_password), false)
            addKeyRow(rootView.findViewById<View>(R.id.login_navigation) as LinearLayout, R.layout.view_keyboard_button_left, listOf(context.getString(R.string.key_next)), listOf(R.id.key_next_prev), true)
            addKeyRow(rootView.findViewById<View>(R.id.login_clear) as LinearLayout, R.layout.view_keyboard_button_right, listOf(context.getString(R.string.key_clear)), listOf(R.id.key_clear), true)
            // The `!!` lookups make onCreateView throw NullPointerException if any of these views
            // is missing from the layout.
            loginDomainButtons = rootView.findViewById<LinearLayout>(R.id.login_domain_buttons)!!
            nextPrevButton = rootView.findViewById<com.welveza.android.widget.TextView>(R.id.key_next_prev)!!
            passwordToggleButton = rootView.findViewById<com.welveza.android.widget.TextView>(R.id.key_show_hide_password)!!

        }

        viewModel.run {
            // Listeners.
            binding.backButton.setOnClickListener(AccountClickListener(this@LoginTvFragment, 0))
            binding.backButton.typeface = Typeface.createFromAsset(requireContext().assets, "fonts/redhatdisplaybold.ttf")

            // Stops the system soft keyboard from showing when a field takes focus, so text comes
            // only from the TVKeyboard callbacks.
            binding.emailEdit.showSoftInputOnFocus = false
            binding.passwordEdit.showSoftInputOnFocus = false

            binding.emailEdit.onFocusChangeListener = FocusChangeListener(this@LoginTvFragment, 3)
            binding.passwordEdit.onFocusChangeListener = FocusChangeListener(this@LoginTvFragment, 0)
            binding.forgotPasswordButton.setOnClickListener(ResetOrSignInClickListener(this@LoginTvFragment, 0))

            // One listener instance is shared by the three buttons.
            FocusChangeListener(this@LoginTvFragment, 1).apply {
                binding.facebookButton.onFocusChangeListener = this
                binding.loginButton.onFocusChangeListener = this
                binding.forgotPasswordButton.onFocusChangeListener = this
            }

            binding.keyboard.keyFocusListener = (object : TVKeyboard.KeyFocusListener {
                override fun onFocusChanged(hasFocus: Boolean) {
                    // Only restores the remembered field when nothing is active, so an existing
                    // EMAIL or PASSWORD state is kept.
                    if (hasFocus && viewModel.state.value == AccountViewModel.Mode.NONE) {
                        viewModel.state.value = focusedField
                    }
                }
            })

            binding.keyboard.keyClickListener = (object : TVKeyboard.KeyClickListener {
                override fun onEnterPressed() {
                    // toggleMode switches the view model's state; focusedField records PASSWORD
                    // for later restores, and onSpecialCharactersToggled records EMAIL.
                    viewModel.toggleMode()
                    focusedField = AccountViewModel.Mode.PASSWORD
                }

                override fun onTextEntered(text: CharSequence) {
                    // With state NONE there is no active field and the text is dropped, but the
                    // submit button is still re-checked.
                    getActiveEditText(this@LoginTvFragment)?.run {
                        // Appends to the existing Editable in place instead of replacing the text.
                        this.text?.apply { append(text) }
                        EditTextAnimations.animateEditText(this)
                    }
                    updateSubmitButton(this@LoginTvFragment)
                }

                override fun onBackspacePressed() {
                    getActiveEditText(this@LoginTvFragment)?.run {
                        setText(text?.run {
                            // Drops the last character: length 5 gives limit 4 and keeps the first
                            // four; length 0 gives −1, clamped to 0, so an empty field stays
                            // empty; a null text becomes "".
                            val limit = (length - 1).let { if (it > length) length else it }.let { if (it < 0) 0 else it }
                            subSequence(0, limit)
                        } ?: "")
                        EditTextAnimations.animateEditText(this)
                    }
                    updateSubmitButton(this@LoginTvFragment)
                }

                // Clears only the active field.
                override fun onDismiss() {
                    getActiveEditText(this@LoginTvFragment)?.run {
                        setText("")
                        EditTextAnimations.animateEditText(this)
                    }
                    updateSubmitButton(this@LoginTvFragment)
                }

                override fun onCapsChanged(enabled: Boolean) {
                    // When enabled, the password is shown in plain text with the visibility_on
                    // icon; otherwise it is masked and the visibility_off icon is shown.
                    binding.passwordEdit.transformationMethod = if (enabled) {
                        HideReturnsTransformationMethod.getInstance()
                    } else {
                        PasswordTransformationMethod.getInstance()
                    }

                    val visibilityIcon = if (enabled) {
                        R.drawable.visibility_on
                    } else {
                        R.drawable.visibility_off
                    }

                    val passwordEdit = binding.passwordEdit
                    val iconDrawable: Drawable? = if (visibilityIcon > 0) passwordEdit.context.getDrawable(visibilityIcon) else null
                    ViewUtils.setEndDrawable(passwordEdit, iconDrawable, true)
                }

                override fun onSpecialCharactersToggled() {
                    viewModel.toggleMode()
                    focusedField = AccountViewModel.Mode.EMAIL
                }
            })

            // Both clicks on the login button and focus on it go through the same fragment-bound
            // listener classes as the other buttons.
            binding.loginButton.setOnClickListener(ResetOrSignInClickListener(this@LoginTvFragment, 1))
            binding.facebookButton.setOnClickListener(AccountClickListener(this@LoginTvFragment, 1))
        }

        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Tells the parent fragment first if it is a DismissListener, otherwise the activity; if
        // neither is, nobody is told.
        super.onDismiss(dialog)
        (parentFragment as? DismissListener
                ?: activity as? DismissListener)?.onDialogDismissed(this)
    }

    /**
     * Dismissals of this fragment's own child dialogs need no action.
     */
    override fun onDialogDismissed(dialog: DialogFragment) {
    }

    override fun onStart() {
        super.onStart()
        getDialog()?.run {
            // Fills the screen and replaces the window background with a translucent black
            // drawable, so the screen behind shows through.
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            val background = ColorDrawable(resources.getColor(R.color.background_black_translucent))
            window?.setBackgroundDrawable(background)
        }
    }

    override fun onButtonClick(dialog: TvAlertDialog, which: Int) {
        // Dispatch is by the child dialog's tag; any tag other than "pending_tc" and "expired" is
        // ignored.
        when (dialog.tag) {
            "pending_tc" -> {
                // Terms and conditions dialog: accepting saves the account info, otherwise the user is signed out.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    viewModel.run {
                        // Marked accepted before `account.data` is serialised below, so the saved
                        // data already carries the acceptance; moving this later would save the
                        // old value.
                        userProfile.data?.acceptedTermsAndConditions = true
                        val accountRepository = repository
                        val account = userProfile
                        val params = HashMap<String, Any?>()
                        params["regToken"] = account.regToken
                        val profile = account.profile
                        // A null profile is sent as an empty string; otherwise its fields go into
                        // a flat string map as JSON. Any null field becomes the text "null"
                        // through toString(), and gender uses single(), which throws for an empty
                        // or multi-character value.
                        params["profile"] = if (profile == null) {
                            ""
                        } else {
                            val gson = Gson()
                            val hashMap = HashMap<String, String>()
                            hashMap["zip"] = profile.zip.toString()
                            hashMap["email"] = profile.email.toString()
                            hashMap["lastName"] = profile.lastName.toString()
                            hashMap["firstName"] = profile.firstName.toString()
                            hashMap["gender"] = profile.gender?.let { it.single() }.toString()
                            hashMap["birthYear"] = profile.birthYear.toString()
                            gson.toJson(hashMap)
                        }
                        params["data"] = accountRepository.gson.toJson(account.data)
                        params["regSource"] = "SampleVodApp"

                        // Save the account info, then finalize the registration, which answers the
                        // account, and deliver the result on the main thread. The account is only
                        // asked for after the save completes.
                        val saveRequest = Single.create(GigyaRequest("accounts.setAccountInfo", params))
                        // ignoreElement drops the save's result and keeps only its completion or
                        // error; defer runs FinalizeRegistrationSupplier only when the save
                        // completes, so a failed save skips finalisation.
                        val savedAccount = saveRequest.ignoreElement()
                            .andThen(Single.defer(FinalizeRegistrationSupplier(accountRepository, account)))
                        // The subscription goes into the view model's disposables, so the view
                        // model owns it, not the fragment.
                        disposables.add(
                            savedAccount.observeOn(AndroidSchedulers.mainThread())
                                .doOnSubscribe { loading.value = true }
                                .doAfterSuccess {
                                    // doAfterSuccess runs after LoginResultConsumer has received
                                    // the account, so the result is handled before the dialog
                                    // closes.
                                    loading.value = false
                                    navigationEvent.value = AccountViewModel.Navigation.BACK
                                }
                                .doOnError { error ->
                                    loading.value = false
                                    // doOnError runs before the consumer gets the error, and the
                                    // message shows in a "generic" error dialog.
                                    errorMessage.value = error.message
                                }
                                .subscribe(LoginResultConsumer(accountRepository) as BiConsumer<in MWAccount?, in Throwable?>)
                        )
                    }
                } else {
                    // Declining the terms signs the user out.
                    viewModel.run {
                        // The sign-out event fires at once, before the logout below has finished.
                        App.instance.eventListener.onSignOut()

                        val accountRepository = repository
                        // On completion the dialog closes through the BACK event; on failure the
                        // loading view is hidden and the error is shown.
                        disposables.add(
                            Completable.fromSupplier(LogoutSupplier(accountRepository))
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnSubscribe { loading.value = true }
                                .subscribe({
                                    loading.value = false
                                    navigationEvent.value = AccountViewModel.Navigation.BACK
                                }, { error ->
                                    loading.value = false
                                    errorMessage.value = error.message
                                })
                        )
                    }
                }
            }
            "expired" -> {
                // Response to the code-expired dialog: the Facebook sign-in starts again, with a
                // new code.
                viewModel.facebookSignIn()
            }
        }
    }

    /**
     * The helpers take the fragment as a parameter so the keyboard callbacks can reach its binding
     * and view model.
     */
    companion object {

        const val DEFAULT_VALUE = 0

        private fun getActiveEditText(fragment: LoginTvFragment): EditText? {
            // Only EMAIL and PASSWORD map to a field; NONE or a null state gives null, which the
            // keyboard callbacks treat as "no field".
            return when (fragment.viewModel.state.value) {
                AccountViewModel.Mode.EMAIL -> fragment.binding.emailEdit
                AccountViewModel.Mode.PASSWORD -> fragment.binding.passwordEdit
                else -> null
            }
        }

        private fun updateSubmitButton(fragment: LoginTvFragment) {
            fragment.binding.run {
                // Both fields must pass InputValidation to enable login; otherwise the button is
                // disabled and drawn at half opacity.
                val isEnabled = InputValidation.isValid(emailEdit.string) && InputValidation.isValid(passwordEdit.string)
                loginButton.isEnabled = isEnabled
                loginButton.alpha = if (isEnabled) 1F else .5F
            }
        }
    }
}
