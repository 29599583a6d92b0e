/*
 * Runs one of four blocking requests against the API client of a CommentRepository and turns the
 * JSON into app objects, chosen by kind. Kind 0 returns the pending friend requests, kind 1 the
 * friend list, and kind 2 the socialReaderCommentsEnabled user setting as a Boolean. Any other
 * kind gathers reading and listening statistics from several endpoints into a StatsView. Entries
 * missing required fields are skipped silently. Request failures propagate to the caller except
 * where a step wraps the call in a Result: the statistics path does this for each heatmap year,
 * each date parse, the completion endpoint and the listening total.
 */
package unnamed;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import unnamed.KotlinResults.Result;
import kotlin.ResultKt;
import kotlin.TuplesKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

public final class ReadingFetcher implements Function0 {
   /**
    * Chooses the branch in invoke; fixed at construction.
    */
   public final byte kind;
   public final CommentRepository repository;

   public ReadingFetcher(CommentRepository repository, byte kind) {
      this.kind = kind;
      this.repository = repository;
   }

   @Override
   public final Object invoke() {
      byte kind = this.kind;
      // value is reused: kind 2 stores the setting as 0 or 1 here, and the statistics path stores
      // totalReadingDays; it stays 0 when either is absent.
      int value = 0;
      CommentRepository repository = this.repository;
      switch (kind) {
         case 0: {
            // getJsonArray throws if the reply is not a JSON array, so a malformed reply fails the
            // whole call rather than yielding an empty list.
            Iterable requests = JsonElementKt.getJsonArray(repository.getApiClient().getJson("/api/v1/friends/requests"));
            ArrayList list = new ArrayList<>();
            for (JsonElement element : (Iterable<JsonElement>) requests) {
               JsonObject jsonObject = JsonElementKt.getJsonObject(element);
               // A request needs an id, a parseable requester and a parseable addressee; if any
               // one is missing, the entry is dropped and the loop moves on.
               Long id = ShelfRuleHelpers.getJsonLong(jsonObject, "id");
               FriendRequest request;
               if (id != null) {
                  long idValue = id;
                  UserSummary requester = CommentRepository.parseUser((JsonElement) ((Map) jsonObject).get((Object) "requester"));
                  if (requester != null) {
                     UserSummary addressee = CommentRepository.parseUser((JsonElement) ((Map) jsonObject).get((Object) "addressee"));
                     if (addressee != null) {
                        String status = ShelfRuleHelpers.getJsonString(jsonObject, "status");
                        // A missing status defaults to PENDING rather than dropping the request.
                        if (status == null) {
                           status = "PENDING";
                        }
                        request = new FriendRequest(idValue, requester, addressee, status);
                     } else {
                        request = null;
                     }
                  } else {
                     request = null;
                  }
               } else {
                  request = null;
               }
               if (request != null) {
                  list.add(request);
               }
            }
            return list;
         }
         case 1: {
            Iterable friends = JsonElementKt.getJsonArray(repository.getApiClient().getJson("/api/v1/friends"));
            ArrayList list = new ArrayList<>();
            for (JsonElement element : (Iterable<JsonElement>) friends) {
               // Each element goes straight to parseUser, and elements it cannot parse (null
               // result) are left out.
               UserSummary person = CommentRepository.parseUser(element);
               if (person != null) {
                  list.add(person);
               }
            }
            return list;
         }
         case 2: {
            // The reply itself must be an object, but userSettings may be absent or of another
            // JSON type; both cases give false.
            Object settings = ((Map) JsonElementKt.getJsonObject(repository.getApiClient().getJson("/api/v1/users/me")))
                  .get((Object) "userSettings");
            JsonObject settingsObject;
            if (settings instanceof JsonObject) {
               settingsObject = (JsonObject) settings;
            } else {
               settingsObject = null;
            }
            if (settingsObject != null) {
               Object enabled = ((Map) settingsObject).get((Object) "socialReaderCommentsEnabled");
               JsonPrimitive primitive;
               if (enabled instanceof JsonPrimitive) {
                  primitive = (JsonPrimitive) enabled;
               } else {
                  primitive = null;
               }
               Boolean booleanOrNull;
               if (primitive != null) {
                  // getBooleanOrNull yields null for content other than true or false, which
                  // leaves value at 0 and the result false.
                  booleanOrNull = JsonElementKt.getBooleanOrNull(primitive);
               } else {
                  booleanOrNull = null;
               }
               if (booleanOrNull != null) {
                  value = booleanOrNull.booleanValue() ? 1 : 0;
               }
            }
            return value != 0;
         }
         default: {
            Integer[] years = new Integer[2];
            // The heatmap covers the previous and the current year by the device's local date; for
            // year N the loop requests N-1, then N.
            int year = LocalDate.now().getYear();
            SyncServerApi client = repository.getApiClient();
            // The streak request is not wrapped, so its failure aborts the whole statistics load,
            // unlike the heatmap requests below.
            JsonObject streak = JsonElementKt.getJsonObject(client.getJson("/api/v1/user-stats/reading/streak"));
            // LinkedHashMap keeps dates in arrival order; a date returned twice keeps its first
            // position but takes the later count.
            Map heatmap = new LinkedHashMap<>();
            years[0] = year - 1;
            years[1] = year;
            Iterator yearIterator = CollectionsKt.listOf(years).iterator();
            while (yearIterator.hasNext()) {
               int heatmapYear = ((Number) yearIterator.next()).intValue();
               Object heatmapResult;
               try {
                  Result.Companion companion = Result.Companion;
                  // A failed heatmap request for one year becomes a null array, so that year is
                  // skipped while the other year still loads.
                  heatmapResult = Result.constructor_impl(JsonElementKt.getJsonArray(client.getJson("/api/v1/user-stats/reading/heatmap?year="
                        + heatmapYear)));
               } catch (Throwable e) {
                  Result.Companion companion = Result.Companion;
                  heatmapResult = Result.constructor_impl(ResultKt.createFailure(e));
               }
               if (Result.isFailure_impl(heatmapResult)) {
                  heatmapResult = null;
               }
               Iterable days = (JsonArray) heatmapResult;
               if (days != null) {
                  for (JsonElement element : (Iterable<JsonElement>) days) {
                     JsonObject day = JsonElementKt.getJsonObject(element);
                     String dateText = ShelfRuleHelpers.getJsonString(day, "date");
                     if (dateText != null) {
                        Object parsed;
                        try {
                           Result.Companion companion = Result.Companion;
                           // LocalDate.parse expects ISO yyyy-MM-dd text; an unparseable date
                           // skips only that day.
                           parsed = Result.constructor_impl(LocalDate.parse(dateText));
                        } catch (Throwable e) {
                           Result.Companion companion = Result.Companion;
                           parsed = Result.constructor_impl(ResultKt.createFailure(e));
                        }
                        if (Result.isFailure_impl(parsed)) {
                           parsed = null;
                        }
                        LocalDate date = (LocalDate) parsed;
                        if (date == null) {
                           continue;
                        }
                        Long count = ShelfRuleHelpers.getJsonLong(day, "count");
                        // A missing count stores 0, and the long is narrowed to int, so counts
                        // above Integer.MAX_VALUE wrap.
                        heatmap.put(date, (int) (count != null ? count.longValue() : 0L));
                     }
                  }
               }
            }
            // One slot per hour of the day, indexed 0 to 23.
            long[] hourTotals = new long[24];
            Iterator<JsonElement> hourIterator = JsonElementKt.getJsonArray(client.getJson("/api/v1/user-stats/reading/peak-hours"))
                  .iterator();
            long sessionCount = 0L;
            while (hourIterator.hasNext()) {
               JsonObject hour = JsonElementKt.getJsonObject(hourIterator.next());
               Integer hourOfDay = ShelfRuleHelpers.getJsonInt(hour, "hourOfDay");
               if (hourOfDay != null) {
                  int hourIndex = hourOfDay;
                  if (hourIndex >= 0 && hourIndex < 24) {
                     long total = hourTotals[hourIndex];
                     Long duration = ShelfRuleHelpers.getJsonLong(hour, "totalDurationSeconds");
                     hourTotals[hourIndex] = total + (duration != null ? duration.longValue() : 0L);
                  }
                  // sessionCount is added for any entry with an hourOfDay, even one outside 0..23
                  // whose duration was discarded above.
                  Long sessions = ShelfRuleHelpers.getJsonLong(hour, "sessionCount");
                  sessionCount += sessions != null ? sessions.longValue() : 0L;
               }
            }
            long[] dayTotals = new long[7];
            Iterator<JsonElement> dayIterator = JsonElementKt.getJsonArray(client.getJson("/api/v1/user-stats/reading/favorite-days"))
                  .iterator();
            while (dayIterator.hasNext()) {
               JsonObject day = JsonElementKt.getJsonObject(dayIterator.next());
               Integer dayOfWeek = ShelfRuleHelpers.getJsonInt(day, "dayOfWeek");
               if (dayOfWeek != null) {
                  int dayIndex = dayOfWeek;
                  // days arrive numbered 1..7
                  if (1 <= dayIndex && dayIndex < 8) {
                     // Shifted to a zero-based slot, so day 1 lands in dayTotals[0] and day 7 in
                     // dayTotals[6]; other values are ignored.
                     dayIndex--;
                     long total = dayTotals[dayIndex];
                     Long duration = ShelfRuleHelpers.getJsonLong(day, "totalDurationSeconds");
                     dayTotals[dayIndex] = total + (duration != null ? duration.longValue() : 0L);
                  }
               }
            }
            Iterable genreArray = JsonElementKt.getJsonArray(client.getJson("/api/v1/user-stats/reading/genres"));
            ArrayList genres = new ArrayList<>();
            for (JsonElement element : (Iterable<JsonElement>) genreArray) {
               JsonObject genreObject = JsonElementKt.getJsonObject(element);
               String genre = ShelfRuleHelpers.getJsonString(genreObject, "genre");
               Pair pair;
               if (genre == null) {
                  pair = null;
               } else {
                  Long duration = ShelfRuleHelpers.getJsonLong(genreObject, "totalDurationSeconds");
                  // A missing duration pairs the genre with 0 rather than dropping it; only a
                  // missing genre name drops the entry.
                  pair = TuplesKt.to(genre, duration != null ? duration.longValue() : 0L);
               }
               if (pair != null) {
                  genres.add(pair);
               }
            }
            // Genres are reordered by the ChapterOrder comparator built with selector 23 before
            // being stored.
            List sortedGenres = CollectionsKt.sortedWith(genres, new ChapterOrder((byte) 23));
            Object completionResult;
            try {
               Result.Companion companion = Result.Companion;
               // Completion is optional: on any failure it becomes null, which gives an empty
               // in-progress list and a null completed count.
               completionResult = Result.constructor_impl(JsonElementKt.getJsonObject(client.getJson("/api/v1/user-stats/listening/completion")));
            } catch (Throwable e) {
               Result.Companion companion = Result.Companion;
               completionResult = Result.constructor_impl(ResultKt.createFailure(e));
            }
            JsonObject completion = (JsonObject) (Result.isFailure_impl(completionResult) ? null : completionResult);
            Object listeningResult;
            try {
               // Listening seconds are the sum of totalDurationSeconds over all peak-hour entries;
               // a failure anywhere in the loop, including a non-object entry, falls back to 0
               // rather than a partial sum.
               Iterator<JsonElement> listeningIterator = JsonElementKt.getJsonArray(client.getJson("/api/v1/user-stats/listening/peak-hours"))
                     .iterator();
               long listeningTotal = 0L;
               while (listeningIterator.hasNext()) {
                  Long duration = ShelfRuleHelpers.getJsonLong(JsonElementKt.getJsonObject(listeningIterator.next()), "totalDurationSeconds");
                  listeningTotal += duration != null ? duration.longValue() : 0L;
               }
               listeningResult = Result.constructor_impl(listeningTotal);
            } catch (Throwable e) {
               Result.Companion companion = Result.Companion;
               listeningResult = Result.constructor_impl(ResultKt.createFailure(e));
            }
            Long zero = 0L;
            long listeningSeconds = ((Number) (Result.isFailure_impl(listeningResult) ? zero : listeningResult)).longValue();
            Integer currentStreakValue = ShelfRuleHelpers.getJsonInt(streak, "currentStreak");
            int currentStreak = currentStreakValue != null ? currentStreakValue.intValue() : 0;
            Integer longestStreakValue = ShelfRuleHelpers.getJsonInt(streak, "longestStreak");
            int longestStreak = longestStreakValue != null ? longestStreakValue.intValue() : 0;
            Integer totalReadingDays = ShelfRuleHelpers.getJsonInt(streak, "totalReadingDays");
            if (totalReadingDays != null) {
               value = totalReadingDays;
            }
            List<Long> hourList = ArraysKt.toList(hourTotals);
            List<Long> dayList = ArraysKt.toList(dayTotals);
            // Total reading seconds come from the per-hour slots, so durations of out-of-range
            // hours are excluded; e.g. hours 3 and 25 with 60 s each give 60.
            long totalReadingSeconds = ArraysKt.sum(hourTotals);
            // Narrowed to int, so session totals beyond Integer.MAX_VALUE wrap.
            int sessions = (int) sessionCount;
            JsonElement inProgressElement;
            if (completion != null) {
               inProgressElement = (JsonElement) ((Map) completion).get((Object) "inProgress");
            } else {
               inProgressElement = null;
            }
            Iterable inProgressArray;
            // inProgress must be a JSON array; absence or any other type yields the empty list.
            if (inProgressElement instanceof JsonArray) {
               inProgressArray = (JsonArray) inProgressElement;
            } else {
               inProgressArray = null;
            }
            List inProgress;
            if (inProgressArray != null) {
               ArrayList progressList = new ArrayList<>();
               inProgress = progressList;
               for (JsonElement element : (Iterable<JsonElement>) inProgressArray) {
                  JsonObject item = JsonElementKt.getJsonObject(element);
                  String title = ShelfRuleHelpers.getJsonString(item, "title");
                  Pair pair;
                  if (title == null) {
                     pair = null;
                  } else {
                     Double percent = ShelfRuleHelpers.getJsonDouble(item, "progressPercent");
                     // progressPercent is scaled to a fraction of one: 42.5 becomes 0.425f, and a
                     // missing value gives 0.
                     pair = TuplesKt.to(title, (float) ((percent != null ? percent.doubleValue() : 0.0) / 100.0));
                  }
                  if (pair != null) {
                     progressList.add(pair);
                  }
               }
            } else {
               inProgress = CollectionsKt.emptyList();
            }
            // completed stays null when the completion call failed or its reply lacks the field.
            Integer completed = completion != null ? ShelfRuleHelpers.getJsonInt(completion, "completed") : null;
            return new StatsView(currentStreak, longestStreak, value, heatmap, hourList, dayList, sortedGenres,
                  totalReadingSeconds, sessions, listeningSeconds, inProgress, completed, null, 4096);
         }
      }
   }
}
