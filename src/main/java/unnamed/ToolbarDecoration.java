package unnamed;

/** The action bar's view of its toolbar (AppCompat's DecorToolbar), as far as it is called here. */
public interface ToolbarDecoration {
    void setDisplayOptions(int options);
}
