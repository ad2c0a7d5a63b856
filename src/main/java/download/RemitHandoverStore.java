/*
 * Keeps download tasks and their segments in an in-memory cache and copies them to a TaskDatabase
 * on a dedicated handler thread. scheduleRemit posts a delayed message carrying the task id. When
 * that message runs, handover copies the task and its segments from memory to the database and
 * adds the id to activeTaskIds. Until that first handover, update calls write nothing to the
 * database; afterward they also write straight to it. onCompleted, onError and cancel park the
 * calling thread until any in-flight handover for the same id has finished.
 */
package download;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.LockSupport;

import config.DownloadConfig;
import config.TimingConfig;
import model.DownloadSegment;
import model.DownloadTask;

public final class RemitHandoverStore implements DownloadStore {
    public final Handler remitHandler;
    public final TaskDatabase database = new TaskDatabase();
    /**
     * Delay applied to every message queued by scheduleRemit.
     */
    public final long remitIntervalMs = TimingConfig.TimingDefaults.INSTANCE.remitIntervalMs;
    /**
     * Id of the task whose handover is running on the handler thread, or 0 when none is running.
     */
    public final AtomicInteger currentlyRemittingId = new AtomicInteger();
    /**
     * Ids already handed over at least once; every read and write of it is synchronized on the
     * list itself.
     */
    public final ArrayList activeTaskIds = new ArrayList();
    public final TaskMemoryCache memory = new TaskMemoryCache();
    /**
     * Thread parked in awaitHandover or cancel; the handler thread reads it, unparks it and clears
     * it, so it is volatile.
     */
    public volatile Thread blockedWaitingThread;

    public RemitHandoverStore() {
        int saveIntervalSeconds = DownloadConfig.saveIntervalSeconds;
        // One looper thread runs handovers one at a time, in the order their messages come due.
        HandlerThread remitThread = new HandlerThread("FileDownloader-RemitHandoverToDB");
        remitThread.start();
        Looper remitLooper = remitThread.getLooper();
        Handler.Callback remitCallback = new Handler.Callback() {
            @Override // android.os.Handler.Callback
            public final boolean handleMessage(Message msg) {
                int taskId = msg.what;
                // A what of 0 is only a wake-up signal, so task ids must be non-zero to be handed
                // over.
                if (taskId == 0) {
                    if (RemitHandoverStore.this.blockedWaitingThread != null) {
                        LockSupport.unpark(RemitHandoverStore.this.blockedWaitingThread);
                        RemitHandoverStore.this.blockedWaitingThread = null;
                    }
                } else {
                    try {
                        // Set before the copy starts so a caller for the same id knows to wait
                        // instead of running its own handover.
                        RemitHandoverStore.this.currentlyRemittingId.set(taskId);
                        RemitHandoverStore.this.handover(taskId);
                        // From now on, writes for this id go directly to the database as well as
                        // to memory.
                        synchronized (RemitHandoverStore.this.activeTaskIds) {
                            RemitHandoverStore.this.activeTaskIds.add(Integer.valueOf(taskId));
                        }
                        RemitHandoverStore.this.currentlyRemittingId.set(0);
                        if (RemitHandoverStore.this.blockedWaitingThread != null) {
                            LockSupport.unpark(RemitHandoverStore.this.blockedWaitingThread);
                            RemitHandoverStore.this.blockedWaitingThread = null;
                        }
                    } catch (Throwable th) {
                        // Even when the handover throws, the id is cleared and any waiter is woken
                        // so it does not stay parked; the error is then rethrown.
                        RemitHandoverStore.this.currentlyRemittingId.set(0);
                        if (RemitHandoverStore.this.blockedWaitingThread != null) {
                            LockSupport.unpark(RemitHandoverStore.this.blockedWaitingThread);
                            RemitHandoverStore.this.blockedWaitingThread = null;
                        }
                        throw th;
                    }
                }
                return false;
            }
        };
        this.remitHandler = new Handler(remitLooper, remitCallback);
    }

    @Override // download.DownloadStore

    public final void onStarted(int id) {
        this.memory.getClass();
        // Neither branch writes anything, so a start is recorded in neither store.
        if (isNotPending(id)) {
            return;
        }
        this.database.getClass();
    }

    @Override // download.DownloadStore

    public final void onError(int id, long temporaryFileLength, Exception error) {
        this.memory.getClass();
        // A task not yet handed over is first copied to the database, so the error is written
        // against a saved row. Afterward the id leaves activeTaskIds, and later writes again skip
        // the database.
        if (isNotPending(id)) {
            awaitHandover(id);
        }
        this.database.onError(id, temporaryFileLength, error);
        synchronized (this.activeTaskIds) {
            this.activeTaskIds.remove(Integer.valueOf(id));
        }
    }

    @Override // download.DownloadStore

    public final void cancel(int id) {
        // Memory is cleared first. A task that is not yet handed over only loses its queued
        // messages; its row is deleted only when a handover for it is running at that moment,
        // after the caller has waited for that handover to end.
        this.memory.remove(id);
        if (isNotPending(id)) {
            this.remitHandler.removeMessages(id);
            if (this.currentlyRemittingId.get() == id) {
                this.blockedWaitingThread = Thread.currentThread();
                // The wake-up message queues behind the running handover, so the park returns only
                // after that copy has finished and the delete cannot be overwritten by it.
                this.remitHandler.sendEmptyMessage(0);
                LockSupport.park();
                this.database.remove(id);
            }
        } else {
            this.database.remove(id);
        }
        synchronized (this.activeTaskIds) {
            this.activeTaskIds.remove(Integer.valueOf(id));
        }
    }

