package nz.co.minonia.common.model.state;

/**
 * A caption track the media offers.
 */
public abstract class Caption {

  public static Caption create(String id, String label) {
    return new $AutoValue_Caption(id, label) {};
  }

  public abstract String id();

  public abstract String label();
}
