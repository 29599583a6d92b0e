/*
 * Three extension functions on the XML companion return the root XmlDescriptor that a given XML
 * instance builds for a serialization strategy under a root name. Each ignores its companion
 * receiver and its config argument and delegates straight to xmlDescriptor.
 */
package unnamed.xml

import javax.xml.namespace.QName
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import nl.adaptivity.xmlutil.serialization.XML
import nl.adaptivity.xmlutil.serialization.structure.XmlDescriptor

// xmlutil's descriptor lookups (its shrunk lambda names): the root descriptor of a serializer under a root name.
@Suppress("UNUSED_PARAMETER")
fun XML.Companion.j(xml: XML, serializer: KSerializer<*>, rootName: QName, config: XML.XmlCodecConfig): XmlDescriptor =
    xml.xmlDescriptor(serializer, rootName)

/**
 * Takes a deserialization strategy in place of a full serializer.
 */
@Suppress("UNUSED_PARAMETER")
fun XML.Companion.l(xml: XML, deserializer: DeserializationStrategy<*>, rootName: QName, config: XML.XmlCodecConfig): XmlDescriptor =
    xml.xmlDescriptor(deserializer, rootName)

/**
 * The same lookup for a serialization strategy.
 */
@Suppress("UNUSED_PARAMETER")
fun XML.Companion.g(xml: XML, serializer: SerializationStrategy<*>, rootName: QName, config: XML.XmlCodecConfig): XmlDescriptor =
    xml.xmlDescriptor(serializer, rootName)
