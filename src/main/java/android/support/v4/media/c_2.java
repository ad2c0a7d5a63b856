/*
 * Static wrappers around platform calls for starting a view drag, reading frame metrics and
 * completing or observing futures.
 */
package android.support.v4.media;

import android.view.FrameMetrics;
import android.view.View;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.function.BiConsumer;

public final class c_2 {
    public static boolean A(View view, View.DragShadowBuilder dragShadowBuilder) {
        // No clip data, no local state and flags of 0 are sent. The result is false when the drag
        // could not start.
        return view.startDragAndDrop(null, dragShadowBuilder,
                null, 0);
    }

    public static long B(FrameMetrics frameMetrics) {
        return frameMetrics.getMetric(0);
    }

    public static long d(FrameMetrics frameMetrics) {
        return frameMetrics.getMetric(1);
    }

    public static void u(CompletableFuture completableFuture, Object object) {
        // The boolean that complete returns is dropped, so callers cannot tell whether the future
        // was already done.
        completableFuture.complete(object);
    }

    public static void v(CompletionStage completionStage, BiConsumer listener) {
        // The new stage returned by whenComplete is dropped. The listener gets the result, or the
        // throwable if the stage failed.
        completionStage.whenComplete(listener);
    }
}
