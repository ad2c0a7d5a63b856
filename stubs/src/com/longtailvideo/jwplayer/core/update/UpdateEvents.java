package com.longtailvideo.jwplayer.core.update;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the player SDK's updater of its web core, which is not rebuilt: nothing is updated. */
public class UpdateEvents {
    public final List<WeakReference> e = new ArrayList<>();
    public final List<WeakReference> f_3 = new ArrayList<>();
    public final List<WeakReference> g = new ArrayList<>();
    public UpdateTask h;
    public Object b;
    public Object c;
    public Object d;

    /** The updater of a player in the context, for the lifecycle's time. */
    public static UpdateEvents create(android.content.Context context, androidx.lifecycle.Lifecycle lifecycle) {
        return new UpdateEvents();
    }

    public interface UpdateEventsListener {
        void onUpdateType(byte updateType);

        void onUpdateError(UpdateEvent updateEvent);
    }

    /** The update check, which finds nothing to update. */
    public static class UpdateTask {
        public UpdateTask(Object b, Object d, Object c, UpdateEvents events) {
        }

        public void execute(Void... params) {
        }
    }
}
