package unnamed

import nl.adaptivity.xmlutil.serialization.XML

/** Builds the XML format handed to extension sources through Injekt. */
class XmlFactory(val kind: Byte) : () -> XML {
    override fun invoke(): XML = XML {
        defaultPolicy { ignoreUnknownChildren() }
    }
}
