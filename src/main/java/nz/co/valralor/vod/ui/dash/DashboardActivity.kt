/*
 * Hosts the TV dashboard. It inflates the layout, builds the dashboard view model through a
 * factory, and shows or hides the navigation bar's greeting, title and subtitle as the login state
 * changes. Navigation items and header texts get click listeners. Back presses open confirmation
 * dialogs, and one callback handles every dialog by branching on its tag. On resume it signals the
 * events view model when content is already shown.
 */
package nz.co.valralor.vod.ui.dash

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.dashboard.actions.AppViewModelFactory
import app.databinding.KeyboardLayoutBinding
import app.account.LogoutSupplier
import app.dialog.ButtonClickListener
import app.dialog.DismissListener
import app.dialog.TvAlertDialog
import app.navigation.NavDestination
import app.navigation.NavigationViewModel
import com.valralor.android.tv.R
import dashboard.DashboardBaseActivity
import dashboard.DashboardClickListener
import dashboard.DashboardEventsViewModel
import focus.FocusManager
import util.ViewUtils
import nz.co.valralor.vod.App

class DashboardActivity : DashboardBaseActivity(), DismissListener, ButtonClickListener {

    private lateinit var binding: KeyboardLayoutBinding
    private val viewModel: DashboardEventsViewModel by viewModels<DashboardEventsViewModel>()
    /**
     * Set in onCreate; because it is lateinit, reading it before then throws.
     */
    private lateinit var oldDashboardViewModel: DashViewModel
    private var navRadioGroup: RadioGroup? = null

    override fun onDialogDismissed(dialog: DialogFragment) {
    }

    /**
     * Dispatches on the tag the dialog was shown with and ignores any other tag; pending_login
     * navigates to settings whichever button was pressed.
     */
    override fun onButtonClick(dialog: TvAlertDialog, which: Int) {
        when (dialog.tag) {
            "pending_login" -> {
                oldDashboardViewModel.navigationViewModel.navigate(NavDestination.Settings)
            }
            "logout" -> {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    App.instance.eventListener.onLogout()
                    // Only after a positive click: the app listener is told of the logout, then a
                    // LogoutSupplier for the profile broker goes into the chained calls below.
                    le.g_2(le.b_2(LogoutSupplier(oldDashboardViewModel.profileBroker), 0))
                        .a(ke.p())
                }
            }
            "exit_app" -> {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // Calls the superclass directly because this class's own onBackPressed would
                    // show the exit dialog again instead of leaving.
                    super.onBackPressed()
                }
            }
        }
    }

    override fun onBackPressed() {
        // With an empty back stack a back press would leave the dashboard, so the user confirms
        // first; the answer arrives in onButtonClick under the exit_app tag.
        if (supportFragmentManager.backStackEntryCount <= 0) {
            TvAlertDialog.show(
                supportFragmentManager,
                TvAlertDialog.Configuration(
                    title = getString(R.string.exit_confirmation_title),
                    positiveButton = getString(R.string.dashboard_logout_confirm_positive),
                    negativeButton = getString(R.string.dashboard_logout_confirm_negative)
                ),
                "exit_app"
            )
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflate the layout XML file
        binding = DataBindingUtil.setContentView(this, R.layout.activity_dashboard_tv)

        // Construct the model
        val viewModelFactory =
            AppViewModelFactory(
                ViewModelProvider(this).get(NavigationViewModel::class.java),
                Bundle().apply {
                    // Tell the factory whether to autoload the first fragment
                    putBoolean(
                        "ARGUMENT_SHOULD_LOAD",
                        supportFragmentManager.findFragmentById(R.id.dashboard_content) == null
                    )
                }
            )

        // ViewModelProvider reuses a DashViewModel already kept for this activity, so the factory
        // and its load flag matter only on first creation; the flag is true when the content
        // container is empty and false when a fragment was restored.
        oldDashboardViewModel =
            ViewModelProvider(this, viewModelFactory).get(DashViewModel::class.java)

        // Get the navRadioGroup reference
        navRadioGroup = binding.navigationBar.navRadioGroup

        oldDashboardViewModel.loginState.observe(this) { state ->
            when (state) {
                // A null state is handled the same as logged out: only the subtitle is shown.
                null, DashViewModel.LoginState.LoggedOut -> {
                    // LOGGED OUT
                    ViewUtils.setVisible(true, binding.navigationBar.subtitleText)
                    ViewUtils.setVisible(
                        false,
                        binding.navigationBar.greetingText, binding.navigationBar.titleText
                    )
                }
                is DashViewModel.LoginState.Pending -> {
                    // Pending
                    ViewUtils.setVisible(false, binding.navigationBar.subtitleText)
                    // The title text is not touched here, so in the pending state its visibility
                    // and text carry over from the previous state.
                    ViewUtils.setVisible(false, binding.navigationBar.greetingText)
                }
                is DashViewModel.LoginState.LoggedIn -> {
                    // LOGGED IN
                    ViewUtils.setVisible(false, binding.navigationBar.subtitleText)
                    ViewUtils.setVisible(
                        true,
                        binding.navigationBar.greetingText, binding.navigationBar.titleText
                    )
                    // Fills the greeting string with the account name carried by the LoggedIn
                    // state.
                    binding.navigationBar.titleText.text =
                        binding.navigationBar.titleText.context.getString(
                            R.string.dashboard_greeting,
                            state.name
                        )
                }
            }
        }

        // Bind the views to the click listener
        navRadioGroup?.apply {
            // One listener, built with 0, is shared by all six navigation buttons.
            val listener = DashboardClickListener(this@DashboardActivity, 0)
            val navItems = intArrayOf(
                R.id.dashboard_home,
                R.id.dashboard_browse,
                R.id.dashboard_search,
                R.id.dashboard_watchlist,
                R.id.dashboard_live,
                R.id.dashboard_help,
            )
            // Ids not found in the radio group are skipped by the safe call instead of failing.
            navItems.forEach { id ->
                findViewById<View>(id)?.apply {
                    setOnClickListener(listener)
                    setTag(R.id.focus_meta, FocusManager)
                }
            }
        }

        // Set on click listeners
        binding.navigationBar.subtitleText.setOnClickListener(
            com.braze.ui.inappmessage.factories.b_2(
                this,
                6
            )
        )
        // The greeting gets its own DashboardClickListener built with 1, unlike the 0 shared by
        // the navigation buttons.
        binding.navigationBar.greetingText.setOnClickListener(
            DashboardClickListener(
                this,
                1
            )
        )
    }

    override fun onResume() {
        super.onResume()

        // Check if should reload the current data
        if (supportFragmentManager.findFragmentById(R.id.dashboard_content) != null) {
            // Signals only when the content container already holds a fragment, so a resume with
            // an empty container sends nothing.
            viewModel.events.l(Unit)
        }
    }
}
