/*
 * Non-final base holding one int value set once; AdSchedule extends it with zero.
 */
package playback.event;

public class IntHolder {
    public final int value;

    public IntHolder(int value) {
        this.value = value;
    }
}
