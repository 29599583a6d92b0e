/*
 * Holds one FitPolicy, set once at construction in a final field.
 */
package unnamed;

public final class ResultHolder {
  public final FitPolicy store;

  public ResultHolder(FitPolicy v) {
    this.store = v;
  }
}
