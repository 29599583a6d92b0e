/*
 * Implements a single-argument function whose behavior is picked by a type byte fixed at
 * construction, giving one class for many unrelated small mappings. Branches cover: status and
 * list resets on Book, MangaState and AppSettings copies; night-mode and constant checks on
 * Resources; SQLite queries and single steps; edit commands that delete back or forward by code
 * point, word or line; scroller state restoration; link style expansion; a semantics marker; a
 * serial descriptor; seek bookkeeping; and byte-to-hex formatting. Several branches ignore their
 * input and return Unit or a constant. Every throwable raised inside invoke is rethrown unchanged.
 */
package unnamed;

import androidx.compose.runtime.State;
import androidx.compose.foundation.gestures.Orientation;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;
import kotlin.math.MathKt;

import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.internal.LongSerializer;

public final class ValueMapper implements Function1 {
    /**
     * Chooses the branch in invoke. Values 0 to 28 have their own case, and any other value takes
     * the AppSettings branch.
     */
    public final byte type;

    public ValueMapper(byte b) {
        this.type = b;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            byte i = this.type;
            boolean z = true;
            androidx.compose.ui.text.input.DeleteSurroundingTextCommand offsetRange = null;
            switch (i) {
                case 0: {
                    // Cases 0 and 1 differ only in the status written into the copy, DONE or
                    // FAILED. The other arguments are left as Book.copy's pass-through
                    // placeholders.
                    Book book = (Book) obj;
                    book.getClass();
                    return Book.copy(book, null, null, null, null, null, null, null, null, null, null, null, null, null,
                            null, null, 0L, false, 0, null, null, 0.0f, null, null, null, null, null, null, 0L, 0L,
                            0L, 0L, 0L, 0L, false, BookStatus.DONE, false, null, null, -1, 239);
                }
                case 1: {
                    Book book = (Book) obj;
                    book.getClass();
                    return Book.copy(book, null, null, null, null, null, null, null, null, null, null, null, null, null,
                            null, null, 0L, false, 0, null, null, 0.0f, null, null, null, null, null, null, 0L, 0L,
                            0L, 0L, 0L, 0L, false, BookStatus.FAILED, false, null, null, -1, 239);
                }
                case 2: {
                    // Cases 2 and 3 copy the state through MangaState.copy with empty lists
                    // supplied. Case 2 fills the two last list positions and case 3 an earlier
                    // one.
                    MangaState appState = (MangaState) obj;
                    appState.getClass();
                    return MangaState.copy(appState, null, null, null, null, null, null, null, 0L, null, null,
                            CollectionsKt.emptyList(), CollectionsKt.emptyList(), 1023);
                }
                case 3: {
                    MangaState appState2 = (MangaState) obj;
                    appState2.getClass();
                    return MangaState.copy(appState2, null, null, null, null, null, null, CollectionsKt.emptyList(), 0L,
                            null, null, null, null, 4031);
                }
                // Accepts any Resources and always answers true. getClass only forces a
                // NullPointerException on null.
                case 4: {
                    ((Resources) obj).getClass();
                    return Boolean.TRUE;
                }
                case 5: {
                    Resources resources = (Resources) obj;
                    resources.getClass();
                    // Android keeps night mode in the uiMode bits masked by 48. The value 32 there
                    // means night mode is on, so only that setting yields true.
                    if ((resources.getConfiguration().uiMode & 48) != 32) {
                        z = false;
                    }
                    return Boolean.valueOf(z);
                }
                case 6: {
                    androidx.sqlite.SQLiteConnection connection = (androidx.sqlite.SQLiteConnection) obj;
                    connection.getClass();
                    // Collects every distinct work_spec_id from SystemIdInfo into a list in the
                    // order the cursor returns them. An empty table gives an empty list.
                    androidx.sqlite.SQLiteStatement prepare = connection.prepare("SELECT DISTINCT work_spec_id FROM SystemIdInfo");
                    try {
                        ArrayList arrayList = new ArrayList();
                        while (prepare.step()) {
                            arrayList.add(prepare.getText(0));
                        }
                        return arrayList;
                    } finally {
                        prepare.close();
                    }
                }
                case 7: {
                    ((Float) obj).getClass();
                    return Unit.INSTANCE;
                }
                case 8: {
                    ((Integer) obj).intValue();
                    return LayoutUtils.spacer;
                }
                case 9: {
                    EditorState editorState = (EditorState) obj;
                    String str = editorState.annotated.getText();
                    long j = editorState.selection;
                    int none = TextRange.NONE;
                    // The cursor offset is taken from the low 32 bits of the packed selection.
                    // Cases 10 to 14 read it the same way.
                    int i4 = (int) (j & 4294967295L);
                    int offset;
                    // At offset 0 there is nothing behind the cursor, so the case returns null.
                    // Otherwise the start of the preceding emoji is used when an emoji finder
                    // exists and reports one. Failing that, the offset steps back one code point.
                    if (i4 > 0) {
                        EmojiSupport finder = ShelfRuleHelpers.getEmojiCompatOrNull();
                        if (finder == null) {
                            offset = i4 > 0 ? Character.offsetByCodePoints(str, i4, -1) : -1;
                        } else {
                            offset = finder.emojiStart(str, i4 - 1);
                            if (offset < 0) {
                                offset = i4 > 0 ? Character.offsetByCodePoints(str, i4, -1) : -1;
                            }
                        }
                    } else {
                        offset = -1;
                    }
                    if (offset != -1) {
                        // The command deletes the chars between that start and the cursor.
                        // Example: cursor 3 after a surrogate pair at 1 and 2 gives offset 1, so 2
                        // chars are deleted before the cursor.
                        offsetRange = new androidx.compose.ui.text.input.DeleteSurroundingTextCommand(((int) (editorState.selection & 4294967295L)) - offset, 0);
                    }
                    return offsetRange;
                }
                case 10: {
                    EditorState editorState2 = (EditorState) obj;
                    String str2 = editorState2.annotated.getText();
                    long j2 = editorState2.selection;
                    int none = TextRange.NONE;
                    // A -1 from nextCodePointOffset means there is no next code point, and the
                    // case returns null. Otherwise the gap from the cursor to that offset is
                    // deleted after the cursor.
                    int next = ShelfRuleHelpers.nextCodePointOffset((int) (j2 & 4294967295L), str2);
                    if (next != -1) {
                        offsetRange = new androidx.compose.ui.text.input.DeleteSurroundingTextCommand(0, next - ((int) (editorState2.selection & 4294967295L)));
                    }
                    return offsetRange;
                }
                case 11: {
                    EditorState editorState3 = (EditorState) obj;
                    // Cases 11 to 14 delete to the previous word start, next word end, line start
                    // or line end. Each returns null when the boundary lookup gives null.
                    Number e = editorState3.previousWordStart();
                    if (e != null) {
                        int intValue = e.intValue();
                        long j3 = editorState3.selection;
                        int none = TextRange.NONE;
                        offsetRange = new androidx.compose.ui.text.input.DeleteSurroundingTextCommand(((int) (j3 & 4294967295L)) - intValue, 0);
                    }
                    return offsetRange;
                }
                case 12: {
                    EditorState editorState4 = (EditorState) obj;
                    Number d = editorState4.nextWordEnd();
                    if (d != null) {
                        int intValue2 = d.intValue();
                        long j4 = editorState4.selection;
                        int none = TextRange.NONE;
                        offsetRange = new androidx.compose.ui.text.input.DeleteSurroundingTextCommand(0, intValue2 - ((int) (j4 & 4294967295L)));
                    }
                    return offsetRange;
                }
                case 13: {
                    EditorState editorState5 = (EditorState) obj;
                    Number c = editorState5.lineStart();
                    if (c != null) {
                        int intValue3 = c.intValue();
                        long j5 = editorState5.selection;
                        int none = TextRange.NONE;
                        offsetRange = new androidx.compose.ui.text.input.DeleteSurroundingTextCommand(((int) (j5 & 4294967295L)) - intValue3, 0);
                    }
                    return offsetRange;
                }
                case 14: {
                    EditorState editorState6 = (EditorState) obj;
                    Number b2 = editorState6.lineEnd();
                    if (b2 != null) {
                        int intValue4 = b2.intValue();
                        long j6 = editorState6.selection;
                        int none = TextRange.NONE;
                        offsetRange = new androidx.compose.ui.text.input.DeleteSurroundingTextCommand(0, intValue4 - ((int) (j6 & 4294967295L)));
                    }
                    return offsetRange;
                }
                case 15: {
                    List list = (List) obj;
                    Object saver = ScrollerPosition.saver;
                    Object obj2 = list.get(1);
                    obj2.getClass();
                    // The saved list holds the scroll value at index 0 and an orientation flag at
                    // index 1. true restores Vertical and false Horizontal.
                    Orientation orientation = ((Boolean) obj2).booleanValue() ? Orientation.Vertical : Orientation.Horizontal;
                    Object obj3 = list.get(0);
                    obj3.getClass();
                    return new ScrollerPosition(orientation, ((Float) obj3).floatValue());
                }
                case 16: {
                    LayoutResult result = (LayoutResult) obj;
                    // Cases 16 to 21, like case 7, accept their argument and return Unit without
                    // using it.
                    return Unit.INSTANCE;
                }
                case 17: {
                    List it2 = (List) obj;
                    return Unit.INSTANCE;
                }
                case 18: {
                    androidx.compose.ui.text.input.ImeAction type2 = (androidx.compose.ui.text.input.ImeAction) obj;
                    return Unit.INSTANCE;
                }
                case 19: {
                    List it = (List) obj;
                    return Unit.INSTANCE;
                }
                case 20: {
                    androidx.compose.ui.text.input.ImeAction type3 = (androidx.compose.ui.text.input.ImeAction) obj;
                    return Unit.INSTANCE;
                }
                case 21: {
                    State state = (State) obj;
                    return Unit.INSTANCE;
                }
                case 22: {
                    Range range = (Range) obj;
                    Object obj4 = range.value;
                    // Only values carrying link styles can expand. Everything else comes back as a
                    // one-element list holding the original range.
                    if (obj4 instanceof LinkStyleHolder) {
                        LinkStyleParts quadruple = ((LinkStyleHolder) obj4).quadruple();
                        if (quadruple != null && (quadruple.first != null || quadruple.second != null || quadruple.third != null || quadruple.fourth != null)) {
                            Object value = range.value;
                            value.getClass();
                            LinkStyleParts quadruple2 = ((LinkStyleHolder) value).quadruple();
                            LinkSpanStyle brushValue;
                            // If any of the four style parts is set but the first is absent, a
                            // LinkSpanStyle built entirely from its defaults is used.
                            if (quadruple2 == null || (brushValue = quadruple2.first) == null) {
                                brushValue = new LinkSpanStyle(0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null,
                                        null, 65535);
                            }
                            // The result keeps the original range and adds a second range over the
                            // same start and end, carrying the chosen style.
                            return CollectionsKt.arrayListOf(range, new Range(range.start, range.end, brushValue));
                        }
                    }
                    return CollectionsKt.arrayListOf(range);
                }
                case 23: {
                    androidx.compose.ui.semantics.SemanticsPropertyReceiver holder = (androidx.compose.ui.semantics.SemanticsPropertyReceiver) obj;
                    // Marks the receiver's semantics with the REFRESH key, using Unit as the
                    // value.
                    androidx.compose.ui.semantics.SemanticsPropertyKey key = PageKeys.REFRESH;
                    Unit unit = Unit.INSTANCE;
                    holder.set(key, unit);
                    return unit;
                }
                case 24: {
                    ClassSerialDescriptorBuilder buildClassSerialDescriptor = (ClassSerialDescriptorBuilder) obj;
                    buildClassSerialDescriptor.getClass();
                    List list = CollectionsKt.emptyList();
                    // Declares one element named "nanoseconds" with the Long serializer's
                    // descriptor, no annotations and not optional.
                    buildClassSerialDescriptor.element("nanoseconds", LongSerializer.INSTANCE.getDescriptor(), list, false);
                    return Unit.INSTANCE;
                }
                case 25: {
                    androidx.sqlite.SQLiteStatement statement = (androidx.sqlite.SQLiteStatement) obj;
                    statement.getClass();
                    // Advances the statement once and returns whether a row became available.
                    return statement.step();
                }
                case 26: {
                    SeekDurationTarget deferredTarget = (SeekDurationTarget) obj;
                    // The offset is captured before dispatching so the code can detect whether an
                    // observer moved it during offsetChanged.
                    long j7 = deferredTarget.offset;
                    SeekStateObserver job = deferredTarget.job;
                    if (job != null) {
                        job.dispatch(deferredTarget, SeekDurationTarget.offsetChanged, deferredTarget.source);
                    }
                    long j8 = deferredTarget.offset;
                    // Nothing more happens unless the offset changed. With a timer, a deadline
                    // past the new offset cancels the target; otherwise elapsed is updated. With
                    // no timer, any non-zero new offset completes the target.
                    if (j7 != j8) {
                        SeekRunState timer = deferredTarget.timer;
                        if (timer != null) {
                            if (timer.deadline > j8) {
                                deferredTarget.cancel();
                            } else {
                                timer.elapsed = j8;
                                if (timer.job == null) {
                                    // The remaining time is the share of the offset not covered at
                                    // easing position 0, rounded. Example: valueAt(0) of 0 with
                                    // offset 1000 gives 1000.
                                    timer.remaining = MathKt.roundToLong((1.0d - timer.easing.valueAt(0)) * deferredTarget.offset);
                                }
                            }
                        } else if (j8 != 0L) {
                            deferredTarget.complete();
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 27: {
                    androidx.sqlite.SQLiteStatement statement = (androidx.sqlite.SQLiteStatement) obj;
                    statement.getClass();
                    Set set = SetsKt.createSetBuilder();
                    while (statement.step()) {
                        // Each row's first column is read as a long and narrowed to int before it
                        // goes into the set, so duplicate values collapse into one entry.
                        set.add((int) statement.getLong(0));
                    }
                    return SetsKt.build(set);
                }
                case 28: {
                    Object[] objArr = new Object[1];
                    Byte value = (Byte) obj;
                    objArr[0] = value;
                    value.byteValue();
                    // Formats the byte as two lowercase hex digits. Example: 10 gives "0a". A
                    // negative byte is shown as its unsigned value, so -1 gives "ff".
                    return String.format("%02x", Arrays.copyOf(objArr, 1));
                }
                default:
                    // Copies the settings with the current wall-clock time in milliseconds placed
                    // in one long field. The trailing int decides which of the passed values
                    // replace the existing ones.
                    return SettingsStateNamesKt.copyWith(AppSettings.Companion, (AppSettings) obj, null, null, null, null, null, null, null, false, false,
                            System.currentTimeMillis(), 0L, null, null, null, false, null, null, 523263);
            }
        } catch (Throwable th) {
            // rethrow throws before returning, so this throw statement is never reached at
            // runtime. It exists only so the method has no path that ends without a return or
            // throw.
            throw rethrow(th);
        }
    }

    // Rethrows any throwable unchanged, without wrapping checked exceptions.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type variable is unchecked. The original throwable, checked or not,
        // therefore propagates without being declared or wrapped.
        throw (T) thrown;
    }
}
