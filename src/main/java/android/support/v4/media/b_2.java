/*
 * Static wrappers around platform calls for reading frame metrics, parsing HTML, picking the first
 * locale of a list and failing a CompletableFuture.
 */
package android.support.v4.media;

import android.os.LocaleList;
import android.text.Html;
import android.text.Spanned;
import android.view.FrameMetrics;

import java.util.Locale;
import java.util.concurrent.CompletableFuture;

public final class b_2 {
    public static long B(FrameMetrics frameMetrics) {
        // Reads the metric whose id is the fixed constant 6.
        return frameMetrics.getMetric(6);
    }

    public static long e(FrameMetrics frameMetrics) {
        return frameMetrics.getMetric(8);
    }

    /**
     * The flags come first here but are passed to Html.fromHtml after the string.
     */
    public static Spanned l(int flags, String string) {
        return Html.fromHtml(string, flags);
    }

    /**
     * Takes index 0, the first locale in the list.
     */
    public static Locale o(LocaleList localeList) {
        return localeList.get(0);
    }

    public static void v(CompletableFuture completableFuture, Throwable throwable) {
        completableFuture.completeExceptionally(throwable);
    }
}
