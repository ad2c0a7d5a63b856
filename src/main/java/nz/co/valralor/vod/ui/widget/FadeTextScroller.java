/*
 * Container that shows an optional title and body inside a scroll view, with a fade image over the
 * bottom edge when the text is taller than the view. Each layout pass compares the content height
 * with the view's own height and stores the result in overflowing. It then shows or hides the fade
 * and pads the body's bottom by the fade height, so the last lines can scroll clear of it. onTouch
 * uses the same flag to decide whether parent views may intercept touches. Styled attributes
 * choose the fade drawable and the title and body text appearances.
 */
package nz.co.valralor.vod.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;

import com.welveza.android.widget.TextView;
import com.valralor.android.tv.R;

import org.apache.commons.lang3.StringUtils;

public class FadeTextScroller extends RelativeLayout implements View.OnTouchListener {
    private TextView titleView;
    private TextView bodyView;
    private ScrollView scrollView;
    private ImageView textFader;
    private View contentView;
    /**
     * Set in onLayout and read by onTouch, so touch handling follows the most recent layout.
     */
    private boolean overflowing;
    /**
     * Bottom padding, in pixels, given to the body while the content overflows.
     */
    private int fadeHeight;

    ///////////////////////////////////////////////////////////////////////////
    // Constructors
    ///////////////////////////////////////////////////////////////////////////
    public FadeTextScroller(Context context) {
        super(context);
        initView(context, null, 0, 0);
    }

    public FadeTextScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0, 0);
    }

    public FadeTextScroller(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FadeTextScroller(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs, defStyleAttr, defStyleRes);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Private Methods
    ///////////////////////////////////////////////////////////////////////////
    private void initView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        LayoutInflater.from(context).inflate(R.layout.view_fadetext_scroller, this, true);

        scrollView = findViewById(R.id.fadeTextScroller_scrollView);
        contentView = findViewById(R.id.fadeTextScroller_content);
        titleView = findViewById(R.id.fadeTextScroller_title);
        bodyView = findViewById(R.id.fadeTextScroller_body);
        textFader = findViewById(R.id.fadeTextScroller_textFader);

        fadeHeight = getResources().getDimensionPixelSize(R.dimen.gradient_fade_height);
        getResources().getDimensionPixelSize(R.dimen.padding_double_extra);

        // Listens on the inner scroll view so each touch there reaches onTouch.
        scrollView.setOnTouchListener(this);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FadeTextScroller, defStyleAttr, defStyleRes);
        Drawable fadeDrawable = typedArray.getDrawable(0);
        // Without a styled fade drawable at index 0, the white gradient is used.
        if (fadeDrawable == null) {
            textFader.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.gradient_fade_white));
        } else {
            textFader.setImageDrawable(fadeDrawable);
        }

        int titleAppearance = typedArray.getResourceId(2, -1);
        // Appearances are applied only when a resource is given (-1 means absent) and not in the
        // layout editor preview.
        if (titleAppearance != -1 && !isInEditMode()) {
            titleView.setTextAppearance(context, titleAppearance);
        }

        int bodyAppearance = typedArray.getResourceId(1, -1);
        if (bodyAppearance != -1 && !isInEditMode()) {
            bodyView.setTextAppearance(context, bodyAppearance);
        }

        // Returns the attribute array after all three values have been read.
        typedArray.recycle();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Overridden Methods
    ///////////////////////////////////////////////////////////////////////////
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Example: content 600px tall in a view laid out from t=100 to b=500 (400px) overflows, so
        // the fade shows and the body gets fadeHeight bottom padding; with 350px of content it
        // does not, and the padding drops to 0.
        overflowing = contentView.getHeight() > (b - t);
        textFader.setVisibility(overflowing ? View.VISIBLE : View.GONE);
        bodyView.setPadding(bodyView.getPaddingLeft(), bodyView.getPaddingTop(), bodyView.getPaddingRight(), overflowing ? fadeHeight : 0);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // If the contained content exceeds the view height, stop parents from intercepting touch events so the content can scroll,
        // otherwise just let events pass through as normal.
        requestDisallowInterceptTouchEvent(overflowing);
        // Returns false so the scroll view still handles the event itself.
        return false;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Public Methods
    ///////////////////////////////////////////////////////////////////////////
    public TextView getTitleView() {
        return titleView;
    }

    public void setBody(String body) {
        // Null or empty text hides the body view.
        boolean hasBody = !StringUtils.isEmpty(body);
        bodyView.setText(body);
        bodyView.setVisibility(hasBody ? VISIBLE : GONE);
    }

    public void setHeight(int height) {
        // Gives this view and the inner scroll view the same height, so the overflow test in
        // onLayout measures the content against this value.
        getLayoutParams().height = height;
        requestLayout();
        scrollView.getLayoutParams().height = height;
        scrollView.requestLayout();
    }

    public void setTitle(String title) {
        boolean hasTitle = !StringUtils.isEmpty(title);
        titleView.setText(title);
        titleView.setVisibility(hasTitle ? VISIBLE : GONE);
    }
}
