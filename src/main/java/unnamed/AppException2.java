/*
 * Unchecked exception with message-only, message-with-cause and cause-only constructors, each
 * passed straight to RuntimeException.
 */
package unnamed;

public final class AppException2 extends RuntimeException {

  public AppException2(String str) {
    super(str);
  }

  public AppException2(String str, Throwable th) {
    super(str, th);
  }

  public AppException2(Throwable th) {
    super(th);
  }
}
