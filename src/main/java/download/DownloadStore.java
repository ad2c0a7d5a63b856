/*
 * Defines storage for download tasks and their segments, keyed by integer task id. It covers
 * lifecycle callbacks that record connection, progress, completion, errors and failures; task and
 * segment writes; reads; scheduling a remit; and cancel, remove and clear. PendingTasks iterates
 * DownloadTask objects and adds begin and release calls, plus hooks for a removed task and for a
 * changed id.
 */
package download;

import java.util.ArrayList;

import model.DownloadSegment;
import model.DownloadTask;

public interface DownloadStore {

    public interface PendingTasks extends Iterable<DownloadTask> {
        void begin();

        void onTaskRemoved(DownloadTask task);

        void onTaskIdChanged(int id, DownloadTask task);

        void release();
    }

    void onStarted(int id);

    void onError(int id, long downloadedBytes, Exception error);

    void cancel(int id);

    void clear();

    void saveTask(DownloadTask task);

    void scheduleRemit(int id);

    void onProgress(int id, long downloadedBytes);

    ArrayList getSegments(int id);

    DownloadTask getTask(int id);

    void updateSegmentCount(int id, int count);

    void onCompleted(int id, long totalBytes);

    void onConnected(int id, String etag, long downloadedBytes, long totalBytes, int segmentCount);

    void updateSegment(int id, long offset, int index);

    void removeSegments(int id);

    void onFailed(int id, Exception error);

    void updateFileInfo(long totalBytes, String etag, String fileName, int id);

    void saveSegment(DownloadSegment segment);

    boolean remove(int id);
}
