/*
 * Shows a one-button alert whose message and label travel as fragment arguments, so a recreated
 * fragment rebuilds the same dialog. The button press and the dismissal reach the hosting activity
 * only when it implements the listener, together with the tag given to show.
 */
package nz.co.valralor.vod.screens.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * An alert with a message and a positive button. The activity that shows it, when it is an
 * {@link AlertDialogListener}, hears the button and the dismissal under the dialog's tag.
 */
public class AlertDialogFragment extends DialogFragment {
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_POSITIVE = "positive";

    /** Hears the alerts of an activity. */
    public interface AlertDialogListener {
        void onDialogButtonClick(String tag, AlertDialogFragment dialog, int id);

        void onDialogDismiss(String tag, AlertDialogFragment dialog);
    }

    /** Builds and shows an alert. */
    public static class AlertDialogBuilder {
        /**
         * A key whose setter was never called stays absent, so the dialog reads null for it.
         */
        private final Bundle args = new Bundle();

        public AlertDialogBuilder setMessage(String message) {
            args.putString(ARG_MESSAGE, message);
            return this;
        }

        public AlertDialogBuilder setPositiveButton(String label) {
            args.putString(ARG_POSITIVE, label);
            return this;
        }

        public AlertDialogFragment show(FragmentManager manager, String tag) {
            AlertDialogFragment dialog = new AlertDialogFragment();
            dialog.setArguments(args);
            dialog.show(manager, tag);
            return dialog;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString(ARG_MESSAGE))
                .setPositiveButton(getArguments().getString(ARG_POSITIVE), (dialog, which) -> {
                    // The activity is looked up at click time; with none attached, the check fails
                    // and nothing is called.
                    if (getActivity() instanceof AlertDialogListener) {
                        ((AlertDialogListener) getActivity()).onDialogButtonClick(getTag(), this, which);
                    }
                })
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // A positive button press also dismisses the alert, so the listener hears the click first
        // and then the dismissal.
        if (getActivity() instanceof AlertDialogListener) {
            ((AlertDialogListener) getActivity()).onDialogDismiss(getTag(), this);
        }
    }
}
