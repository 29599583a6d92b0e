package unnamed;

/** The innermost coordinator of a layout node, the one its popup menus measure against. */
public abstract class MenuContentView extends Measurement {
}
