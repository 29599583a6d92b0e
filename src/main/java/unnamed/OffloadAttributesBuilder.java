package unnamed;

/**
 * An {@link OffloadAttributes} builder.
 */
public final class OffloadAttributesBuilder {

  public boolean primaryFormatSupported;
  public boolean secondaryAttrOne;
  public boolean secondaryAttrTwo;

  public OffloadAttributesBuilder() {}

  /**
   * Builds an {@link OffloadAttributes} instance.
   *
   * @return The built instance, or null if a secondary field is set while the primary one is not.
   */
  public OffloadAttributes build() {
    // Secondary attributes are only valid with a supported primary format. Inconsistent input is
    // logged and yields null rather than throwing.
    if (!primaryFormatSupported && (secondaryAttrOne || secondaryAttrTwo)) {
      Logger2.log("Secondary offload attribute fields are true but primary isFormatSupported is false");
      return null;
    }
    return new OffloadAttributes(this);
  }
}
