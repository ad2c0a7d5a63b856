package time;

import java.util.Locale;

/** Stand-in for the player SDK's time formatting: seconds as m:ss, or h:mm:ss from an hour. */
public final class TimeFormat {
    private TimeFormat() {
    }

    public static String formatDuration(long seconds) {
        long hours = seconds / 3600;
        long minutes = seconds / 60 % 60;
        long rest = seconds % 60;
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, rest)
                : String.format(Locale.US, "%d:%02d", minutes, rest);
    }
}
