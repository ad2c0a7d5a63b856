/* Stand-in for the widget library's base CheckBox: AppCompat's AppCompatCheckBox. */
package base;

import android.content.Context;
import android.util.AttributeSet;

public class BaseCheckBox extends androidx.appcompat.widget.AppCompatCheckBox {
    public BaseCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
