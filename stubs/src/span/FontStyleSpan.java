/* Stand-in for the widget library's font style span: the platform's style span. */
package span;

import android.text.style.StyleSpan;

public class FontStyleSpan extends StyleSpan {
    public FontStyleSpan(int style) {
        super(style);
    }
}
