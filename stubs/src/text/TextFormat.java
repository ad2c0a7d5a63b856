package text;

/** Stand-in for the player SDK's number formatting: a whole number without decimals, else as is. */
public final class TextFormat {
    private TextFormat() {
    }

    public static String formatNumber(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }
}
