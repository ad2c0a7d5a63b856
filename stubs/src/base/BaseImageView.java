/* Stand-in for the widget library's base ImageView: AppCompat's AppCompatImageView. */
package base;

import android.content.Context;
import android.util.AttributeSet;

public class BaseImageView extends androidx.appcompat.widget.AppCompatImageView {
    public BaseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
