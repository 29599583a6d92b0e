/*
 * Bundles eight small UI actions into one Function0: the kind byte chosen at construction selects
 * which branch invoke runs, and first, second and third hold the objects that branch casts back
 * and uses. The branches seek audio playback to a saved annotation, toggle or open items in a
 * multi-select list of books or series, hand an annotation's locator to a callback, move an ebook
 * reader to a chapter or annotation, or delete a downloaded chapter. The constructor and slot
 * order a caller picks must match the kind, because invoke casts each slot without checking and a
 * mismatch throws ClassCastException. Every branch returns Unit.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import unnamed.KotlinResults.Result;
import kotlin.ResultKt;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

import org.json.JSONObject;

import top.almedor.plothaven.feature.reader.EbookReaderActivity;

public final class ActionFunction implements Function0 {
    /**
     * Selects the branch in invoke: 0 to 6 have their own cases, and any other value falls through
     * to the chapter-deletion default.
     */
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Always builds kind 2, with the callback in first, the text in third and the annotation in
     * second, which are the slots case 2 reads.
     */
    public ActionFunction(Function2 function, String text, Annotation annotation) {
        this.kind = 2;
        this.first = function;
        this.third = text;
        this.second = annotation;
    }

    /**
     * Puts the callback in third, the activity in first and the extra object in second, which is
     * the layout cases 3, 4 and 5 cast.
     */
    public ActionFunction(Function0 function, EbookReaderActivity activity, Object obj, byte b) {
        this.kind = b;
        this.third = function;
        this.first = activity;
        this.second = obj;
    }

    /**
     * Stores the three objects in order, the layout cases 0, 1, 6 and the default read as three
     * different types.
     */
    public ActionFunction(Object obj, Object obj2, Object obj3, byte b) {
        this.kind = b;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    /**
     * Exceptions from the casts or from the called objects propagate; only JSON parse failures in
     * cases 0 and 4 are caught, and they just skip the seek or navigation step.
     */
    @Override
    public final Object invoke() {
        Object objConstructor_impl;
        switch (this.kind) {
            case 0:
                PlotHavenPlaybackController playbackController = (PlotHavenPlaybackController) this.first;
                Annotation annotation = (Annotation) this.second;
                playbackController.getClass();
                annotation.getClass();
                String str = annotation.getLocator();
                str.getClass();
                // Base offset added to the annotation's position; it stays 0 unless a valid track
                // index finds a track.
                long j = 0;
                try {
                    Result.Companion companion = Result.Companion;
                    // A malformed locator or a JSON value that is not an object throws into the
                    // catch below, so no seek happens.
                    JsonObject jsonObject = JsonElementKt.getJsonObject(AppJson.INSTANCE.getJson().parseToJsonElement(str));
                    Object positionElement = ((Map) jsonObject).get((Object) "positionMs");
                    // A missing positionMs key makes this throw, which also lands in the catch; a
                    // value with no long reading becomes position 0.
                    positionElement.getClass();
                    Long longOrNull = JsonElementKt.getLongOrNull((JsonPrimitive) positionElement);
                    Long position = longOrNull != null ? longOrNull.longValue() : 0L;
                    Object trackElement = ((Map) jsonObject).get((Object) "trackIndex");
                    JsonPrimitive trackPrimitive;
                    if (trackElement instanceof JsonPrimitive) {
                        trackPrimitive = (JsonPrimitive) trackElement;
                    } else {
                        trackPrimitive = null;
                    }
                    Integer intOrNull;
                    int trackIndex;
                    // A missing, non-primitive or non-integer trackIndex becomes -1, which skips
                    // the track lookup below.
                    if (trackPrimitive != null && (intOrNull = JsonElementKt.getIntOrNull(trackPrimitive)) != null) {
                        trackIndex = intOrNull;
                    } else {
                        trackIndex = -1;
                    }
                    objConstructor_impl = Result.constructor_impl(TuplesKt.to(position, trackIndex));
                } catch (Throwable th) {
                    Result.Companion companion2 = Result.Companion;
                    objConstructor_impl = Result.constructor_impl(ResultKt.createFailure(th));
                }
                // On failure the pair is null and the whole seek is skipped, but the callback in
                // third still runs.
                Pair pair = (Pair) (Result.isFailure_impl(objConstructor_impl) ? null : objConstructor_impl);
                if (pair != null) {
                    long jLongValue = ((Number) pair.component1()).longValue();
                    int iIntValue = ((Number) pair.component2()).intValue();
                    // Example: trackIndex 2 whose track starts at 60000, with positionMs 1500,
                    // seeks to 61500; an index past the list end, a null track list or missing
                    // book details leave the base at 0, so the position is used as is.
                    if (iIntValue >= 0) {
                        AudioInfo bookDetails = playbackController.getBookDetails();
                        if (bookDetails != null) {
                            List list = bookDetails.tracks;
                            AudioTrack audioTrack = list != null ? (AudioTrack) CollectionsKt.getOrNull(list, iIntValue) : null;
                            if (audioTrack != null) {
                                j = audioTrack.startMs;
                            }
                        }
                    }
                    playbackController.seekTo(j + jLongValue);
                    // Playback is started only when the controller reports a current player.
                    androidx.media3.exoplayer.ExoPlayer audioHost2 = playbackController.currentPlayer();
                    if (audioHost2 != null) {
                        audioHost2.play();
                    }
                }
                ((Function0) this.third).invoke();
                return Unit.INSTANCE;
            case 1:
                String str2 = ((Book) this.first).bookId;
                MutableState mutableState = (MutableState) this.third;
                // With nothing selected, a tap hands the book id to the callback in second;
                // otherwise it toggles the id in the selection set held in third. Example:
                // selection {a} with book b gives {a, b}; with book a it gives the empty set.
                if (((Set) mutableState.getValue()).isEmpty()) {
                    ((Function1) this.second).invoke(str2);
                } else {
                    mutableState.setValue(((Set) mutableState.getValue()).contains(str2) ? SetsKt.minus((Set<? extends String>) mutableState.getValue(), str2) : SetsKt.plus((Set<? extends String>) mutableState.getValue(), str2));
                }
                return Unit.INSTANCE;
            // Passes the stored text and the annotation's current locator to the two-argument
            // callback.
            case 2:
                ((Function2) this.first).invoke((String) this.third, ((Annotation) this.second).getLocator());
                return Unit.INSTANCE;
            // Cases 3 to 5 run the callback in third first, then navigate only if the activity
            // currently has a reader fragment.
            case 3:
                ((Function0) this.third).invoke();
                ReaderNavigator readerFragment = ((EbookReaderActivity) this.first).getReaderFragment();
                if (readerFragment != null) {
                    readerFragment.goToChapter((ChapterRef) this.second);
                }
                return Unit.INSTANCE;
            case 4:
                ((Function0) this.third).invoke();
                EbookReaderActivity ebookReaderActivity = (EbookReaderActivity) this.first;
                String str3 = ((Annotation) this.second).getLocator();
                int i = EbookReaderActivity.$stable;
                // The locator is parsed with org.json into an Annotation2; any failure is
                // swallowed and the reader does not move, though the callback has already run.
                Object parsedResult;
                try {
                    Result.Companion companion3 = Result.Companion;
                    parsedResult = Result.constructor_impl(Annotation2.fromJson(new JSONObject(str3)));
                } catch (Throwable th2) {
                    Result.Companion companion4 = Result.Companion;
                    parsedResult = Result.constructor_impl(ResultKt.createFailure(th2));
                }
                Annotation2 annotation2 = (Annotation2) (Result.isFailure_impl(parsedResult) ? null : parsedResult);
                if (annotation2 != null) {
                    ReaderNavigator readerFragment2 = ebookReaderActivity.getReaderFragment();
                    if (readerFragment2 != null) {
                        readerFragment2.goToAnnotation(annotation2);
                    }
                }
                return Unit.INSTANCE;
            // Uses an already built Annotation2, so this branch has no parsing step.
            case 5:
                ((Function0) this.third).invoke();
                ReaderNavigator readerFragment3 = ((EbookReaderActivity) this.first).getReaderFragment();
                if (readerFragment3 != null) {
                    readerFragment3.goToAnnotation((Annotation2) this.second);
                }
                return Unit.INSTANCE;
            case 6:
                MangaKey seriesInfo = ((Series) this.first).getKey();
                MutableState mutableState2 = (MutableState) this.third;
                // Same rule as case 1, keyed by the series key instead of a book id.
                if (((Set) mutableState2.getValue()).isEmpty()) {
                    ((Function1) this.second).invoke(seriesInfo.key());
                } else {
                    mutableState2.setValue(((Set) mutableState2.getValue()).contains(seriesInfo.key()) ? SetsKt.minus((Set) mutableState2.getValue(), seriesInfo.key()) : SetsKt.plus((Set) mutableState2.getValue(), seriesInfo.key()));
                }
                return Unit.INSTANCE;
            // Any kind outside 0 to 6 deletes the downloaded chapter found by the series key and
            // the chapter URL.
            default:
                ((MangaDownloadManager) this.first).deleteChapter(((Series) this.second).getKey(), ((ChapterEntry) this.third).getUrl());
                return Unit.INSTANCE;
        }
    }
}
