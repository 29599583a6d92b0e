/*
 * Handles a row tap in the popup's list by moving the spinner's selection to that row, then
 * closing the popup.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

public final class DropdownItemClickListener implements AdapterView.OnItemClickListener {
   public final SpinnerDropdownPopup popup;

   public DropdownItemClickListener(SpinnerDropdownPopup popup) {
      this.popup = popup;
   }

   @Override
   public final void onItemClick(AdapterView parent, View view, int position, long id) {
      SpinnerDropdownPopup popup = this.popup;
      AdapterView spinner = popup.spinner;
      spinner.setSelection(position);
      // Fires the spinner's own click listener only if one is set, passing the adapter's id for
      // the row rather than the id from the list.
      if (spinner.getOnItemClickListener() != null) {
         spinner.performItemClick(view, position, popup.adapter.getItemId(position));
      }

      popup.dismiss();
   }
}
