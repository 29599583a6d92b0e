package unnamed;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import androidx.appcompat.widget.ListPopupWindow;

/** A spinner's drop-down list: the spinner it belongs to and the adapter it shows. */
public class SpinnerDropdownPopup extends ListPopupWindow {
    public AdapterView spinner;
    public ListAdapter adapter;

    public SpinnerDropdownPopup(Context context, AdapterView spinner) {
        super(context);
        this.spinner = spinner;
        setAnchorView(spinner);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        this.adapter = adapter;
    }
}
