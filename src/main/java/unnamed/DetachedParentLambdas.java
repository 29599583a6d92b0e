/*
 * A static factory that wraps the codec's XML config, a serial descriptor and a namespace in a new
 * XmlTypeDescriptor.
 */
package unnamed;

import kotlinx.serialization.descriptors.SerialDescriptor;
import nl.adaptivity.xmlutil.Namespace;
import nl.adaptivity.xmlutil.serialization.XML;
import nl.adaptivity.xmlutil.serialization.structure.XmlTypeDescriptor;

/** The type-descriptor factory of xmlutil's file-private DetachedParent, under its shrunk name. */
public final class DetachedParentLambdas {
    /**
     * The private constructor leaves the static factory as the only member to use.
     */
    private DetachedParentLambdas() {}

    public static XmlTypeDescriptor a(XML.XmlCodecConfig codecConfig, SerialDescriptor serialDescriptor, Namespace namespace) {
        return new XmlTypeDescriptor(codecConfig.getConfig(), serialDescriptor, namespace);
    }
}
