package unnamed;

/** Base of the stateless singleton handlers (NoOpHandler, DefaultState); it holds no state itself. */
public abstract class BaseHandler {
}
