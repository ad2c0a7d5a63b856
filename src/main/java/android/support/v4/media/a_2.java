/*
 * Static one-line wrappers around Android platform calls, each forwarding its arguments to a
 * single framework method. Several fix an argument to a constant so callers pass fewer values.
 */
package android.support.v4.media;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Icon;
import android.media.AudioTrack;
import android.media.MediaDescription;
import android.net.Uri;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.nio.ByteBuffer;

public final class a_2 {
    public static int b(AudioTrack audioTrack, ByteBuffer byteBuffer, int size, long writeTimestampNs) {
        // The write mode argument 1 is AudioTrack.WRITE_NON_BLOCKING, so this can return after
        // writing fewer than size bytes. The result is the number of bytes written, or a negative
        // error code.
        return audioTrack.write(byteBuffer, size, 1, writeTimestampNs);
    }

    public static Icon i(int resId, Context context) {
        return Icon.createWithResource(context, resId);
    }

    public static StaticLayout.Builder k(
            CharSequence charSequence, int end, TextPaint textPaint, int width) {
        // The start index is fixed at 0, so the text is laid out from its beginning up to end.
        return StaticLayout.Builder.obtain(charSequence, 0, end, textPaint, width);
    }

    public static Object n(Context context) {
        return context.getSystemService(NotificationManager.class);
    }

    public static void q(Activity activity, String[] permissions) {
        // The request code is always 0, so the result reaches the activity's permission callback
        // with requestCode 0.
        activity.requestPermissions(permissions, 0);
    }

    public static void r(Notification.Builder builder, Icon icon) {
        builder.setLargeIcon(icon);
    }

    public static void s(Icon icon, PorterDuff.Mode mode) {
        icon.setTintMode(mode);
    }

    public static void w(MediaDescription.Builder builder, Uri uri) {
        builder.setMediaUri(uri);
    }
}
