package unnamed

/** A date-time format of one kind of value, read through a container of its fields. */
abstract class AbstractFormat {
    abstract fun getProvider(): FormatStructure

    abstract fun getDescriptor(): FieldContainer

    /** The value the read [container] describes. */
    abstract fun parse(container: FieldContainer): Any?
}
