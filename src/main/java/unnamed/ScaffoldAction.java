/*
 * Adds a new Node4 under the owner group. Kind 0 adds the node directly to the owner's children.
 * Any other kind wraps the node in a fresh Group and adds that group instead. It returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ScaffoldAction implements Function0 {
    public final byte kind;
    public final Group owner;

    public ScaffoldAction(Group group, byte kind) {
        this.kind = kind;
        this.owner = group;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        Group owner = this.owner;
        switch(kind) {
            case 0:
                owner.children.add(new Node4());
                break;
            default:
                BookList children = owner.children;
                Group group = new Group();
                group.children.add(new Node4());
                children.add(group);
                break;
        }

        return Unit.INSTANCE;
    }
}
