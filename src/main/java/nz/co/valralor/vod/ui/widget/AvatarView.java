/*
 * Image view that shows a placeholder drawable and can swap in a remote profile picture cropped to
 * a circle. The placeholder comes from an AvatarView styled attribute, falling back to
 * R.drawable.ic_profile_default, and is loaded once and cached in defaultDrawable. That drawable's
 * minimum size sets the view's reported minimum and suggested dimensions and the size Glide
 * decodes the remote image to, so picture and placeholder take the same space. setProfileImage
 * loads through Glide with the placeholder shown while loading and on error, or shows the
 * placeholder for an empty string.
 */
package nz.co.valralor.vod.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.welveza.android.widget.ImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.valralor.android.tv.R;

import nz.co.valralor.vod.Styleable;
import org.apache.commons.lang3.StringUtils;

public class AvatarView extends ImageView {
    /**
     * Cached placeholder, set in initAttributes during construction; every size override reads it.
     */
    private Drawable defaultDrawable;
    private int placeholderResId;

    ///////////////////////////////////////////////////////////////////////////
    // Constructors
    ///////////////////////////////////////////////////////////////////////////
    public AvatarView(Context context) {
        super(context);
        initAttributes(context, null, 0, 0);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0, 0);
    }

    public AvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AvatarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Private Methods
    ///////////////////////////////////////////////////////////////////////////
    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Default used when no attributes are given or the styled attribute is absent.
        placeholderResId = R.drawable.ic_profile_default;

        if (attrs != null) {
            final TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleable.AvatarView, defStyleAttr, defStyleRes);
            // Index 0 of the AvatarView styleable holds the placeholder reference; if it is
            // absent, the default set above is kept.
            placeholderResId = typedArray.getResourceId(0, placeholderResId);
        }

        // Must come after the attribute read: getDefaultDrawable resolves placeholderResId only
        // while the cache is still null, so the id chosen above is the one loaded.
        defaultDrawable = getDefaultDrawable();
        setImageDrawable(defaultDrawable);
    }

    private Drawable getDefaultDrawable() {
        // Only the first call loads from resources; later calls return the cached drawable.
        if (defaultDrawable == null) {
            defaultDrawable = ContextCompat.getDrawable(getContext(), placeholderResId);
        }

        return defaultDrawable;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Overridden Methods
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public int getMinimumHeight() {
        // Minimum sizes follow the placeholder, so the avatar reserves the placeholder's size even
        // before any image arrives.
        return defaultDrawable.getMinimumHeight();
    }

    @Override
    public int getMinimumWidth() {
        return defaultDrawable.getMinimumWidth();
    }

    @Override
    protected int getSuggestedMinimumHeight() {
        return defaultDrawable.getMinimumHeight();
    }

    @Override
    protected int getSuggestedMinimumWidth() {
        return defaultDrawable.getMinimumWidth();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Public Methods
    ///////////////////////////////////////////////////////////////////////////
    public void setProfileImage(String uriString) {
        if (StringUtils.isNotEmpty(uriString)) {
            // Decodes as a bitmap, centre-cropped and resized to the placeholder's minimum width
            // and height, so the circular result fills the same footprint as the placeholder.
            Glide.with(getContext())
                    .asBitmap()
                    .load(uriString)
                    .apply(RequestOptions.centerCropTransform())
                    .apply(RequestOptions.overrideOf(defaultDrawable.getMinimumWidth(), defaultDrawable.getMinimumHeight()))
                    .apply(RequestOptions.placeholderOf(getDefaultDrawable()))
                    .apply(RequestOptions.errorOf(getDefaultDrawable()))
                    .into(new BitmapImageViewTarget(this) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // Wraps the decoded bitmap in a rounded drawable set to circular
                            // rather than setting the bitmap directly, which gives the round
                            // avatar shape.
                            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(AvatarView.this.getResources(), resource);
                            drawable.setCircular(true);
                            view.setImageDrawable(drawable);
                        }
                    });
        } else {
            // A null or empty string shows the placeholder directly, without a Glide request.
            setImageDrawable(defaultDrawable);
        }
    }
}
