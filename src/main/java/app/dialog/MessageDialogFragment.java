/*
 * Builds an alert dialog from the fragment's arguments and reports back to its activity, but only
 * if the activity implements Listener. A button press carries the button's which value, and a
 * cancel carries only the tag.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * A message with up to two buttons. The activity that shows it hears which button was pressed and
 * whether the dialog was cancelled, under the dialog's tag.
 */
public class MessageDialogFragment extends DialogFragment
        implements DialogInterface.OnClickListener {

    public interface Listener {
        void onErrorDialogResult(String tag, MessageDialogFragment dialog, int which);

        void onDialogCancelled(String tag);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Arguments must be set before the dialog is created. A missing cancelable flag counts as
        // true.
        setCancelable(args.getBoolean("argIsCancelable", true));
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setMessage(args.getString("argMessage"))
                .setPositiveButton(args.getString("argButtonPositive"), this);
        // The negative button appears only when its text is given; the positive button is always
        // added.
        if (args.getString("argButtonNegative") != null) {
            builder.setNegativeButton(args.getString("argButtonNegative"), this);
        }
        return builder.create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (getActivity() instanceof Listener) {
            ((Listener) getActivity()).onErrorDialogResult(getTag(), this, which);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (getActivity() instanceof Listener) {
            ((Listener) getActivity()).onDialogCancelled(getTag());
        }
    }
}
