package unnamed;

import kotlin.jvm.functions.Function0;

import nl.adaptivity.xmlutil.serialization.XML;
import nl.adaptivity.xmlutil.serialization.structure.SafeParentInfo;
import nl.adaptivity.xmlutil.serialization.structure.XmlAttributeMapDescriptor;

/**
 * Defers building a descriptor until invoked. A non-zero mode calls j, and zero calls m, with the
 * same three arguments.
 */
public final class XmlAttributeMapInvoker implements Function0 {
    public final byte mode;
    public final XML.XmlCodecConfig config;
    public final XmlAttributeMapDescriptor descriptor;
    public final SafeParentInfo parentInfo;

    public XmlAttributeMapInvoker(XML.XmlCodecConfig config, XmlAttributeMapDescriptor descriptor, SafeParentInfo parentInfo, byte b) {
        this.mode = b;
        this.config = config;
        this.descriptor = descriptor;
        this.parentInfo = parentInfo;
    }

    @Override
    public final Object invoke() {
        return this.mode != 0
            ? this.descriptor.getValueDescriptor()
            : this.descriptor.getKeyDescriptor();
    }
}
