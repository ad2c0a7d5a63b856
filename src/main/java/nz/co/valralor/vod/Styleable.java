package nz.co.valralor.vod;

import com.valralor.android.tv.R;

import java.util.Arrays;

/** The attribute sets of the older widgets, as aapt makes them. */
public final class Styleable {
    public static final int[] AvatarView = R.styleable.AvatarView;
    public static final int[] FloatingEditText = R.styleable.FloatingEditText;
    /** AppCompat's toolbar attributes and, at index 30, the view that shows the title. */
    public static final int[] Toolbar = Arrays.copyOf(R.styleable.Toolbar, R.styleable.Toolbar.length + 1);

    static {
        Toolbar[R.styleable.Toolbar.length] = R.attr.toolbarTitleView;
    }

    private Styleable() {
    }
}
