/*
 * Runs the TV dashboard: a content pane swapped between fragments, plus a navigation bar of radio
 * buttons and login/profile controls. In onCreate, the DashboardNavigationViewModel is built first
 * and passed into DashboardViewModel's factory, and then two LiveData streams are observed.
 * viewState sets which header controls are shown, and destination events either replace the
 * content fragment and sync the radio selection, show a dialog, or start another activity. Button
 * clicks call into DashboardViewModel, which leads to those destinations. Dialog outcomes come
 * back through the listener callbacks and are routed by the tag string given when each dialog was
 * shown.
 */
package nz.co.valralor.vod.ui.dash

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.valralor.android.tv.R
import common.android.view.util.ViewUtils
import nz.co.valralor.vod.App
import nz.co.valralor.vod.DebugFlags
import nz.co.valralor.vod.data.profile.LoginState
import nz.co.valralor.vod.databinding.TvDashboardBinding
import nz.co.valralor.vod.feature.browse.CategoryBrowseFragment
import nz.co.valralor.vod.feature.dashboard.DashboardViewModelFactory
import nz.co.valralor.vod.feature.dialog.DialogButtonListener
import nz.co.valralor.vod.feature.dialog.DialogDismissListener
import nz.co.valralor.vod.feature.dialog.DialogUtils
import nz.co.valralor.vod.feature.help.HelpFragment
import nz.co.valralor.vod.feature.login.LoginDialogFragment
import nz.co.valralor.vod.feature.navigation.DashboardNavigationViewModel
import nz.co.valralor.vod.feature.navigation.Destination
import nz.co.valralor.vod.feature.search.SearchFragment
import nz.co.valralor.vod.feature.section.SectionFragment
import nz.co.valralor.vod.models.BroadcastMediaModelId
import nz.co.valralor.vod.ui.live.LiveTvFragment
import nz.co.valralor.vod.ui.live.LiveTVActivity
import nz.co.valralor.vod.ui.test.DebugMenuFragment
import nz.co.valralor.vod.ui.video.VideoPlayerActivity
import nz.co.valralor.vod.utils.RadioGroupUtils

/**
 * The tags passed to DialogUtils.show and LoginDialogFragment.show are the keys that
 * onDialogButtonClick and onLoginDialogDismiss match on, so a renamed tag must change in both
 * places.
 */
class TVDashboardActivity : AppCompatActivity(), DialogButtonListener, DialogDismissListener, LifecycleOwner {
    companion object {
    }

    private lateinit var binding: TvDashboardBinding
    private lateinit var viewModel: DashboardViewModel
    /**
     * Activity-scoped and used only to trigger a refresh in onResume.
     */
    private val dashboardSharedViewModel: DashboardSharedViewModel by viewModels()

    /**
     * Filled by a safe cast, so if the layout's navigationButtons is not a RadioGroup, every block
     * guarded by radioGroup?. is skipped: no click wiring, no checked state, no focus.
     */
    private var radioGroup: RadioGroup? = null

