/*
 * Backs the help screen: it tracks whether the screen is resumed, holds error and UI state flows,
 * and opens the legal dialog. It follows its owner's lifecycle as a DefaultLifecycleObserver. Each
 * resume starts two jobs through launchJob: one marks the screen resumed and the other runs
 * HelpDataLoader with this view model. Pause clears the resumed flag.
 */
package nz.co.valralor.vod.ui.help

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.j_2
import android.text.SpannableString
import com.valralor.android.tv.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.getAndUpdate
import app.dashboard.actions.BaseTvViewModel
import help.HelpDataLoader
import help.HelpUiState
import help.LegalText
import nz.co.minonia.common.model.result.Result
import nz.co.valralor.vod.compose.components.DialogState
import app.config2.ConfigRepository

class HelpViewModel(
    val configApiRepository: ConfigRepository, contextProvider: j_2
) : BaseTvViewModel(
    contextProvider,
), DefaultLifecycleObserver {
    val termsUrl = "https://www.corporate.example/home/site-terms-of-use-and-privacy-notice.html"
    val helpUrl = "https://www.vod.example/help "
    val feedbackEmail = "nz_feedback@vod.example\n\n"
    /**
     * True only between the delayed set after a resume and the next pause.
     */
    val resumed = MutableStateFlow(false)
    val pendingError = MutableStateFlow<Result.Error?>(null)
    val helpUiState = MutableStateFlow<HelpUiState?>(null)


    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

        launchJob {
            delay(50)
            resumed.getAndUpdate {
                true
            }
        }

        // This runs on every resume, so the data loader starts again each time the screen comes
        // back.
        launchJob { HelpDataLoader(this@HelpViewModel) }

    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        resumed.getAndUpdate {
            false
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    /** Shows the terms of use in the legal dialog; back closes it. */
    fun onLegalBtnClicked() {
        // Closing the dialog and triggering the LegalText callback both call reloadData.
        showDialog(DialogState(title = getStringResource(R.string.help_legal), content = { LegalText(SpannableString(termsUrl)) { reloadData() } }, onDismissRequest = { reloadData() }))
    }
}
