package unnamed;

/** The delegate a DelegateHolder is built around; its callers call none of its members. */
public interface jx {
}