    /**
     * Only SectionDestination adds a back-stack entry, and every top-level destination clears the
     * stack. Back therefore pops sections one at a time and then, on a top-level screen, asks to
     * exit.
     */
    override fun onBackPressed() {
        val supportFragmentManager = supportFragmentManager
        if (supportFragmentManager.backStackEntryCount > 0) {
            super.onBackPressed()

        } else {
            // The positive choice returns through onDialogButtonClick with tag "exit_app".
            DialogUtils.show(
                supportFragmentManager,
                DialogUtils.DialogConfig(
                    title = getString(R.string.exit_confirmation_title),
                    positiveButton = getString(R.string.dashboard_logout_confirm_positive),
                    negativeButton = getString(R.string.dashboard_logout_confirm_negative)
                ),
                tag = "exit_app"
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_dashboard_tv)

        // Obtained first because DashboardViewModelFactory needs it; both view models are scoped
        // to this activity.
        val navigationViewModel = ViewModelProviders.of(this).get(DashboardNavigationViewModel::class.java)
        viewModel = ViewModelProviders.of(this, DashboardViewModelFactory(navigationViewModel)).get(DashboardViewModel::class.java)
        radioGroup = binding.navigation.navigationButtons as? RadioGroup
        // Update screen on state change
        viewModel.viewState.observe(this, Observer {
            // A null state is treated like Loading, so before any data arrives the login button is
            // shown and the profile and greeting are hidden.
            when (it) {
                null,
                DashboardViewState.Loading -> {
                    ViewUtils.setVisible(true, binding.navigation.loginButton)
                    ViewUtils.setVisible(false, binding.navigation.profileButton, binding.navigation.greeting)
                }

                is DashboardViewState.Error -> {
                    // Error hides login and profile but leaves the greeting's visibility as the
                    // previous state set it.
                    ViewUtils.setVisible(false, binding.navigation.loginButton)
                    ViewUtils.setVisible(false, binding.navigation.profileButton)
                }

                is DashboardViewState.Greeting -> {
                    ViewUtils.setVisible(false, binding.navigation.loginButton)
                    ViewUtils.setVisible(true, binding.navigation.profileButton, binding.navigation.greeting)
                    binding.navigation.greeting!!.setFormattedText(R.string.dashboard_greeting, it.name)
                }
            }
        })

        // Process view model actions
        navigationViewModel.destination.observe(this, Observer {
            // A null value or an event already consumed returns early, so redelivery of the last
            // value does not navigate a second time.
            val action = it?.getContentIfNotHandled() ?: return@Observer
            val content: Fragment
            var checkedButtonId: Int? = null
            // The defaults push the new content onto the back stack on top of the current screen;
            // top-level destinations override both flags.
            var clearBackStack = false
            var addFragmentToBackStack = true

            when (action) {
                is Destination.SectionDestination -> {
                    content = SectionFragment.newInstance(action.section)
                    // A section opens from within the current tab, so whichever nav button is
                    // checked stays checked. If none is, the group is cleared below.
                    checkedButtonId = radioGroup?.checkedRadioButtonId
                }

                is Destination.BrowseDestination -> {
                    content = CategoryBrowseFragment.newInstance(action.category)
                    checkedButtonId = R.id.dashboard_browse
                    clearBackStack = true
                    addFragmentToBackStack = false
                }

                is Destination.CategoryDestination -> {
                    content = CategoryBrowseFragment.newInstance()
                    checkedButtonId = R.id.dashboard_browse
                    clearBackStack = true
                    addFragmentToBackStack = false
                }

                is Destination.HomeDestination -> {
                    content = HomeFragment()
                    checkedButtonId = R.id.dashboard_home
                    clearBackStack = true
                    addFragmentToBackStack = false
                }

                is Destination.SearchDestination -> {
                    content = SearchFragment()
                    checkedButtonId = R.id.dashboard_search
                    clearBackStack = true
                    addFragmentToBackStack = false
                }

                is Destination.LoginDestination -> {
                    LoginDialogFragment().show(supportFragmentManager, "login")
                    // Runs the dialog's add transaction now instead of later; returning skips the
                    // fragment swap and radio sync.
                    supportFragmentManager.executePendingTransactions()
                    return@Observer
                }

                is Destination.LogoutDestination -> {
                    DialogUtils.show(
                        supportFragmentManager,
                        DialogUtils.DialogConfig(
                            title = getString(R.string.settings_log_out),
                            message = getString(R.string.settings_log_out_confirm),
                            positiveButton = getString(R.string.dashboard_logout_confirm_positive),
                            negativeButton = getString(R.string.dashboard_logout_confirm_negative)
                        ),
                        tag = "logout"
                    )

                    return@Observer
                }

                is Destination.PlayVideoDestination -> {
                    // Launches another activity and leaves this back stack and the nav selection
                    // unchanged.
                    startActivity(VideoPlayerActivity.createIntent(this, action.video))
                    return@Observer
                }

                is Destination.PendingLoginDestination -> {
                    // The dialog shows the pending login's code. Its button reply reaches
                    // onPendingLoginConfirmed whatever the which value is.
                    DialogUtils.show(
                        supportFragmentManager,
                        DialogUtils.DialogConfig(
                            title = getString(R.string.dashboard_pending_login_title),
                            message = getString(R.string.dashboard_pending_login_body),
                            footer = getString(R.string.dashboard_pending_login_footer),
                            positiveButton = getString(R.string.dashboard_pending_login_login),
                            code = action.pendingLogin.code
                        ),
                        tag = "pending_login"
                    )

                    return@Observer
                }

                is Destination.LiveDestination -> {
                    content = LiveTvFragment()
                    // If the binding has no live button, checkedButtonId stays null and the radio
                    // group is cleared.
                    checkedButtonId = binding.navigation.liveButton?.id
                    clearBackStack = true
                    addFragmentToBackStack = false
                }

                is Destination.WatchLiveDestination -> {
                    val id = BroadcastMediaModelId.create(action.broadcast)
                    val logo = action.broadcast.logo
                    startActivity(LiveTVActivity.createIntent(this, id, logo))
                    return@Observer
                }

                is Destination.HelpDestination -> {
                    content = HelpFragment()
                    checkedButtonId = R.id.dashboard_help
                    clearBackStack = true
                    addFragmentToBackStack = false
                }
                else -> throw IllegalStateException("Unknown destination: $action")
            }

            // popBackStackImmediate returns false once nothing is left to pop, so the empty loop
            // pops every entry synchronously before the replace. For example, home then two
            // sections gives two entries, and both are gone before browse is committed.
            if (clearBackStack) {
                while (supportFragmentManager.popBackStackImmediate());
            }

            val transaction = supportFragmentManager.beginTransaction()
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            // This container is the one onResume checks to decide whether to refresh.
            transaction.replace(R.id.dashboard_content, content)
            if (addFragmentToBackStack) {
                transaction.addToBackStack(null)
            }
            transaction.commit()

            // Keeps the nav bar in step with the content, including when navigation came from the
            // view model and not from a click. Focus moves to the selected button for D-pad use.
            radioGroup?.let {
                if (checkedButtonId != null) {
                    it.check(checkedButtonId)
                    // RadioGroupUtils gives the child position of the checked id, and that child
                    // takes focus.
                    it.getChildAt(RadioGroupUtils.indexOfChildWithId(it, checkedButtonId)).requestFocus()
                } else {
                    it.clearCheck()
                }
            }
        })

        // One shared listener maps each button id to a view-model call; an id not listed is
        // ignored.
        val navButtonClickListener = View.OnClickListener {
            when (it.id) {
                R.id.dashboard_home -> viewModel.showHome()
                R.id.dashboard_browse -> viewModel.showBrowse()
                R.id.dashboard_help -> viewModel.showHelp()
                R.id.dashboard_login -> viewModel.showLogin()
                R.id.dashboard_live -> viewModel.showLive()
                R.id.dashboard_search -> viewModel.showSearch()
            }
        }

        radioGroup?.apply {
            intArrayOf(
                R.id.dashboard_home, R.id.dashboard_browse,
                R.id.dashboard_search, R.id.dashboard_live,
                R.id.dashboard_help, R.id.dashboard_help
            ).forEach {
                // The lookup searches only inside the radio group.
                findViewById<View>(it).setOnClickListener(navButtonClickListener)
            }
        }

        // The login button sits outside the radio group, so it is wired separately.
        binding.navigation.loginButton?.setOnClickListener { viewModel.showLogin() }
        if (DebugFlags.enabled) {
            // When DebugFlags is enabled, a long press on login opens the debug menu as a guided
            // step and consumes the event.
            binding.navigation.loginButton?.setOnLongClickListener {
                GuidedStepSupportFragment.add(supportFragmentManager, DebugMenuFragment())
                true
            }
        }
        binding.navigation.profileButton?.setOnClickListener { viewModel.showProfile() }
    }

    override fun onResume() {
        super.onResume()

        // Skipped until some destination has put a fragment in the content pane.
        if (supportFragmentManager.findFragmentById(R.id.dashboard_content) != null) {
            dashboardSharedViewModel.refresh()
        }
    }

    /**
     * Routed by the dialog's tag. The logout and exit branches act only on BUTTON_POSITIVE, and
     * tags not listed, such as "generic", do nothing.
     */
    override fun onDialogButtonClick(dialog: DialogFragment, which: Int) {
        when (dialog.tag) {
            "pending_login" -> viewModel.onPendingLoginConfirmed()
            "logout" -> if (which == DialogInterface.BUTTON_POSITIVE) viewModel.logout()
            "exit_app" -> if (which == DialogInterface.BUTTON_POSITIVE) {
                // Calls the default back handling directly, because this class's onBackPressed
                // would just show the exit dialog again when the stack is empty.
                super.onBackPressed()
            }
        }
    }

    /**
     * A success dialog is shown only when the dismissed dialog is the login one and the profile
     * broker already reports LoggedIn. A cancelled or failed login shows nothing, and the name
     * comes from the logged-in profile.
     */
    override fun onLoginDialogDismiss(dialog: DialogFragment) {
        val profileBroker = App.getInstance().profileBroker
        val state = profileBroker.peekLoginState()
        if (dialog.tag == "login" && state is LoginState.LoggedIn) {
            DialogUtils.show(
                supportFragmentManager,
                DialogUtils.DialogConfig(
                    title = getString(R.string.dashboard_login_success_title),
                    message = getString(R.string.dashboard_login_success_body_with_name, state.profile.name),
                    positiveButton = getString(R.string.dashboard_login_success_continue)
                ),
                tag = "generic"
            )
        }
    }

}
