/*
 * Function1 that passes an XmlDescriptor, together with the captured owner, to one of two static
 * XmlMapDescriptor methods: tag 0 selects j and any other tag selects i.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import nl.adaptivity.xmlutil.serialization.structure.XmlDescriptor;
import nl.adaptivity.xmlutil.serialization.structure.XmlMapDescriptor;

public final class XmlMapDescriptorMapper implements Function1 {
    public final XmlMapDescriptor owner;
    public final byte tag;

    @Override
    public final Object invoke(Object value) {
        switch (tag) {
            case 0:
                // The value is cast to XmlDescriptor, so any other argument type throws
                // ClassCastException.
                return XmlMapDescriptor.j(owner, (XmlDescriptor) value);
            default:
                return XmlMapDescriptor.i(owner, (XmlDescriptor) value);
        }
    }

    public XmlMapDescriptorMapper(XmlMapDescriptor owner, byte tag) {
        this.tag = tag;
        this.owner = owner;
    }
}
