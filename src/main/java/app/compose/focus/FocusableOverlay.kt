/*
 * Wraps composable content in a focus group and passes the current FocusState from a
 * FocusableState to that content. When the state value changes while nothing inside holds focus,
 * focus is moved into the group. Focus callbacks keep two remembered values that the effect
 * checks: whether the group has focus, and the state value seen when focus last arrived. The
 * defaults variant places this content in a Row before trailing content, with a saveable state
 * that starts Closed.
 */
package app.compose.focus

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.unit.IntSize

@Composable
fun FocusableContent(
	modifier: Modifier = Modifier,
	focusableState: FocusableState = remember { FocusableState() },
	onSizeChangeFinished: ((IntSize, IntSize) -> Unit)? = null,

	content: @Composable ContentScope.(state: FocusState) -> Unit,
)
{

	// Mirrors hasFocus from onFocusChanged, so the effect does not request focus while the group
	// already holds it.
	var maxFocus by remember { mutableStateOf(false) }
	// The state value seen when the group last gained focus; it is null until focus first arrives.
	var lastContentFocus by remember { mutableStateOf<FocusState?>(null) }
	val focusRequester = remember { FocusRequester() }

	// Pulls focus into the content when its state changes while it is not focused.
	LaunchedEffect(focusableState.contentTriggers.value) {
		// Example: focus arrives while the state is Closed, then leaves. A later change to another
		// value differs from Closed, so focus is requested. A change back to Closed matches and
		// does nothing.
		if (focusableState.contentTriggers.value != lastContentFocus && !maxFocus) {
			focusRequester.requestFocus()
		}
	}

	Box(
		modifier = androidx.compose.foundation.layout.e_2.b(
			Modifier
				.focusRequester(focusRequester)
				.animateContentSize(finishedListener = onSizeChangeFinished)
		)
			.then(modifier)
			.onFocusChanged { focus ->
				maxFocus = focus.hasFocus
				// Recorded only on gain, so losing focus keeps the last value seen for the
				// effect's comparison.
				if (focus.hasFocus) {
					lastContentFocus = focusableState.contentTriggers.value
				}
			}
			.focusGroup()
	) {
		// The lambda receives the current state value on each recomposition.
		EmptyContentScope().content(focusableState.contentTriggers.value)
	}

}

@Composable
fun FocusableContentWithDefaults(
	content: @Composable ContentScope.(state: FocusState) -> Unit,
	modifier: Modifier = Modifier,
	focusableState: FocusableState = rememberSaveable(saver = FocusableState.Saver) {
		// rememberSaveable with the Saver keeps this state across activity recreation.
		FocusableState(FocusState.Closed)
	},

	trailingContent: @Composable () -> Unit,
)
{


	Row(modifier = modifier) {
		// Only the state and content are passed, so the inner box uses the default modifier and no
		// size-change listener.
		FocusableContent(
			focusableState = focusableState,
			content = content,
		)
		trailingContent()
	}
}
