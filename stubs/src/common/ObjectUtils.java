/* Stand-in for the widget library's object helper: the choice modes of its linear layout. */
package common;

public final class ObjectUtils {
    private ObjectUtils() {
    }

    /** The first [count] choice modes, numbered from 1 (no choice). */
    public static int[] getChoiceModes(int count) {
        int[] modes = new int[count];
        for (int i = 0; i < count; i++) modes[i] = i + 1;
        return modes;
    }
}
