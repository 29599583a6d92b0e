package unnamed;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function5;

/**
 * Calls a compiled block by the arity the caller needs. A block may implement several FunctionN (a card's header
 * action is both its restart and its row content), which Kotlin's checked function casts refuse: they take the
 * first arity the object implements.
 */
public final class FunctionCalls {
    private FunctionCalls() {}

    @SuppressWarnings("unchecked")
    public static Object call3(Object block, Object p1, Object p2, Object p3) {
        return ((Function3<Object, Object, Object, Object>) block).invoke(p1, p2, p3);
    }

    @SuppressWarnings("unchecked")
    public static Object call4(Object block, Object p1, Object p2, Object p3, Object p4) {
        return ((Function4<Object, Object, Object, Object, Object>) block).invoke(p1, p2, p3, p4);
    }

    @SuppressWarnings("unchecked")
    public static Object call5(Object block, Object p1, Object p2, Object p3, Object p4, Object p5) {
        return ((Function5<Object, Object, Object, Object, Object, Object>) block).invoke(p1, p2, p3, p4, p5);
    }
}
