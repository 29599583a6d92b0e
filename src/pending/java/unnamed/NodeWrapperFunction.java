/*
 * One-argument function bound to a document. invoke casts its argument to ParentNodeImpl and
 * passes the document and that node to a static method chosen by mode: DocumentFragmentImpl.a for
 * 0, ElementImpl.b for 1 and ElementImpl.c for any other value. It returns that call's result. An
 * argument that is not a ParentNodeImpl fails with ClassCastException.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import nl.adaptivity.xmlutil.core.impl.dom.DocumentFragmentImpl;
import nl.adaptivity.xmlutil.core.impl.dom.DocumentImpl;
import nl.adaptivity.xmlutil.core.impl.dom.ElementImpl;
import nl.adaptivity.xmlutil.core.impl.dom.ParentNodeImpl;

public final class NodeWrapperFunction implements Function1 {

    public final DocumentImpl document;
    public final byte mode;

    public NodeWrapperFunction(final DocumentImpl document, final byte mode) {
        this.mode = mode;
        this.document = document;
    }

    @Override
    public final Object invoke(final Object o) {
        final byte mode = this.mode;
        final DocumentImpl document = this.document;
        final ParentNodeImpl parentNodeImpl = (ParentNodeImpl) o;
        switch (mode) {
            case 0: {
                return DocumentFragmentImpl.a(
                        document,
                        parentNodeImpl
                );
            }
            case 1: {
                return ElementImpl.b(
                        document,
                        parentNodeImpl
                );
            }
            // Every mode other than 0 and 1 ends up here.
            default: {
                return ElementImpl.c(
                        document,
                        parentNodeImpl
                );
            }
        }
    }
}
