/*
 * Captures the XML type as a full type reference for Injekt.
 */
package unnamed

import nl.adaptivity.xmlutil.serialization.XML

import uy.kohesive.injekt.api.FullTypeReference

class XmlTypeReference : FullTypeReference<XML>()
