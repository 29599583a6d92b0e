package unnamed;

/** Parser step that expects a fixed token; name is what error messages call it. */
public class TokenChecker {
    public final String name;

    public TokenChecker(String name) {
        this.name = name;
    }
}
