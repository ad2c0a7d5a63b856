package errors;

/**
 * The video may not be played from where the user is.
 */
public class GeoBlockedException extends RuntimeException {
}
