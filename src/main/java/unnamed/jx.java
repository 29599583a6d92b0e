package unnamed;

/** The delegate an m33 is built around; its callers call none of its members. */
public interface jx {
}
