package unnamed;

/** What a DelegateProvider hands out. */
public interface Delegate {
}
