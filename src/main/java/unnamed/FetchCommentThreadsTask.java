/*
 * Fetches the comment threads of one book and returns them as a list of CommentThread objects. It
 * builds a query string from the anchor kind, the excludeUnread flag and an optional search text,
 * then requests the JSON through the repository's API client. Each element of the response array
 * is read field by field, with static CommentRepository parsers for the anchor kind, rects and
 * timestamp. Elements without an "id" are dropped. Any throwable is rethrown unchanged, so callers
 * see checked exceptions such as encoding failures without a wrapper.
 */
package unnamed;

import java.net.URLEncoder;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObject;

public final class FetchCommentThreadsTask implements Function0 {

    public final boolean excludeUnread;

    public final CommentRepository repository;

    public final AnchorKind anchorKind;

    public final String query;

    public final long bookId;

    public FetchCommentThreadsTask(CommentRepository repository, long bookId, AnchorKind anchorKind, boolean excludeUnread, String query) {
        this.repository = repository;
        this.bookId = bookId;
        this.anchorKind = anchorKind;
        this.excludeUnread = excludeUnread;
        this.query = query;
    }

    @Override
    public final Object invoke() {
        try {
            CommentRepository commentRepository = repository;
            CommentThread commentThread;
            // Starts the query with the enum constant's name and the flag, for example
            // "?kind=<NAME>&excludeUnread=true".
            StringBuilder sb = new StringBuilder("?kind=" + anchorKind.name() + "&excludeUnread=" + excludeUnread);
            String str = query;
            // A blank search text is treated as absent, so no empty q parameter is sent.
            if (str != null && StringsKt.isBlank(str)) {
                str = null;
            }
            if (str != null) {
                commentRepository.getClass();
                // URL-encoding in UTF-8 keeps spaces, '&' and '=' in the search text from
                // splitting the query string.
                sb.append("&q=" + URLEncoder.encode(str, "UTF-8"));
            }
            // For bookId 42 the path becomes "/api/v1/social-comments/threads/book/42?kind=...".
            // kotlinx getJsonArray throws if the response is not a JSON array.
            JsonArray threads = JsonElementKt.getJsonArray(commentRepository.getApiClient().getJson("/api/v1/social-comments/threads/book/" + bookId + sb.toString()));
            ArrayList arrayList = new ArrayList();
            for (JsonElement element : threads) {
                JsonObject jsonObject = JsonElementKt.getJsonObject(element);
                // A missing id makes the thread null below, so the element is skipped rather than
                // failing the whole list.
                Long threadId = ShelfRuleHelpers.getJsonLong(jsonObject, "id");
                if (threadId != null) {
                    long id = threadId.longValue();
                    AnchorKind kind = CommentRepository.parseAnchorKind(ShelfRuleHelpers.getJsonString(jsonObject, "anchorKind"));
                    String epubCfi = ShelfRuleHelpers.getJsonString(jsonObject, "epubCfi");
                    Integer epubSpineIndex = ShelfRuleHelpers.getJsonInt(jsonObject, "epubSpineIndex");
                    String epubChapterTitle = ShelfRuleHelpers.getJsonString(jsonObject, "epubChapterTitle");
                    Integer pageNumber = ShelfRuleHelpers.getJsonInt(jsonObject, "pageNumber");
                    List rects = CommentRepository.parseRects(ShelfRuleHelpers.getJsonString(jsonObject, "rectsJson"));
                    String selectedText = ShelfRuleHelpers.getJsonString(jsonObject, "selectedText");
                    Integer visibleCount = ShelfRuleHelpers.getJsonInt(jsonObject, "visibleCommentCount");
                    // A missing visibleCommentCount is counted as 0 instead of being left null.
                    int visibleCommentCount = visibleCount != null ? visibleCount.intValue() : 0;
                    String latestSnippet = ShelfRuleHelpers.getJsonString(jsonObject, "latestSnippet");
                    LocalDateTime latestAt = CommentRepository.parseDateTime(ShelfRuleHelpers.getJsonString(jsonObject, "latestAt"));
                    commentThread = new CommentThread(id, kind, epubCfi, epubSpineIndex, epubChapterTitle, pageNumber, rects, selectedText, visibleCommentCount, latestSnippet, latestAt);
                } else {
                    commentThread = null;
                }
                if (commentThread != null) {
                    arrayList.add(commentThread);
                }
            }
            return arrayList;
        } catch (Throwable thrown) {
            // Rethrows the original throwable as is, checked or not, so its type and stack are
            // preserved.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows any throwable, checked ones included, without wrapping it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
