/*
 * Caches the formatter and parser that the parent structure builds once, right after the parent
 * constructor runs, and returns those same instances on every later call instead of building new
 * ones.
 */
package unnamed;

import java.util.ArrayList;

public final class ParserHolder extends ConcatenatedFormatStructure {
    public final FormatterStructure initialSource = super.formatter();
    public final ParserStructure defaultParser = super.parser();

    public ParserHolder(ArrayList arrayList) {
        super(arrayList);
    }

    @Override
    public final ParserStructure parser() {
        return this.defaultParser;
    }

    @Override
    public final FormatterStructure formatter() {
        return this.initialSource;
    }
}
