/* Stand-in for the widget library's listener of a checkable view's checked state. */
package base;

import android.view.View;

public interface CheckedChangeListener {
    void onCheckedChanged(View view, boolean checked);
}
