package nz.co.valralor.vod;

import com.valralor.android.tv.R;

/** The attribute sets of the older widgets, as aapt makes them. */
public final class Styleable {
    public static final int[] AvatarView = R.styleable.AvatarView;

    private Styleable() {
    }
}
