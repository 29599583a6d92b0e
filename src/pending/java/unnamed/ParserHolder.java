package unnamed;

import java.util.ArrayList;

public final class ParserHolder extends ConcatenatedFormatStructure {
    /**
     * Captured once, right after the superclass constructor. The overrides below return these
     * cached values.
     */
    public final Locator initialSource = super.getSource();
    public final Branch defaultParser = super.parser();

    public ParserHolder(ArrayList arrayList) {
        super(arrayList);
    }

    @Override
    public final Branch parser() {
        return this.defaultParser;
    }

    @Override
    public final Locator getSource() {
        return this.initialSource;
    }
}
