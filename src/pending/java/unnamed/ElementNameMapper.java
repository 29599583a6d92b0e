/*
 * Adapts an AbstractDocument call to a one-argument function over elements. invoke casts its
 * argument to AbstractElement and passes the document, the name and that element to one of two
 * static AbstractDocument methods, chosen by mode.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import nl.adaptivity.xmlutil.dom2.impl.AbstractDocument;
import nl.adaptivity.xmlutil.dom2.impl.AbstractElement;

public final class ElementNameMapper implements Function1 {
    // 0 selects AbstractDocument.a, any other value AbstractDocument.b
    public final byte mode;
    public final AbstractDocument document;
    public final String name;

    public ElementNameMapper(AbstractDocument document, String name, byte mode) {
        this.mode = mode;
        this.document = document;
        this.name = name;
    }

    @Override
    public final Object invoke(Object p1) {
        // An argument that is not an AbstractElement fails here with ClassCastException.
        AbstractElement element = (AbstractElement) p1;
        switch (mode) {
            case 0:
                return AbstractDocument.a(document, name, element);
            default:
                return AbstractDocument.b(document, name, element);
        }
    }
}
