/*
 * A writer that records only the value at index 0 of its source, ignoring context, models and
 * options; DEFAULT passes 0, 1 and 1 as major, minor and patch.
 */
package unnamed;

public final class SingleValueWriter extends WriterBase {

    public static final SingleValueWriter DEFAULT = new SingleValueWriter(0, 1, 1);

    public SingleValueWriter(int major, int minor, int patch) {
        super(major, minor, patch);
    }


    @Override
    public final void write(ValueSource source, WriteContext  context,
                            SlotReader out, LibraryRepository models, WriteOptions options) {
        out.record(source.get(0));
    }
}
