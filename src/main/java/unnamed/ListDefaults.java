package unnamed;

import java.util.Collections;
import java.util.List;

/** Shared default values for list fields. */
public final class ListDefaults {
    public static final List defaultList = Collections.emptyList();
}
