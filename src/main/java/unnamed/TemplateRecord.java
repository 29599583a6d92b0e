/*
 * Parcelable record of a link template, an optional base template, a name, a string set, an
 * optional amount and a list of parcelable refs. writeToParcel writes the fields in a fixed order,
 * with an int marker before each nullable field and an int count before each collection. The
 * reader made by ParcelableFactory tag 13 has to read them back in exactly that order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Set;

/** A templated link record; written in the order ParcelableFactory tag 13 reads it. */
public final class TemplateRecord implements Parcelable {
    public static final Parcelable.Creator<TemplateRecord> CREATOR = new ParcelableFactory((byte) 13);

    public final TemplateBase template;
    public final TemplateBase baseTemplate;
    public final String name;
    public final Set<String> values;
    public final Double amount;
    public final List<?> refs;

    public TemplateRecord(TemplateBase template, TemplateBase baseTemplate, String name, Set<String> values, Double amount, List<?> refs) {
        this.template = template;
        this.baseTemplate = baseTemplate;
        this.name = name;
        this.values = values;
        this.amount = amount;
        this.refs = refs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        TemplateBase.write(template, dest, flags);
        // A 0 or 1 marker tells the reader whether a value follows; amount uses the same scheme.
        if (baseTemplate == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            TemplateBase.write(baseTemplate, dest, flags);
        }
        dest.writeString(name);
        dest.writeInt(values.size());
        for (String value : values) {
            dest.writeString(value);
        }
        if (amount == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeDouble(amount);
        }
        // Each ref writes only its own fields and no class name, so the reader must know the refs'
        // type; a ref that is not Parcelable fails the cast.
        dest.writeInt(refs.size());
        for (Object ref : refs) {
            ((Parcelable) ref).writeToParcel(dest, flags);
        }
    }
}
