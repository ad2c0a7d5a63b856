package thumbnail;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the player SDK's seek thumbnails (not served): the thumbnails and the sprites loaded, by key. */
public class ThumbnailStore {
    public final List<Thumbnail> entries = new ArrayList<>();
    public final Map<String, Bitmap> sprites = new HashMap<>();
}
