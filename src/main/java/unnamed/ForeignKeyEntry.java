package unnamed;

/** One row of PRAGMA foreign_key_list; rows of one key share the id and are ordered by seq. */
public final class ForeignKeyEntry implements Comparable<ForeignKeyEntry> {
    public final String from;
    public final int id;
    public final int sequence;
    public final String to;

    public ForeignKeyEntry(String from, int id, int sequence, String to) {
        this.from = from;
        this.id = id;
        this.sequence = sequence;
        this.to = to;
    }

    @Override
    public int compareTo(ForeignKeyEntry other) {
        int byId = this.id - other.id;
        return byId == 0 ? this.sequence - other.sequence : byId;
    }
}
