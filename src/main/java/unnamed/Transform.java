/*
 * Single-method contract that maps one double value to another.
 */
package unnamed;

public interface Transform {
    double apply(double d);
}
