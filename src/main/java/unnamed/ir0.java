package unnamed;

/** A solver widget under the shrunk name the helper runs give it (ConstraintWidget). */
public class ir0 extends ConstraintWidget {
}
