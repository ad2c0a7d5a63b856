package util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Stand-in for the player SDK's image loader: hands the URL to Glide, which loads it into the view. */
public class DefaultImageLoader {
    public void load(ImageView view, String url) {
        Glide.with(view).load(url).into(view);
    }
}
