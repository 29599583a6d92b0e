/*
 * Collects bundles in a Guava ImmutableList.Builder and wraps the finished list in a FrozenList.
 */
package unnamed;

import android.os.Bundle;
import com.google.common.collect.ImmutableList;

public final class FrozenListBuilder {
    public final ImmutableList.Builder<Bundle> builder = ImmutableList.builder();

    public FrozenListBuilder add(Bundle bundle) {
        // Guava's builder rejects null with NullPointerException.
        builder.add(bundle);
        return this;
    }

    public FrozenList build() {
        return new FrozenList(builder.build());
    }
}
