/*
 * Composable content lambda that renders one request card per friend request in the list. Kind 0
 * renders incoming requests, titled by incomingTitle with the caption "Wants to be friends" and
 * item kind 1. Any other kind renders outgoing requests by outgoingTitle with "Request sent" and
 * item kind 0. Each card's content is a remembered FriendRequestItem that shares this lambda's
 * state, repository, context and coroutine scope.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import android.content.Context;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class FriendRequestContent implements Function2 {
    public final byte kind;
    public final CoroutineScope scope;
    public final Context context;
    public final ArrayList requests;
    public final CommentRepository repository;
    public final MutableState state;

    public FriendRequestContent(ArrayList arrayList, CoroutineScope coroutineScope, Context context, CommentRepository commentRepository, MutableState mutableState, byte b) {
        this.kind = b;
        this.requests = arrayList;
        this.scope = coroutineScope;
        this.context = context;
        this.repository = commentRepository;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte b = this.kind;
        ArrayList arrayList = this.requests;
        Composer composer = (Composer) obj;
        // The second argument is the composer's changed-flag int, and its low two bits decide
        // whether this pass may be skipped.
        int iIntValue = ((Integer) obj2).intValue();
        switch (b) {
            case 0:
                // When shouldExecute returns false, the whole group is skipped and no cards are
                // emitted in this pass.
                if (!composer.shouldExecute(iIntValue & 1, (iIntValue & 3) != 2)) {
                    composer.skipCurrentGroup();
                    break;
                } else {
                    for (FriendRequest friendRequest : (ArrayList<FriendRequest>) arrayList) {
                        // The loop makes one showRequestCard call per request, so the card count
                        // equals the list size, and an empty list emits nothing.
                        ActivityIntents.showRequestCard(friendRequest.incomingTitle, "Wants to be friends", ComposableLambdas.rememberComposableLambda(-268554604, new FriendRequestItem((byte) 1, friendRequest, this.state, this.repository, this.context, this.scope), composer), composer, 432);
                    }
                    break;
                }
            default:
                if (!composer.shouldExecute(iIntValue & 1, (iIntValue & 3) != 2)) {
                    composer.skipCurrentGroup();
                    break;
                } else {
                    for (FriendRequest friendRequest2 : (ArrayList<FriendRequest>) arrayList) {
                        ActivityIntents.showRequestCard(friendRequest2.outgoingTitle, "Request sent", ComposableLambdas.rememberComposableLambda(-236715203, new FriendRequestItem((byte) 0, friendRequest2, this.state, this.repository, this.context, this.scope), composer), composer, 432);
                    }
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
