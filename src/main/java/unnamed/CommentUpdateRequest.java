/*
 * Sends an edit of one comment to the sync server when invoked. It builds the comment's path from
 * its id, puts the visibility enum's name and the escaped body into a JSON object, and issues a
 * PUT through the repository's API client. It returns whatever postJson returns.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.serialization.json.JsonElementBuildersKt;
import kotlinx.serialization.json.JsonObjectBuilder;

public final class CommentUpdateRequest implements Function0 {
    public final CommentRepository api;
    public final long id;
    public final CommentVisibility visibility;
    public final String bodyHtml;

    public CommentUpdateRequest(CommentRepository commentRepository, long j, CommentVisibility target, String str) {
        this.api = commentRepository;
        this.id = j;
        this.visibility = target;
        this.bodyHtml = str;
    }

    @Override
    public final Object invoke() {
        SyncServerApi apiClient = this.api.getApiClient();
        // Joins the comment id with the base path so that the request addresses that single
        // comment.
        String strConcatLongString = HashUtil.concatLongString(this.id, "/api/v1/social-comments/comments/");
        JsonObjectBuilder jsonObjectBuilder = new JsonObjectBuilder();
        JsonElementBuildersKt.put(jsonObjectBuilder, "visibility", this.visibility.name());
        JsonElementBuildersKt.put(jsonObjectBuilder, "bodyHtml", CommentRepository.escapeHtml(this.bodyHtml));
        Unit unit = Unit.INSTANCE;
        return apiClient.postJson("PUT", strConcatLongString, jsonObjectBuilder.build());
    }
}
