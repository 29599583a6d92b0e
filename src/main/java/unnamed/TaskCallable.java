package unnamed;

import java.util.concurrent.Callable;

/** The work AsyncCallTask runs off the handler's thread. */
public interface TaskCallable extends Callable<Object> {
}
