package unnamed;

/** The toolbar's action menu presenter: the overflow menu's state kept while it is shown. */
public class ViewHolderState {
}
