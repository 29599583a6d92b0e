package unnamed;

/** Told about the transfers of a data source. */
public interface CountryState {
}
