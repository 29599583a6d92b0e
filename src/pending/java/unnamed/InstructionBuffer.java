/*
 * Growable buffer of queued operations. Each WriterBase declares how many int and object arguments
 * it uses, and these are stored in two flat arrays shared by all operations. add appends an
 * operation and reserves its argument slots without writing any values. execute applies the
 * operations in order through a SlotReader2 cursor that moves each argument offset past the
 * operation just applied, then calls clear, which resets the counts and nulls the used object
 * slots so the buffer can be reused.
 */
package unnamed;

import kotlin.collections.ArraysKt;
import kotlin.ranges.RangesKt;

public final class InstructionBuffer extends ReaderState2 {
    /**
     * All three arrays start at 16 slots and grow in add.
     */
    public WriterBase[] ops = new WriterBase[16];
    public int opCount;
    public int[] intArgs = new int[16];
    public int intCount;
    public Object[] objArgs = new Object[16];
    public int objCount;

    public final void clear() {
        this.opCount = 0;
        this.intCount = 0;
        // Only object slots are nulled, so the buffer no longer holds references to them. Int
        // slots keep stale values that later operations overwrite.
        ArraysKt.fill(this.objArgs, null, 0, this.objCount);
        this.objCount = 0;
    }

    public final void execute(Applier applier, SlotReader reader, LibraryRepository libraryRepository, Operations operations) {
        // An empty buffer skips the loop but is still cleared.
        if (this.opCount != 0) {
            SlotReader2 context = new SlotReader2(this);
            InstructionBuffer buffer = (InstructionBuffer) context.instructions;
            while (true) {
                WriterBase op = buffer.ops[context.opIndex];
                Anchor2 anchorAndName = op.anchor(context);
                try {
                    op.apply(context, applier, reader, libraryRepository, operations);
                } catch (Throwable e) {
                    if (operations != null) {
                        // The failure is reported with the anchor of the failing operation when
                        // operations is non-null, and the original throwable is rethrown either
                        // way.
                        ErrorReporter.report(e, new ErrorInfo(anchorAndName, reader, operations, (byte) 1));
                    }
                    throw e;
                }
                int opIndex = context.opIndex;
                int count = buffer.opCount;
                if (opIndex >= count) {
                    break;
                }
                WriterBase op2 = buffer.ops[opIndex];
                // Moves the argument cursors past the arguments of the operation just applied, so
                // the next operation reads its own slice.
                context.intIndex += op2.intCount;
                context.objIndex += op2.objCount;
                opIndex++;
                context.opIndex = opIndex;
                // The loop stops once the cursor has passed the last queued operation.
                if (opIndex >= count) {
                    break;
                }
            }
        }
        clear();
    }

    public final boolean isEmpty() {
        return this.opCount == 0;
    }

    public final void add(WriterBase arg) {
        int newOpCapacity;
        if (this.opCount == this.ops.length) {
            // Grows by the current size, with each step capped at 1024: 16 becomes 32, and 2048
            // becomes 3072.
            newOpCapacity = RangesKt.coerceAtMost(this.opCount, 1024);
            WriterBase[] newArray = new WriterBase[(newOpCapacity + this.opCount)];
            WriterBase[] writerBaseArr = this.ops;
            int i = this.opCount;
            System.arraycopy(writerBaseArr, 0, newArray, 0, i);
            this.ops = newArray;
        }
        int oldIntCount = this.intCount;
        int newIntSize = oldIntCount + arg.intCount;
        if (newIntSize > this.intArgs.length) {
            int oldArray[] = this.intArgs;
            int i = oldArray.length;
            int max = RangesKt.coerceAtMost(i, 1024) + i;
            // The same growth rule applies, but the result is never smaller than what is needed.
            // For example, with a length of 16 and a need of 40, 16 + 16 = 32 is raised to 40.
            int coerceAtLeast = RangesKt.coerceAtLeast(max, newIntSize);
            int[] intArgs = new int[coerceAtLeast];
            ArraysKt.copyInto(this.intArgs, intArgs, 0, 0, oldArray.length);
            this.intArgs = intArgs;
        }
        int oldObjCount = this.objCount;
        int newObjSize = oldObjCount + arg.objCount;
        if (newObjSize > this.objArgs.length) {
            Object oldArray[] = this.objArgs;
            int i = oldArray.length;
            int max = RangesKt.coerceAtMost(i, 1024) + i;
            int coerceAtLeast = RangesKt.coerceAtLeast(max, newObjSize);
            Object[] newArray = new Object[coerceAtLeast];
            System.arraycopy(this.objArgs, 0, newArray, 0, oldArray.length);
            this.objArgs = newArray;
        }
        WriterBase[] writerBaseArr2 = this.ops;
        int i2 = this.opCount;
        this.opCount = i2 + 1;
        // The operation is stored first, then the counts advance by the operation's declared
        // argument sizes.
        writerBaseArr2[i2] = arg;
        this.intCount += arg.intCount;
        this.objCount += arg.objCount;
    }
}
