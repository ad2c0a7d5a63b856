/*
 * Shows a full-screen modal dialog whose texts, buttons, image, cancelability and style come from
 * a Configuration2 that Factory.show parcels into the fragment's arguments under the key "config".
 * When the view is built, onCreateView reads that configuration back, decides which views appear,
 * applies an optional dark style, fills in the texts and loads the image with Glide. Button clicks
 * and dismissal are reported to the parent fragment if it implements ButtonClickListener or
 * DismissListener, otherwise to the host activity if it does. The configuration is parceled field
 * by field, so its writer and its reader must keep the same order.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.Glide
import com.valralor.android.tv.R
import app.databinding.DialogBinding
import ui.viewExists

/**
 * Custom dialog fragment for displaying modal dialogs to the user with up to two buttons, optional text footer
 * and optional image.
 * Use the factory method [Factory.show] to instantiate dialogs, use
 * [Configuration2] for customization.
 */
class TvAlertDialog : DialogFragment() {

    /**
     * Sets the frameless style and the TV dialog theme before the dialog and its view exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NO_FRAME,
            R.style.AppTheme_TVDialog
        )
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With no "config" argument the let block is skipped and null is returned, so no content
        // view is built; otherwise every view below is driven by the parceled configuration.
        return arguments?.getParcelable<Configuration2>("config")?.let { config ->
    val binding = DialogBinding.inflate(inflater, container, false)

    (config.title != null).viewExists(binding.footerText)
    (config.body != null).viewExists(binding.messageText)
    (config.primaryButtonText != null).viewExists(binding.primaryButton)
    (config.secondaryButtonText != null).viewExists(binding.secondaryButton)
    (config.footerText != null).viewExists(binding.titleText)
    (config.image != null && config.image != 0).viewExists(binding.imageView)

    // Only style 1 has a branch; STYLE_DEFAULT and any other value keep the theme set in onCreate
    // and the layout's own colors.
    if (config.style != 0) {
        // Second style: dark variant of the dialog
        when (config.style) {
            1 -> {
                setStyle(
                    STYLE_NO_FRAME,
                    R.style.AppTheme_TVDialog_DarkWatermelon
                )
                // 0xff000000 is opaque black as an ARGB value; toInt keeps the bits and turns the
                // Long into a negative Int.
                binding.bodyLayout.setBackgroundColor(0xff000000.toInt())
                binding.containerLayout.setBackgroundColor(0xff000000.toInt())
                binding.footerText.setTextColorResource(android.R.color.white)
                binding.messageText.setTextColorResource(android.R.color.white)
                binding.primaryButton.setTextColor(ContextCompat.getColor(requireContext(), android.R.color.white))
                binding.primaryButton.setBackgroundResource(R.drawable.button_primary)
                binding.secondaryButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_button_secondary))
                binding.secondaryButton.setBackgroundResource(R.drawable.button_secondary_left)
            }
        }
    }

    // Each button tells the parent fragment or the activity which was pressed, then dismisses. The
    // state-loss variant keeps a click after onSaveInstanceState from throwing.
    binding.primaryButton.setOnClickListener {
                (parentFragment as? ButtonClickListener ?: activity as? ButtonClickListener)?.onButtonClick(this, DialogInterface.BUTTON_POSITIVE)
                // Dismissal comes after the callback, so the listener runs while the dialog is
                // still showing; if no listener is found, the click only dismisses.
                dismissAllowingStateLoss()
            }
            binding.secondaryButton.setOnClickListener {
                (parentFragment as? ButtonClickListener ?: activity as? ButtonClickListener)?.onButtonClick(this, DialogInterface.BUTTON_NEGATIVE)
                dismissAllowingStateLoss()
            }

    // Lets a body longer than the text view scroll inside it instead of being cut off.
    binding.messageText.movementMethod = ScrollingMovementMethod()

    config.title?.let { binding.footerText.text = it }
    config.body?.let { binding.messageText.text = it }
    binding.primaryButton.text = config.primaryButtonText
    binding.secondaryButton.text = config.secondaryButtonText
    binding.titleText.text = config.footerText
    // The image field is an Int, so Glide receives it as a resource id.
    config.image?.let {
        Glide.with(requireContext()).load(it).into(binding.imageView)

    }
    // With dismissable false, both the back button and touches outside are ignored; the buttons
    // still dismiss.
    setCancelable(config.dismissable)
    // Makes the dialog window fill the screen in both directions; dialog is nullable, so the
    // resize is skipped when none exists.
    dialog?.window?.setLayout(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    )
    // Runs after the style branch and overrides the primary background set there: if a secondary
    // button is present, the primary button gets the left-hand variant, otherwise it gets the
    // primary drawable.
    config.secondaryButtonText?.let {
        binding.primaryButton.setBackgroundResource(R.drawable.button_secondary_left)
    } ?: run {
        binding.primaryButton.setBackgroundResource(R.drawable.button_primary)

    }

    return binding.root
        }
    }
    /**
     * super runs first, then the listener is told; this happens for button dismissals and for
     * cancellations alike.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (parentFragment as? DismissListener ?: activity as? DismissListener)?.onDialogDismissed(this)
    }
    /**
     * Configuration for a [TvAlertDialog].
     *
     * @param title Title of the dialog.
     * @param body Body of the dialog.
     * @param primaryButtonText Text for the primary button.
     * @param secondaryButtonText Text for the secondary button or null if no secondary button should be shown.
     * @param footerText Text for the footer.
     * @param dismissable If set the dialog can be dismissed either by touching outside or using the back button.
     * @param image Image that is shown.
     */
    class Configuration2 constructor(
        val title: CharSequence? = null,
        val body: CharSequence? = null,
        val primaryButtonText: CharSequence?,
        val secondaryButtonText: CharSequence? = null,
        val footerText: CharSequence? = null,
        val dismissable: Boolean = true,
        val attachment: Parcelable? = null,
        val image: Int? = null,
        val style: Int = STYLE_DEFAULT
    ) : Parcelable {
        /**
         * Nothing here writes file descriptors, so the content flags are 0.
         */
        override fun describeContents() = 0

        /**
         * Fields are written in declaration order and createFromParcel reads them in exactly this
         * order, so adding or moving a field needs the same change in both. The nullable
         * CharSequences go through TextUtils, which keeps styled text.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            TextUtils.writeToParcel(title, dest, flags)
            TextUtils.writeToParcel(body, dest, flags)
            TextUtils.writeToParcel(primaryButtonText, dest, flags)
            TextUtils.writeToParcel(secondaryButtonText, dest, flags)
            TextUtils.writeToParcel(footerText, dest, flags)
            dest.writeInt(if (dismissable) 1 else 0)
            dest.writeParcelable(attachment, flags)
            // The nullable image is written as a presence flag and then the value: image = 7
            // writes 1 and then 7, while null writes only 0.
            image?.let {
                dest.writeInt(1)
                dest.writeInt(it)
            } ?: run { dest.writeInt(0) }

            // Style also gets a flag, with the value written as a decimal string: STYLE_DEFAULT
            // writes 0, and style 1 writes 1 and then "1", which createFromParcel parses back with
            // toInt.
            if (style == STYLE_DEFAULT) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeString(style.toString())
            }
        }

        override fun toString(): String {
            return "Configuration(title=$title, body=$body, primaryButtonText=$primaryButtonText, " +
                "secondaryButtonText=$secondaryButtonText, footerText=$footerText, dismissable=$dismissable, " +
                "attachment=$attachment, image=$image, style=$style)"
        }

        /**
         * Two configurations are equal only when all nine properties match; the CharSequences and
         * the attachment are compared with their own equals.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Configuration2) return false

            if (title != other.title) return false
            if (body != other.body) return false
            if (primaryButtonText != other.primaryButtonText) return false
            if (secondaryButtonText != other.secondaryButtonText) return false
            if (footerText != other.footerText) return false
            if (dismissable != other.dismissable) return false
            if (attachment != other.attachment) return false
            if (image != other.image) return false
            if (style != other.style) return false

            return true
        }

        /**
         * Combines the same nine properties as equals with the usual multiplier of 31, counting
         * nulls as 0, so equal configurations get equal hashes; the style term equals style itself
         * because STYLE_DEFAULT is 0.
         */
        override fun hashCode(): Int {
            var result = title?.hashCode() ?: 0
            result = 31 * result + (body?.hashCode() ?: 0)
            result = 31 * result + (primaryButtonText?.hashCode() ?: 0)
            result = 31 * result + (secondaryButtonText?.hashCode() ?: 0)
            result = 31 * result + (footerText?.hashCode() ?: 0)
            result = 31 * result + if (dismissable) 1 else 0
            result = 31 * result + (attachment?.hashCode() ?: 0)
            result = 31 * result + (image?.hashCode() ?: 0)
            result = 31 * result + if (style != STYLE_DEFAULT) style else 0
            return result
        }

        /**
         * It is named CREATOR because that is the field Parcelable reading looks up when a
         * Configuration2 is taken out of the arguments bundle.
         */
        companion object CREATOR : Parcelable.Creator<Configuration2> {
            override fun createFromParcel(parcel: Parcel) = Configuration2(
                title = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                body = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                primaryButtonText = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                secondaryButtonText = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                footerText = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                dismissable = parcel.readInt() != 0,
                attachment = parcel.readParcelable(Configuration2::class.java.classLoader),
                image = if (parcel.readInt() == 0) {
                    null
                } else {
                    // A flag of 0 means no image was written, so a value is read only after a
                    // non-zero flag.
                    parcel.readInt()
                },
                style = if (parcel.readInt() == 0) {
                    STYLE_DEFAULT
                } else {
                    // The !! relies on writeToParcel always writing a string after a non-zero
                    // style flag.
                    parcel.readString()!!.toInt()
                }
            )


            /**
             * Returns an array of the requested size filled with nulls, for the platform to fill.
             */
            override fun newArray(size: Int): Array<Configuration2?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * show returns the dialog it created, because apply yields its receiver.
     */
    object Factory {
        /**
         * Shorthand to show a dialog to the user.
         *
         * @param fragmentManager Use fragmentManager or childFragmentManager to show the dialog.
         * @param config Configuration to set up the content and button of the dialog.
         * @param tag Tag that is used to identifying the dialog fragment.
         */
        fun show(fragmentManager: FragmentManager
, config: Configuration2, tag: String) = TvAlertDialog().apply {
            // The configuration travels in the arguments bundle, which the fragment manager keeps
            // when the fragment is recreated, so onCreateView reads it from there and not from a
            // field.
            arguments =
                Bundle(1).apply {
                    putParcelable("config", config)
                }
            // Callers can use the tag to find this dialog later with findFragmentByTag.
            show(fragmentManager, tag)
        }
    }

    companion object {
        /**
         * With this style value, onCreateView skips the dark branch and the parcel stores only a 0
         * flag.
         */
        const val STYLE_DEFAULT = 0
    }
}
