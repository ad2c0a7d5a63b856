package callbacks;

/**
 * Stand-in for the player SDK's callback (merged by its shrinker) that the centre controls'
 * picture-in-picture button calls: it keeps its target and kind. Picture-in-picture is not
 * rebuilt, so a click starts nothing.
 */
public class BlurTransformation {
    public final Object target;
    public final int kind;

    public BlurTransformation(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    public void onClickedPipIcon() {
    }
}
