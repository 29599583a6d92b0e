/*
 * Returns the serializer held in ScrollAxis.cachedSerializer, cast to KSerializer.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

public final class ScrollAxisSerializer {
    public final KSerializer<ScrollAxis> serializer() {
        return (KSerializer) ScrollAxis.cachedSerializer.getValue();
    }
}
