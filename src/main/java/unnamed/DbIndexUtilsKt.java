package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.collections.CollectionsKt;
import kotlin.jdk7.AutoCloseableKt;

public abstract class DbIndexUtilsKt {
    // Reads all rows of a foreign key pragma result and returns them sorted.
    public static final List readForeignKeys(SQLiteStatement statement) {
        // Column positions are resolved once by name, before stepping, so each row is read by
        // index.
        int idColumn = SQLiteStatementUtil.columnIndexOf(statement, "id");
        int seqColumn = SQLiteStatementUtil.columnIndexOf(statement, "seq");
        int fromColumn = SQLiteStatementUtil.columnIndexOf(statement, "from");
        int toColumn = SQLiteStatementUtil.columnIndexOf(statement, "to");
        List list = CollectionsKt.createListBuilder();
        while (statement.step()) {
            int id = (int) statement.getLong(idColumn);
            int sequence = (int) statement.getLong(seqColumn);
            String from = statement.getText(fromColumn);
            String to = statement.getText(toColumn);
            list.add(new ForeignKeyEntry(from, id, sequence, to));
        }
        // sorted uses ForeignKeyEntry's natural ordering, so the result does not depend on the
        // order the rows arrive in; no rows gives an empty list.
        return CollectionsKt.sorted(CollectionsKt.build(list));
    }

    // Reads the column names and sort orders of an index; returns null when the pragma lacks an expected column.
    public static final TableInfo.Index readIndexInfo(SQLiteConnection connection, String indexName, boolean unique) {
        // Backticks around the name let names with spaces, or names that are keywords, still
        // parse.
        SQLiteStatement statement = connection.prepare("PRAGMA index_xinfo(`" + indexName + "`)");
        TableInfo.Index info;
        try {
            int seqnoColumn = SQLiteStatementUtil.columnIndexOf(statement, "seqno");
            int cidColumn = SQLiteStatementUtil.columnIndexOf(statement, "cid");
            int nameColumn = SQLiteStatementUtil.columnIndexOf(statement, "name");
            int descColumn = SQLiteStatementUtil.columnIndexOf(statement, "desc");
            if (seqnoColumn == -1 || cidColumn == -1 || nameColumn == -1 || descColumn == -1) {
                info = null;
            } else {
                // Both maps are keyed by seqno, so the lists end up ordered by key position rather
                // than by row order; a repeated seqno keeps only its last row.
                LinkedHashMap columnsBySeqno = new LinkedHashMap<>();
                LinkedHashMap ordersBySeqno = new LinkedHashMap<>();
                while (statement.step()) {
                    // Rows with a negative cid do not refer to a table column.
                    if ((int) statement.getLong(cidColumn) < 0) {
                        continue;
                    }
                    int seqno = (int) statement.getLong(seqnoColumn);
                    String columnName = statement.getText(nameColumn);
                    // Any positive desc value means DESC; zero means ASC.
                    String order = statement.getLong(descColumn) > 0L ? "DESC" : "ASC";
                    columnsBySeqno.put(seqno, columnName);
                    ordersBySeqno.put(seqno, order);
                }
                // Sorting by seqno and then keeping only the values gives the column list; e.g.
                // rows (seqno 1, b) and (seqno 0, a) give [a, b].
                Iterable sortedColumns = CollectionsKt.sortedWith((Iterable) columnsBySeqno.entrySet(), Map.Entry.comparingByKey());
                ArrayList columnList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sortedColumns, 10));
                for (Map.Entry entry : (Iterable<Map.Entry>) sortedColumns) {
                    columnList.add((String) entry.getValue());
                }
                List columns = CollectionsKt.toList(columnList);
                // Orders go through the identical sort, so orders[i] belongs to columns[i].
                Iterable sortedOrders = CollectionsKt.sortedWith((Iterable) ordersBySeqno.entrySet(), Map.Entry.comparingByKey());
                ArrayList orderList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sortedOrders, 10));
                for (Map.Entry entry : (Iterable<Map.Entry>) sortedOrders) {
                    orderList.add((String) entry.getValue());
                }
                List orders = CollectionsKt.toList(orderList);
                info = new TableInfo.Index(indexName, unique, columns, orders);
            }
        } catch (Throwable e) {
            // closeFinally closes the statement and attaches any close failure to e as suppressed
            // before e is rethrown.
            AutoCloseableKt.closeFinally(statement, e);
            throw e;
        }
        AutoCloseableKt.closeFinally(statement, null);
        return info;
    }
}
