/* Stand-in for the widget library's base RadioButton: AppCompat's AppCompatRadioButton. */
package base;

import android.content.Context;
import android.util.AttributeSet;

public class BaseRadioButton extends androidx.appcompat.widget.AppCompatRadioButton {
    public BaseRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
