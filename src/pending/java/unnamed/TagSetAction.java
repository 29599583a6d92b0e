/*
 * Consumer that applies one fixed TagSet static method to each jsoup Tag it receives, with the
 * method chosen by a kind byte set at construction.
 */
package unnamed;

import java.util.function.Consumer;

import org.jsoup.parser.Tag;
import org.jsoup.parser.TagSet;

public final class TagSetAction implements Consumer {
    /**
     * Kinds 0 through 12 each map to one TagSet method; any other value, negatives included, uses
     * TagSet.o.
     */
    public final byte kind;

    public TagSetAction(byte kind) {
        this.kind = kind;
    }

    /**
     * The argument is cast to Tag, so a non-Tag value throws ClassCastException before any TagSet
     * call.
     */
    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                TagSet.h((Tag) obj);
                return;
            case 1:
                TagSet.c((Tag) obj);
                return;
            case 2:
                TagSet.d((Tag) obj);
                return;
            case 3:
                TagSet.g((Tag) obj);
                return;
            case 4:
                TagSet.k((Tag) obj);
                return;
            case 5:
                TagSet.m((Tag) obj);
                return;
            case 6:
                TagSet.n((Tag) obj);
                return;
            case 7:
                TagSet.b((Tag) obj);
                return;
            case 8:
                TagSet.j((Tag) obj);
                return;
            case 9:
                TagSet.i((Tag) obj);
                return;
            case 10:
                TagSet.e((Tag) obj);
                return;
            case 11:
                TagSet.a((Tag) obj);
                return;
            case 12:
                TagSet.f((Tag) obj);
                return;
            default:
                TagSet.o((Tag) obj);
                return;
        }
    }
}
