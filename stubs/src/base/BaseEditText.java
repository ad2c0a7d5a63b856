/* Stand-in for the widget library's base EditText: AppCompat's AppCompatEditText. */
package base;

import android.content.Context;
import android.util.AttributeSet;

public class BaseEditText extends androidx.appcompat.widget.AppCompatEditText {
    public BaseEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
