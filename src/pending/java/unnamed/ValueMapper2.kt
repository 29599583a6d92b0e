/*
 * Selects one small conversion by the tag byte fixed at construction. invoke casts its argument to
 * the type that branch expects, so a wrong argument type fails with a ClassCastException. The
 * branches cover JSON configuration and field reads, list-to-pair conversions, locator building,
 * date-time format pieces (one of which creates another instance for a nested part) and layer
 * bookkeeping on a node. Every unmatched tag, including negative ones, falls to the last branch.
 */
package unnamed

import kotlin.time.InstantKt
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.json.JsonElementSerializer
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.doubleOrNull

class ValueMapper2(val tag: Byte) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return when (tag) {
            0.toByte() -> {
                InstantKt.a(p1 as Char)
            }
            1.toByte() -> {
                InstantKt.f(p1 as Char)
            }
            2.toByte() -> {
                InstantKt.d(p1 as Char)
            }
            3.toByte() -> {
                JsonElementSerializer.a(p1 as ClassSerialDescriptorBuilder)
            }
            4.toByte() -> {
                JsonObject.a(p1 as Map.Entry<*, *>)
            }
            5.toByte() -> {
                val builder = p1 as JsonBuilder
                // Configures the JSON builder to skip unknown keys, write default values and leave
                // null properties out when encoding.
                builder.ignoreUnknownKeys = true
                builder.encodeDefaults = true
                builder.explicitNulls = false
                Unit
            }
            6.toByte() -> {
                // This branch and several others only check the argument type and return Unit.
                p1 as DrawScope2
                Unit
            }
            7.toByte() -> {
                val list = p1 as List<*>
                // Reads the first two items as numbers; a shorter list throws
                // IndexOutOfBoundsException, and a non-number item fails its cast.
                IntPair((list[0] as Number).toInt(), (list[1] as Number).toInt())
            }
            8.toByte() -> {
                // These integer branches ignore the value and return a constant: an empty list, -1
                // or null.
                p1 as Int
                emptyList<Any?>()
            }
            9.toByte() -> {
                p1 as Int
                -1
            }
            10.toByte() -> {
                p1 as Int
                null
            }
            11.toByte() -> {
                p1 as DrawScope2
                Unit
            }
            12.toByte() -> {
                val list = p1 as List<*>
                OffsetPair((list[0] as Number).toInt(), (list[1] as Number).toInt())
            }
            13.toByte() -> {
                p1 as RenderOptions
                Unit
            }
            14.toByte() -> {
                p1 as MeasureScope
                Unit
            }
            15.toByte() -> {
                p1 as List<*>
                Unit
            }
            16.toByte() -> {
                p1 as ImeActionNames
                Unit
            }
            17.toByte() -> {
                val entries = p1 as List<ContributorEntry>
                // Each entry becomes a Locator whose contains property lists onix or xmp, as found
                // in the entry's properties, but only when its rels include the record link;
                // otherwise the list stays empty. E.g. a record link with both properties gives
                // [onix, xmp].
                entries.map { entry ->
                    val contains = ArrayList<String>()
                    val roles = entry.rels
                    val path = entry.properties
                    if (roles.contains("http://idpf.org/epub/vocab/package/link/#record")) {
                        if (path.contains("http://idpf.org/epub/vocab/package/link/#onix")) {
                            contains.add("onix")
                        }
                        if (path.contains("http://idpf.org/epub/vocab/package/link/#xmp")) {
                            contains.add("xmp")
                        }
                    }
                    Locator(entry.href, entry.type, null, entry.rels, PropertyMap(mapOf("contains" to contains)),
                            null, null, null, 4068)
                }
            }
            18.toByte() -> {
                val builder = p1 as SpanBuilder
                // Appends the literal separator t; the next branch appends T instead.
                FormatBuilders.appendChar(builder, 't')
                Unit
            }
            19.toByte() -> {
                val builder = p1 as SpanBuilder
                FormatBuilders.appendChar(builder, 'T')
                Unit
            }
            20.toByte() -> {
                p1 as ElementBuilder
                Unit
            }
            21.toByte() -> {
                val builder = p1 as ElementBuilder
                // Builds a colon, then a zero-padded field, then an optional part whose content
                // comes from a new tag-22 mapper that adds a dot and a fraction.
                FormatBuilders.appendChar(builder, ':')
                val padding = Padding.ZERO
                (builder as BuilderBase).addStructure(BasicStructure(PaddedFieldDirective(padding)))
                FormatBuilders.appendOptional(builder, "", ValueMapper2(22.toByte()))
                Unit
            }
            22.toByte() -> {
                val builder = p1 as ElementBuilder
                FormatBuilders.appendChar(builder, '.')
                (builder as BuilderBase).addStructure(BasicStructure(FractionDirective()))
                Unit
            }
            23.toByte() -> {
                val scope = p1 as StateScope
                // Acts only on a visible scope whose node is not released. An explicit layer just
                // invalidates. No block clears the cached layer, transform and block, then
                // invalidates. Otherwise the caches are cleared, the layer is updated and the
                // block is stored after updateLayer returns.
                if (scope.getVisible()) {
                    val node = scope.node
                    if (!node.released) {
                        val block = scope.spec.layerBlock()
                        if (scope.spec.explicitLayer() != null) {
                            node.invalidateLayer()
                        } else if (block == null) {
                            node.lastLayer = null
                            node.lastTransform = null
                            node.layerBlock = null
                            node.invalidateLayer()
                        } else {
                            node.lastLayer = null
                            node.lastTransform = null
                            node.updateLayer(scope, 9223372034707292159L, 0L)
                            node.layerBlock = block
                        }
                    }
                }
                Unit
            }
            24.toByte() -> {
                val scope = p1 as StateScope
                if (scope.getVisible()) {
                    val key = scope.layerKey
                    if (key != null) {
                        val node = scope.node
                        // Detach, release and discard happen only if the key was still in the
                        // node's map, so repeating the call with the same key does nothing more.
                        val layer = node.layers?.remove(key) as LayerHandle?
                        if (layer != null) {
                            node.host?.detachLayer(key)
                            node.releaseLayer(layer)
                            layer.discard()
                        }
                    }
                }
                Unit
            }
            25.toByte() -> {
                val obj = p1 as JsonObject
                val primitive = obj["readStatus"] as? JsonPrimitive
                // Returns content only for a string primitive; a missing key, a non-primitive, or
                // a number or boolean gives null.
                primitive?.takeIf { it.isString }?.content
            }
            26.toByte() -> {
                val obj = p1 as JsonObject
                // Missing or non-object metadata is treated as empty, giving null; a non-numeric
                // primitive also gives null.
                val metadata = obj["metadata"] as? JsonObject ?: JsonObject(emptyMap())
                (metadata["seriesNumber"] as? JsonPrimitive)?.doubleOrNull
            }
            27.toByte() -> {
                val obj = p1 as JsonObject
                // The same rules apply as for seriesNumber, read from seriesTotal.
                val metadata = obj["metadata"] as? JsonObject ?: JsonObject(emptyMap())
                (metadata["seriesTotal"] as? JsonPrimitive)?.doubleOrNull
            }
            28.toByte() -> {
                val it = p1 as String
                // Only the exact text true maps to Yes; any other value, including True, gives No.
                if (it == "true") "Yes" else "No"
            }
            else -> {
                val it = p1 as String
                // Every tag not matched above lands here, and only the exact text and gives All
                // rules.
                if (it == "and") "All rules" else "Any rule"
            }
        }
    }

    /**
     * Both secondary constructors ignore their arguments and fix the tag: 13 here and 17 below.
     */
    constructor(i: Int, holder: DescriptorHolder) : this(13.toByte())

    constructor(seed: Seed) : this(17.toByte())
}
