/*
 * Stores a caption id and label, either of which may be null, and gives value equality with any
 * Caption by comparing both through its accessors. The class is abstract, so instances come from a
 * subclass that passes both values to the constructor.
 */
package nz.co.minonia.common.model.state;

abstract class $AutoValue_Caption extends Caption {

  private final String id;
  private final String label;

  public $AutoValue_Caption(
      String id,
      String label) {
    this.id = id;
    this.label = label;
  }

  @Override
  public String id() {
    return id;
  }

  @Override
  public String label() {
    return label;
  }

  @Override
  public String toString() {
    return "Caption{"
        + "id=" + id + ", "
        + "label=" + label
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Caption) {
      Caption that = (Caption) o;
      return ((this.id == null) ? (that.id() == null) : this.id.equals(that.id()))
           && ((this.label == null) ? (that.label() == null) : this.label.equals(that.label()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= (id == null) ? 0 : this.id.hashCode();
    h *= 1000003;
    h ^= (label == null) ? 0 : this.label.hashCode();
    return h;
  }

}
