/*
 * Action that sends a friend request to a user or removes that user as a friend. The constructor
 * chosen sets kind. invoke passes a scope, a context, a state, a message and a ConfigTaskLambda
 * carrying the repository and user to ActivityIntents.launchWithMessage.
 */
package unnamed;

import android.content.Context;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

public final class FriendActionLambda implements Function0 {
    // 0 sends a friend request, anything else removes the friend.
    public final byte kind;
    public final UserSummary user;
    public final CommentRepository repository;
    public final CoroutineScope scope;
    public final Context context;
    public final MutableState state;

    /**
     * Both constructors take the same types and differ only in argument order; the
     * repository-first order sets kind 0 and the user-first order sets kind 1.
     */
    public FriendActionLambda(CommentRepository repository, UserSummary user, CoroutineScope scope, Context context, MutableState state) {
        super();
        this.kind = 0;
        this.repository = repository;
        this.user = user;
        this.scope = scope;
        this.context = context;
        this.state = state;
    }

    public FriendActionLambda(UserSummary user, CommentRepository repository, CoroutineScope scope, Context context, MutableState state) {
        super();
        this.kind = 1;
        this.user = user;
        this.repository = repository;
        this.scope = scope;
        this.context = context;
        this.state = state;
    }

    @Override
    public Object invoke() {
        switch(this.kind) {
            case 0: {
                // Kind 0 builds its ConfigTaskLambda with byte 1, while kind 1 uses byte 0, so the
                // two kind numbers do not match.
                ActivityIntents.launchWithMessage(this.scope, this.context, this.state, "Friend request sent.", new ConfigTaskLambda(this.repository, this.user, null, (byte) 1));
                return Unit.INSTANCE;
            }
            default: {
                // The name is read at invoke time, so a user named "<name>" yields "Removed
                // <name>."; any kind other than 0 takes this branch.
                ActivityIntents.launchWithMessage(this.scope, this.context, this.state, "Removed " + this.user.getName() + ".", new ConfigTaskLambda(this.repository, this.user, null, (byte) 0));
                return Unit.INSTANCE;
            }
        }
    }
}