    @Override // download.DownloadStore

    public final void clear() {
        this.memory.clear();
        this.database.clear();
    }

    @Override // download.DownloadStore

    public final void saveTask(DownloadTask metadata) {
        // Memory always gets the task; the database gets it only when the id has already been
        // handed over.
        this.memory.saveTask(metadata);
        if (isNotPending(metadata.id)) {
            return;
        }
        this.database.saveTask(metadata);
    }

    @Override // download.DownloadStore

    public final void scheduleRemit(int id) {
        // Each call queues another message, so repeated calls within the interval trigger one
        // handover per call.
        this.remitHandler.sendEmptyMessageDelayed(id, this.remitIntervalMs);
    }

    @Override // download.DownloadStore

    public final void onProgress(int id, long temporaryFileLength) {
        this.memory.getClass();
        // Same rule as saveTask, except memory is not updated here: before the first handover the
        // progress value is stored nowhere.
        if (isNotPending(id)) {
            return;
        }
        this.database.onProgress(id, temporaryFileLength);
    }

    @Override // download.DownloadStore

    public final ArrayList getSegments(int i) {
        // Reads come from memory only, even after the data has been copied to the database.
        return this.memory.getSegments(i);
    }

    @Override // download.DownloadStore

    public final DownloadTask getTask(int i) {
        return this.memory.getTask(i);
    }

    @Override // download.DownloadStore

    public final void updateSegmentCount(int i, int count) {
        this.memory.getClass();
        if (isNotPending(i)) {
            return;
        }
        this.database.updateSegmentCount(i, count);
    }

    @Override // download.DownloadStore

    public final void onCompleted(int i, long j) {
        this.memory.getClass();
        if (isNotPending(i)) {
            // Same flush-or-wait step as onError, so the completion is written after the task's
            // latest in-memory state.
            awaitHandover(i);
        }
        this.database.onCompleted(i, j);
        synchronized (this.activeTaskIds) {
            this.activeTaskIds.remove(Integer.valueOf(i));
        }
    }

    @Override // download.DownloadStore

    public final void onConnected(int i, String str, long downloadedBytes, long totalBytes, int segmentCount) {
        this.memory.getClass();
        if (isNotPending(i)) {
            return;
        }
        this.database.onConnected(i, str, downloadedBytes, totalBytes, segmentCount);
    }

    @Override // download.DownloadStore

    public final void updateSegment(int i, long j, int index) {
        this.memory.updateSegment(i, j, index);
        if (isNotPending(i)) {
            return;
        }
        this.database.updateSegment(i, j, index);
    }

    @Override // download.DownloadStore

    public final void removeSegments(int i) {
        this.memory.removeSegments(i);
        if (isNotPending(i)) {
            return;
        }
        this.database.removeSegments(i);
    }

    @Override // download.DownloadStore

    public final void onFailed(int i, Exception exc) {
        this.memory.getClass();
        if (isNotPending(i)) {
            return;
        }
        this.database.onFailed(i, exc);
    }

    @Override // download.DownloadStore

    public final void updateFileInfo(long j, String str, String fileName, int i) {
        this.memory.getClass();
        if (isNotPending(i)) {
            return;
        }
        this.database.updateFileInfo(j, str, fileName, i);
    }

    @Override // download.DownloadStore

    public final void saveSegment(DownloadSegment segment) {
        this.memory.saveSegment(segment);
        if (isNotPending(segment.id)) {
            return;
        }
        this.database.saveSegment(segment);
    }

    // Writes the task to the database now, or waits for the handover already running for it.
    public final void awaitHandover(int i) {
        // Queued handovers for this id are dropped so none runs after the caller's database write.
        // If a handover is running, the caller parks until message 0 or the end of that handover
        // wakes it; otherwise the copy runs on the caller's thread.
        this.remitHandler.removeMessages(i);
        if (this.currentlyRemittingId.get() == i) {
            this.blockedWaitingThread = Thread.currentThread();
            this.remitHandler.sendEmptyMessage(0);
            LockSupport.park();
            return;
        }
        handover(i);
    }

    public final boolean isNotPending(int i) {
        // True when the id has never been handed over or was removed by onCompleted, onError or
        // cancel.
        synchronized (this.activeTaskIds) {
            return !this.activeTaskIds.contains(Integer.valueOf(i));
        }
    }

    @Override // download.DownloadStore
    public final boolean remove(int i) {
        // Unlike cancel, this drops no queued messages and leaves activeTaskIds unchanged; the
        // result is always true.
        this.database.remove(i);
        this.memory.remove(i);
        return true;
    }

    public final DownloadStore.PendingTasks newPendingTasks() {
        TaskMemoryCache taskMemoryCache = this.memory;
        SparseArray<DownloadTask> tasks = taskMemoryCache.tasks;
        SparseArray<List<DownloadSegment>> segments = taskMemoryCache.segments;
        TaskDatabase taskDatabase = this.database;
        // Builds the database's inner pending-task view over the memory cache's task and segment
        // SparseArrays.
        return taskDatabase.new DatabasePendingTasks(tasks, segments);
    }

    // Copies the task and its segments from memory into the database.
    public final void handover(int i) {
        // The database's segments for the id are deleted before memory's segments are saved, so
        // the database ends up holding exactly the list in memory.
        DownloadTask task = this.memory.getTask(i);
        this.database.saveTask(task);
        ArrayList segments = this.memory.getSegments(i);
        this.database.removeSegments(i);
        Iterator it = segments.iterator();
        while (it.hasNext()) {
            this.database.saveSegment((DownloadSegment) it.next());
        }
    }
}
