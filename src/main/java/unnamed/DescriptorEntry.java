/*
 * Pairs a control code with a URL under value equality: entries match when their codes are equal
 * and their URLs are equal or both null, and hashCode mixes the same two fields.
 */
package unnamed;

import java.util.Objects;

/** An application entry of an application information table: its control code and URL. */
public final class DescriptorEntry implements VideoEffect {
    public final int controlCode;
    public final String url;

    public DescriptorEntry(int controlCode, String url) {
        this.controlCode = controlCode;
        this.url = url;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof DescriptorEntry)) {
            return false;
        }
        DescriptorEntry entry = (DescriptorEntry) other;
        return controlCode == entry.controlCode && Objects.equals(url, entry.url);
    }

    @Override
    public int hashCode() {
        return Objects.hash(controlCode, url);
    }

    @Override
    public String toString() {
        // An entry with code 1 and URL u prints Ait(controlCode=1,url=u).
        return "Ait(controlCode=" + controlCode + ",url=" + url + ")";
    }
}
