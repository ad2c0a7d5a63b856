package nz.co.valralor.vod.media.cast;

/**
 * A message from the cast receiver, one type for each eventType; the events without a payload
 * are shared values.
 */
public abstract class CastMessage {
    public static final CastMessage AdPodEnded = new CastMessage() {};
    public static final CastMessage ContentEnd = new CastMessage() {};

    public static final class AdPodStarted extends CastMessage {
    }

    public static final class AdStarted extends CastMessage {
    }

    public static final class Loaded extends CastMessage {
    }

    public static final class Duration extends CastMessage {
    }
}
