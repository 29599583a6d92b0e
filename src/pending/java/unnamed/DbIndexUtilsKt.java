package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jdk7.AutoCloseableKt;

public abstract class DbIndexUtilsKt {
    // Reads all rows of a foreign key pragma result and returns them sorted.
    public static final List readForeignKeys(SqliteStatement statement) {
        // Column positions are looked up once, before stepping, and reused for every row.
        int idColumn = StatementColumns.indexOf(statement, "id");
        int seqColumn = StatementColumns.indexOf(statement, "seq");
        int fromColumn = StatementColumns.indexOf(statement, "from");
        int toColumn = StatementColumns.indexOf(statement, "to");
        List list = CollectionsKt.createListBuilder();
        while (statement.step()) {
            int id = (int) statement.getLong(idColumn);
            int sequence = (int) statement.getLong(seqColumn);
            String from = statement.getText(fromColumn);
            String to = statement.getText(toColumn);
            list.add(new ForeignKeyEntry(from, id, sequence, to));
        }
        // The order comes from ForeignKeyEntry's natural ordering. The built list is read-only.
        return CollectionsKt.sorted(CollectionsKt.build(list));
    }

    // Reads the column names and sort orders of an index; returns null when the pragma lacks an expected column.
    public static final IndexInfo readIndexInfo(SqliteConnection connection, String indexName, boolean unique) {
        // The index name is wrapped in backticks so it is read as an identifier.
        SqliteStatement statement = connection.prepare("PRAGMA index_xinfo(`" + indexName + "`)");
        IndexInfo info;
        try {
            int seqnoColumn = StatementColumns.indexOf(statement, "seqno");
            int cidColumn = StatementColumns.indexOf(statement, "cid");
            int nameColumn = StatementColumns.indexOf(statement, "name");
            int descColumn = StatementColumns.indexOf(statement, "desc");
            if (seqnoColumn == -1 || cidColumn == -1 || nameColumn == -1 || descColumn == -1) {
                info = null;
            } else {
                // Both maps are keyed by seqno. A repeated seqno keeps the values from its last
                // row.
                LinkedHashMap columnsBySeqno = new LinkedHashMap<>();
                LinkedHashMap ordersBySeqno = new LinkedHashMap<>();
                while (statement.step()) {
                    // Rows with a negative cid do not refer to a table column.
                    if ((int) statement.getLong(cidColumn) < 0) {
                        continue;
                    }
                    int seqno = (int) statement.getLong(seqnoColumn);
                    String columnName = statement.getText(nameColumn);
                    // A desc value greater than 0 means DESC. Zero, and any negative value, mean
                    // ASC.
                    String order = statement.getLong(descColumn) > 0L ? "DESC" : "ASC";
                    columnsBySeqno.put(seqno, columnName);
                    ordersBySeqno.put(seqno, order);
                }
                // Both maps receive the same keys in the same order, so columns and orders pair up
                // entry by entry after sorting.
                Iterable sortedColumns = CollectionsKt.sortedWith((Iterable) columnsBySeqno.entrySet(), new EntryComparator((byte) 18));
                ArrayList columnList = new ArrayList<>(CollectionsKt.j(sortedColumns));
                for (Map.Entry entry : (Iterable<Map.Entry>) sortedColumns) {
                    columnList.add((String) entry.getValue());
                }
                List columns = CollectionsKt.toList(columnList);
                Iterable sortedOrders = CollectionsKt.sortedWith((Iterable) ordersBySeqno.entrySet(), new EntryComparator((byte) 19));
                ArrayList orderList = new ArrayList<>(CollectionsKt.j(sortedOrders));
                for (Map.Entry entry : (Iterable<Map.Entry>) sortedOrders) {
                    orderList.add((String) entry.getValue());
                }
                List orders = CollectionsKt.toList(orderList);
                info = new IndexInfo(indexName, unique, columns, orders);
            }
        } catch (Throwable e) {
            // On failure the statement is closed before the exception is rethrown, so it never
            // leaks.
            AutoCloseableKt.closeFinally(statement, e);
            throw e;
        }
        // On the normal path the statement is closed before info is returned, including when info
        // is null.
        AutoCloseableKt.closeFinally(statement, null);
        return info;
    }
}
