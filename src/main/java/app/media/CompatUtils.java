/*
 * Two static one-call helpers: one sets a Notification.Builder's channel ID, the other nulls the
 * preferred color space on BitmapFactory decode options.
 */
package app.media;

import android.app.Notification;
import android.graphics.BitmapFactory;

public final class CompatUtils {

    public static void applyChannelId(Notification.Builder notificationBuilder, String channelId) {
        notificationBuilder.setChannelId(channelId);
    }

    public static void clearPreferredColorSpace(BitmapFactory.Options decodeOptions) {
        decodeOptions.inPreferredColorSpace = null;
    }
}
