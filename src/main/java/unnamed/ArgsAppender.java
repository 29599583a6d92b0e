/*
 * A chainable add: each call returns an appender for the next add.
 */
package unnamed;

public interface ArgsAppender {
    ArgsAppender add(Object item);
}
