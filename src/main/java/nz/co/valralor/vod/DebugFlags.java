package nz.co.valralor.vod;

/**
 * Switches for development screens; off in this build.
 */
public final class DebugFlags {
    public static final boolean ENABLED = false;

    private DebugFlags() {
    }
}
