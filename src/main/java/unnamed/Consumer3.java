package unnamed;

/** Core's Consumer (androidx.core.util.Consumer), the form the window-layout listeners take. */
public interface Consumer3 extends androidx.core.util.Consumer<Object> {
}
