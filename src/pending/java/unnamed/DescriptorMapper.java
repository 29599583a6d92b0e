/*
 * Function over XmlDescriptor that combines the captured descriptor with the argument. Kind 0
 * calls XmlDescriptor.d, and every other kind calls XmlDescriptor.b, each with the captured
 * descriptor first. An argument that is not an XmlDescriptor throws ClassCastException.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import nl.adaptivity.xmlutil.serialization.structure.XmlDescriptor;

public final class DescriptorMapper implements Function1 {
    public final byte kind;
    public final XmlDescriptor descriptor;

    public DescriptorMapper(XmlDescriptor xmlDescriptor, byte kind) {
        this.kind = kind;
        this.descriptor = xmlDescriptor;
    }

    @Override
    public final Object invoke(Object object) {
        byte kind = this.kind;
        XmlDescriptor xmlDescriptor = this.descriptor;
        XmlDescriptor other = (XmlDescriptor)object;
        switch (kind) {
            case 0: {
                return XmlDescriptor.d(xmlDescriptor, other);
            }
            default: {
                return XmlDescriptor.b(xmlDescriptor, other);
            }
        }
    }
}
