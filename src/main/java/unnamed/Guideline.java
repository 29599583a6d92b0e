package unnamed;

/** A guideline widget: the solver leaves its position to the guideline's own rule. */
public class Guideline extends ConstraintWidget {
}
