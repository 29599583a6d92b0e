package unnamed;

/**
 * Named handle tied to an owner. It adds nothing to the base class.
 */
public abstract class AbstractNamedHandle extends NamedHandleBase {

   public AbstractNamedHandle(Fragment2 owner, String name) {
      super(owner, name);
   }
}
