package unnamed;

import kotlin.jvm.functions.Function0;

import nl.adaptivity.xmlutil.serialization.OutputKind;
import nl.adaptivity.xmlutil.serialization.XML;
import nl.adaptivity.xmlutil.serialization.structure.ParentInfo;
import nl.adaptivity.xmlutil.serialization.structure.SafeParentInfo;
import nl.adaptivity.xmlutil.serialization.structure.XmlAttributeMapDescriptor;
import nl.adaptivity.xmlutil.serialization.structure.XmlDescriptor;

/**
 * Defers building a descriptor until invoked: a non-zero mode builds the map's value descriptor
 * (element 1) and zero its key descriptor (element 0), each as text under the given parent.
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
        return XmlDescriptor.Companion.from$serialization(this.config,
            new ParentInfo(this.config.getConfig(), this.descriptor, this.mode != 0 ? 1 : 0, null, OutputKind.Text, null),
            this.parentInfo, true);
    }
}
