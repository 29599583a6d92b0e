package unnamed;

/**
 * Maps a file result to a transformed text value.
 */
public interface UnitMapper {
    TransformedTextValue map(FileResult2 fileResult);
}
