package unnamed;

/** TextPayload's companion; it holds no state. */
public final class MetadataCompanion {
}
