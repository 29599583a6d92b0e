/*
 * Zero-argument action whose kind picks a fixed update to one MutableState, or, for kinds 6 to 8,
 * a value derived from it. Most kinds set the state to TRUE, FALSE, null or an empty set and
 * return Unit. Kind 22 flips a Boolean; kind 24 and every kind outside 0 to 28 add one to an
 * integer. Kinds 6 and 8 wrap the Function1 held in the state in new objects. Kind 7 calls the
 * Function0 held in the state and returns its result as an ItemProvider. Many kinds share the same
 * update and differ only in number.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StateUpdateAction2 implements Function0 {
    /**
     * Chosen at construction; it selects the single branch that invoke runs each time.
     */
    public final byte kind;
    public final MutableState state;

    public StateUpdateAction2(MutableState p0, byte p1) {
        this.kind = p1;
        this.state = p0;
    }

    @Override
    public final Object invoke() {
        byte v0 = this.kind;
        MutableState state = this.state;
        Unit unit = Unit.INSTANCE;
        switch(v0) {
            case 0: {
                state.setValue(Boolean.TRUE);
                return unit;
            }
            case 1: {
                state.setValue(Boolean.TRUE);
                return unit;
            }
            case 2: {
                state.setValue(Boolean.TRUE);
                return unit;
            }
            case 3: {
                state.setValue(Boolean.FALSE);
                return unit;
            }
            case 4: {
                state.setValue(Boolean.TRUE);
                return unit;
            }
            case 5: {
                state.setValue(null);
                return unit;
            }
            case 6: {
                // The state must hold a Function1 here, and each call builds a new LazyListContent
                // around it; any other value fails the cast.
                return new LazyListContent((Function1) state.getValue());
            }
            case 7: {
                // Runs the stored Function0 on every call rather than caching its result; a result
                // that is not an ItemProvider fails the cast.
                return (ItemProvider) ((Function0) state.getValue()).invoke();
            }
            case 8: {
                // Like kind 6, but wraps the stored Function1 in a new LazyContentScope.
                return new LazyContentScope((Function1) state.getValue());
            }
            case 9: {
                state.setValue(Boolean.TRUE);
                return unit;
            }
            case 10: {
                state.setValue(Boolean.FALSE);
                return unit;
            }
            case 11: {
                state.setValue(Boolean.TRUE);
                return unit;
            }
            case 12: {
                state.setValue(null);
                return unit;
            }
            case 13: {
                state.setValue(Boolean.TRUE);
                return unit;
            }
            case 14: {
                // Resets to an empty set rather than null, so later reads of this state still get
                // a set.
                state.setValue(SetsKt.emptySet());
                return unit;
            }
            case 15: {
                state.setValue(Boolean.FALSE);
                return unit;
            }
            case 16: {
                state.setValue(Boolean.FALSE);
                return unit;
            }
            case 17: {
                state.setValue(SetsKt.emptySet());
                return unit;
            }
            case 18: {
                state.setValue(Boolean.TRUE);
                return unit;
            }
            case 19: {
                state.setValue(Boolean.FALSE);
                return unit;
            }
            case 20: {
                state.setValue(Boolean.TRUE);
                return unit;
            }
            case 21: {
                state.setValue(Boolean.FALSE);
                return unit;
            }
            case 22: {
                // The value must be a non-null Boolean, or unboxing throws NullPointerException;
                // TRUE becomes FALSE and back.
                state.setValue(!(Boolean) state.getValue());
                return unit;
            }
            case 23: {
                state.setValue(Boolean.TRUE);
                return unit;
            }
            case 24: {
                // Reads any Number as an int and stores the result boxed as an Integer: 3 becomes
                // 4, and a Long value comes back as an Integer.
                state.setValue(((Number) state.getValue()).intValue() + 1);
                return unit;
            }
            case 25: {
                state.setValue(Boolean.FALSE);
                return unit;
            }
            case 26: {
                state.setValue(Boolean.TRUE);
                return unit;
            }
            case 27: {
                state.setValue(Boolean.FALSE);
                return unit;
            }
            case 28: {
                state.setValue(Boolean.FALSE);
                return unit;
            }
            default: {
                // The same increment as kind 24, reached by every kind outside 0 to 28, negative
                // bytes included.
                state.setValue(((Number) state.getValue()).intValue() + 1);
                return unit;
            }
        }
    }
}
