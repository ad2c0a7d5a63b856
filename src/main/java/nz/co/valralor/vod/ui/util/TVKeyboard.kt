/*
 * Builds an on-screen keyboard for D-pad TV input by inflating tv_keyboard and filling its two
 * GridLayouts and its action row with key views in code, before attaching the inflated tree to
 * itself. Every key shares one click handler, onKeyClicked, which swaps between the alphanumeric
 * and special-character grids, changes letter case through the shared tag, or forwards text and
 * commands to keyClickListener. keyClickListener is lateinit, so it must be set before any key is
 * clicked. The ids of added keys accumulate in keysIds, and addKeyRow appends further rows the
 * same way.
 */
package nz.co.valralor.vod.ui.util

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.get
import com.welveza.android.widget.ImageView
import com.welveza.android.widget.TextView
import com.valralor.android.tv.R
import fi.ItemSelectionHandler
import yg.findViewsWithTag

class TVKeyboard(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

    @JvmField
    var enabled = false
    var keyboardEnabled = true
    @JvmField
    var clickable = true

    /**
     * Marker set on the alphanumeric grid's keys so that lowercaseKeys and uppercaseKeys can find
     * them by tag.
     */
    @JvmField
    val tag = "alphanumeric"

    /**
     * Receives the outcome of onKeyClicked; which method fires depends on the clicked view's id,
     * and any key whose id is not matched sends its label to onTextEntered.
     */
    interface KeyClickListener {
        fun onTextEntered(text: CharSequence)
        fun onEnterPressed()
        fun onBackspacePressed()
        fun onSpecialCharactersToggled()
        fun onCapsChanged(capsActivated: Boolean)
        fun onDismiss()
    }

    interface KeyFocusListener {
        fun onFocusChanged(hasFocus: Boolean)
    }

    /**
     * A single listener instance shared by every key, so all clicks go through onKeyClicked.
     */
    private val keyClickHandler = View.OnClickListener { key -> onKeyClicked(key) }

    lateinit var keyClickListener: KeyClickListener
    var keyFocusListener: KeyFocusListener? = null

    // Ids of all key views
    var keysIds = mutableListOf<Int>()

    lateinit var alphanumericKeyboard: GridLayout
    lateinit var specialCharactersKeyboard: GridLayout

    lateinit var searchActionButtons: LinearLayout
    lateinit var loginDomainButtons: LinearLayout

    lateinit var nextPrevButton: TextView
    lateinit var passwordToggleButton: TextView

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with attachToRoot false so the grids can be filled first; the tree is added to
        // this layout at the end of init.
        val keyboard: View = inflater.inflate(R.layout.tv_keyboard, this, false)

        alphanumericKeyboard = keyboard.findViewById<View>(R.id.alphanumeric_keyboard) as GridLayout

        // setup alphanumeric keyboard
        alphanumericKeyboard.apply {

            // Order is letters, underscore, digits, then @ and ., giving 26 + 1 + 10 + 2 = 39
            // character keys before .com, caps and !#$ are appended, 42 cells in all.
            val baseChars = ArrayList<String>()
            baseChars.addAll(('a'..'z').map { it.toString() })

            baseChars.add("_")

            baseChars.addAll(('0'..'9').map { it.toString() })

            baseChars.addAll(arrayOf("@", ".").toList())

            for (text in baseChars) {
                val cell = inflater.inflate(R.layout.view_search_keyboard_cell, this@TVKeyboard, false) as TextView

                // isFocusedByDefault exists only from API 26, so on older devices no key is
                // marked; on newer ones only the a key gets it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if(text == "a"){
                       cell.isFocusedByDefault = true
                    }
                }

                cell.text = text

                cell.setOnClickListener(keyClickHandler)

                cell.setOnFocusChangeListener(ItemSelectionHandler(this@TVKeyboard))

                cell.tag = this@TVKeyboard.tag

                addView(cell)

                keysIds.add(cell.id)
            }

            val dotcom = inflater.inflate(R.layout.view_search_keyboard_cell, this@TVKeyboard, false) as TextView

            dotcom.addKeyCell(R.id.key_dot_com, ".com", alphanumericKeyboard)

            val caps = inflater.inflate(R.layout.view_search_keyboard_cell, this@TVKeyboard, false) as TextView

            // The caps key starts labelled ABC, which onKeyClicked reads as meaning the letters
            // are currently lowercase.
            caps.addKeyCell(R.id.key_caps, "ABC", alphanumericKeyboard)

            val special = inflater.inflate(R.layout.view_search_keyboard_cell, this@TVKeyboard, false) as TextView

            special.addKeyCell(R.id.key_special_characters, "!#$", alphanumericKeyboard)
        }

        specialCharactersKeyboard = keyboard.findViewById<View>(R.id.special_characters_keyboard) as GridLayout

        // setup special characters keyboard
        specialCharactersKeyboard.apply {

            // Symbol keys get no tag, so case changes leave them untouched; 31 symbols plus @ and
            // . make 33 keys, followed by abc and ABC to switch back.
            val baseChars = mutableListOf(".", ",", "?", "!", ":", "'", "-", "_", "/", "+", ";", "\"", "&", "$", "%", "#", "{", "}", "~", "*", "^", "=", "<", ">", "(", ")", "`", "[", "]", "|", "\\")
            baseChars.addAll(arrayOf("@", ".").toList())

            for (text in baseChars) {
                val cell = inflater.inflate(R.layout.view_search_keyboard_cell, this@TVKeyboard, false)
                (cell as TextView).text = text
                cell.setOnClickListener(keyClickHandler)


                cell.setOnFocusChangeListener(ItemSelectionHandler(this@TVKeyboard))

                addView(cell)

                keysIds.add(cell.id)
            }

            val lowercase = inflater.inflate(R.layout.view_search_keyboard_cell, this@TVKeyboard, false) as TextView

            lowercase.addKeyCell(R.id.key_lowercase, "abc", specialCharactersKeyboard)

            val uppercase = inflater.inflate(R.layout.view_search_keyboard_cell, this@TVKeyboard, false) as TextView

            uppercase.addKeyCell(R.id.key_uppercase, "ABC", specialCharactersKeyboard)
        }

        searchActionButtons = keyboard.findViewById<View>(R.id.search_action_buttons) as LinearLayout

        // set up action buttons
        this@TVKeyboard.searchActionButtons.apply {
            // One params object with weight 0.5 is shared by the space and backspace buttons.
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ).apply {
                weight = 0.5f
            }

            val buttonIds = listOf(
                R.id.key_space,
                R.id.key_backspace
            )
            val drawables = listOf(
                R.drawable.ic_keyboard_space,
                R.drawable.ic_keyboard_backspace
            )

            // buttonIds and drawables are paired by index, so both lists must keep the same length
            // and order.
            for (i in buttonIds.indices) {
                val actionButton = inflater.inflate(R.layout.view_search_keyboard_image_cell, this@TVKeyboard, false) as ImageView
                actionButton.id = buttonIds[i]
                actionButton.setImageDrawable(ContextCompat.getDrawable(actionButton.context, drawables[i]))
                actionButton.setOnClickListener(keyClickHandler)

                actionButton.isFocusable = true

                actionButton.onFocusChangeListener = ItemSelectionHandler(this@TVKeyboard)

                actionButton.layoutParams = params

                addView(actionButton)

                keysIds.add(actionButton.id)

            }

        }

        addView(keyboard)
    }

    /**
     * Turns an inflated cell into a function key: a fixed id so onKeyClicked can match it, the
     * shared click handler and the alphanumeric tag, then records the id and appends the cell to
     * the given grid.
     */
    fun TextView.addKeyCell(buttonId: Int, buttonValue: String, keyCell: GridLayout) {
        text = buttonValue

        id = buttonId

        setOnClickListener(keyClickHandler)

        onFocusChangeListener = ItemSelectionHandler(this@TVKeyboard)

        // Because function keys carry the tag too, case changes rewrite their labels, which is why
        // lowercaseKeys and uppercaseKeys restore them afterwards.
        this.tag = this@TVKeyboard.tag

        keysIds.add(id)

        keyCell.addView(this)
    }


    /**
     * A key was pressed: function keys switch the grids, the case or the field, and any other key
     * enters its label.
     */
    private fun onKeyClicked(key: View) {
        // Dispatch is by view id; unmatched keys fall to the else branch, which enters the current
        // label, so a letter shown uppercase is entered uppercase.
        when (key.id) {
            R.id.key_backspace -> keyClickListener.onBackspacePressed()
            R.id.key_space -> keyClickListener.onTextEntered(" ")
            R.id.key_clear -> keyClickListener.onDismiss()
            // Example: the label ABC means lowercase letters are shown, so a click uppercases them
            // and uppercaseKeys relabels this key abc; the next click reverses that.
            R.id.key_caps -> if ((key as TextView).text == "ABC") uppercaseKeys() else lowercaseKeys()
            R.id.key_special_characters -> showSpecialCharactersKeyboard()
            // The grid is shown and focused before its letters are set to the chosen case.
            R.id.key_lowercase -> showAlphanumericKeyboard().also { lowercaseKeys() }
            R.id.key_uppercase -> showAlphanumericKeyboard().also { uppercaseKeys() }
            // The toggle stays selected while the password shows.
            R.id.key_show_hide_password -> {
                // The new selection state is what gets passed to onCapsChanged.
                key.isSelected = !key.isSelected
                keyClickListener.onCapsChanged(key.isSelected)
            }
            // This key sends onEnterPressed only while its label equals the key_next string; any
            // other label sends onSpecialCharactersToggled.
            R.id.key_next_prev ->
                if ((key as TextView).text == context.getString(R.string.key_next)) keyClickListener.onEnterPressed()
                else keyClickListener.onSpecialCharactersToggled()
            else -> keyClickListener.onTextEntered((key as TextView).text)
        }
    }

    fun showSpecialCharactersKeyboard() {
        specialCharactersKeyboard.visibility = View.VISIBLE
        // INVISIBLE rather than GONE keeps the hidden grid's space, so the layout does not shift
        // when the grids swap.
        alphanumericKeyboard.visibility = View.INVISIBLE
        // Focus moves to the first special key so D-pad focus is not left on a hidden view; get(0)
        // needs a child, which init always adds.
        specialCharactersKeyboard[0].requestFocus()
    }

    fun showAlphanumericKeyboard() {
        alphanumericKeyboard.visibility = View.VISIBLE
        specialCharactersKeyboard.visibility = View.INVISIBLE

        // Always grab focus for alphanumeric keyboard on change
        alphanumericKeyboard[0].requestFocus()
    }

    @SuppressLint("ResourceType")
    fun lowercaseKeys() {
        // Every tagged key is lowercased, including the function labels, so ABC becomes abc and
        // must be reset below.
        alphanumericKeyboard.findViewsWithTag(tag)
            .map { it as TextView }
            .forEach { it.text = it.text.toString().lowercase() }

        // ABC signals that the letters are now lowercase, so the next caps click uppercases them.
        alphanumericKeyboard.findViewById<TextView>(R.id.key_caps)!!.text = "ABC"
        alphanumericKeyboard.findViewById<TextView>(R.id.key_dot_com)!!.text = ".com"
    }

    @SuppressLint("ResourceType")
    fun uppercaseKeys() {
        alphanumericKeyboard.findViewsWithTag(tag)
            .map { it as TextView }
            .forEach { it.text = it.text.toString().uppercase() }

        // The pass above turned .com into .COM; both labels are reset, and caps reads abc so the
        // next click lowercases.
        alphanumericKeyboard.findViewById<TextView>(R.id.key_caps)!!.text = "abc"
        alphanumericKeyboard.findViewById<TextView>(R.id.key_dot_com)!!.text = ".com"
    }

    /**
     * Fills a LinearLayout row with keys inflated from keyLayout, each labelled from rowKeys and,
     * when ids is given, assigned ids[i], so ids needs at least rowKeys.size entries.
     */
    fun addKeyRow(
        keyRowLayout: LinearLayout,
        keyLayout: Int,
        rowKeys: List<String>,
        ids: List<Int>? = null,
        includeMargin: Boolean
    ) {
        keyRowLayout.weightSum = 1f
        val inflater =
            this@TVKeyboard.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val drawableParams = LinearLayout.LayoutParams(
            0,
            ViewGroup.LayoutParams.MATCH_PARENT
        ).apply {
            // Width is split evenly against weightSum 1, e.g. four keys get 0.25 each. With an
            // empty rowKeys no key is added, though the row is still made visible.
            weight = 1f / rowKeys.size

            if (includeMargin) {
                // LayoutParams margins are in pixels, so this is 16 px regardless of screen
                // density.
                marginEnd = 16
            }
        }

        for (i in rowKeys.indices) {
            val actionButton =
                inflater.inflate(keyLayout, this@TVKeyboard, false) as TextView

            if (ids != null)
                actionButton.id = ids[i]

            actionButton.text = rowKeys[i]

            actionButton.setOnClickListener(keyClickHandler)

            actionButton.onFocusChangeListener = ItemSelectionHandler(this@TVKeyboard)

            // The same params object is set on every key in the row.
            actionButton.layoutParams = drawableParams

            keyRowLayout.addView(actionButton)

            keysIds.add(actionButton.id)
        }

        keyRowLayout.visibility = View.VISIBLE
    }

    fun setLoginDomainVisibility(show: Boolean) {
        // INVISIBLE keeps the row's space, so the rest of the keyboard does not move when it is
        // hidden.
        this@TVKeyboard.loginDomainButtons.visibility =
            if (show) View.VISIBLE else View.INVISIBLE
    }

    fun setNavBtnText(res: Int) {
        // res is a string resource id; onKeyClicked compares this label with key_next to choose
        // between enter and toggle.
        nextPrevButton.setText(res)
    }

    fun setPasswordToggleVisibility(show: Boolean) {
        this@TVKeyboard.passwordToggleButton.visibility =
            if (show) View.VISIBLE else View.INVISIBLE
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
