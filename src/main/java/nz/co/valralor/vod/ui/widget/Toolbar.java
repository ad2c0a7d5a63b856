/*
 * Toolbar that shows its title in a TextView of its own. That view is either found in the inflated
 * layout, using an id read from the styled attributes, or created on the first non-empty setTitle
 * and added as a child. The constructors read the id, onFinishInflate looks the view up, and
 * getTitle, setTitle and the title style setters then all act on that view. A text colour or
 * appearance set before the view exists is stored and applied when setTitle creates it.
 */
package nz.co.valralor.vod.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.welveza.android.widget.TextView;

import org.apache.commons.lang3.StringUtils;

import nz.co.valralor.vod.Styleable;

public class Toolbar extends androidx.appcompat.widget.Toolbar {
    private TextView titleView;
    private int titleTextColor;
    private int titleTextAppearance;
    private int titleResId;

    public Toolbar(Context context) {
        super(context);
        applyStyleAttributes(null, 0, 0);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyleAttributes(attrs, 0, 0);
    }

    public Toolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyStyleAttributes(attrs, defStyleAttr, 0);
    }

    private void applyStyleAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray array = getContext().obtainStyledAttributes(attrs, Styleable.Toolbar, defStyleAttr, defStyleRes);
        // A missing attribute yields 0, which onFinishInflate treats as having no title view in
        // the layout.
        titleResId = array.getResourceId(30, 0);
        array.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views exist only after inflation finishes, so this lookup cannot run in the
        // constructor.
        if (titleResId > 0) {
            titleView = findViewById(titleResId);
        }
    }

    @Override
    public CharSequence getTitle() {
        if (titleView != null) {
            return titleView.getText();
        }
        return super.getTitle();
    }

    @Override
    public void setTitle(CharSequence title) {
        // A null or empty title detaches the title view but keeps it, and a later non-empty title
        // re-adds the same instance.
        if (StringUtils.isNotEmpty(title)) {
            if (titleView == null) {
                Context context = getContext();
                titleView = new TextView(context);
                titleView.setSingleLine();
                titleView.setEllipsize(TextUtils.TruncateAt.END);
                if (titleTextAppearance != 0) {
                    titleView.setTextAppearance(context, titleTextAppearance);
                }
                if (titleTextColor != 0) {
                    titleView.setTextColor(titleTextColor);
                }
            }

            if (titleView.getParent() == null) {
                addTitleView(titleView);
            }
        } else if (titleView != null && titleView.getParent() != null) {
            removeView(titleView);
        }
        // The text is set even when it is empty, so a detached view also holds the cleared title.
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public TextView getTitleView() {
        return titleView;
    }

    @Override
    public void setTitleTextAppearance(Context context, int resId) {
        titleTextAppearance = resId;
        if (titleView != null) {
            titleView.setTextAppearance(getContext(), titleTextAppearance);
        }
    }

    @Override
    public void setTitleTextColor(int color) {
        titleTextColor = color;
        if (titleView != null) {
            titleView.setTextColor(color);
        }
    }

    private void addTitleView(View v) {
        // Reuses params that already suit the toolbar, converts params of any other kind and
        // creates defaults when the view has none, so addView always receives
        // Toolbar.LayoutParams.
        final ViewGroup.LayoutParams lp = v.getLayoutParams();
        final androidx.appcompat.widget.Toolbar.LayoutParams toolbarLp;
        if (lp == null) {
            toolbarLp = generateDefaultLayoutParams();
        } else if (!checkLayoutParams(lp)) {
            toolbarLp = generateLayoutParams(lp);
        } else {
            toolbarLp = (androidx.appcompat.widget.Toolbar.LayoutParams) lp;
        }
        addView(v, toolbarLp);
    }
}
