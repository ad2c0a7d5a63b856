package com.longtailvideo.jwplayer.utils;

/** Stand-in for the player SDK's check of its optional libraries: whether a library's class is on the class path. */
public enum OptionalDependency {
    CHROMECAST("com.google.android.gms.cast.framework.CastContext");

    private final String className;

    OptionalDependency(String className) {
        this.className = className;
    }

    public boolean isAvailable() {
        try {
            Class.forName(className, false, OptionalDependency.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
