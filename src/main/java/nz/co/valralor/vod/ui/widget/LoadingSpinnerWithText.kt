/*
 * Inflates a spinner-and-title layout into this ConstraintLayout and shows the spinnerMessage
 * attribute as the title, hiding the title when the attribute is missing or empty.
 */
package nz.co.valralor.vod.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.welveza.android.widget.TextView
import com.valralor.android.tv.R

/**
 * A reusable spinner and text display.
 *
 * An attribute, spinnerMessage, may be set to show a message with the loading spinner.
 */
class LoadingSpinnerWithText(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    private val spinner: NewLoadingSpinner
    private val title: TextView

    init {
        // Inflated without attaching so the child views can be set up before addView adds the
        // whole tree once at the end; missing spinner or title ids make the !! lookups throw.
        val view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.layout_spinner_with_text,
            this,
            false
        )
        spinner = view.findViewById<NewLoadingSpinner>(R.id.spinner)!!
        title = view.findViewById<TextView>(R.id.title)!!

        val a = context.obtainStyledAttributes(attrs, R.styleable.LoadingSpinnerWithText, 0, 0)

        val spinnerMessage = a.getString(R.styleable.LoadingSpinnerWithText_spinnerMessage) ?: ""

        spinner.visibility = View.VISIBLE
        a.recycle()

        if (spinnerMessage.isNotEmpty()) {
            title.text = spinnerMessage
        } else {
            // GONE rather than invisible, so the empty title takes no space in the layout.
            title.visibility = View.GONE
        }

        addView(view)
    }

}
