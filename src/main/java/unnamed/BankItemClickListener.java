/*
 * Passes the tapped bank from the popup's list to its BankSelectListener, then posts message 1010
 * to the popup's main-looper handler.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.dorritix.android.rcp.bean.BDDBankListBean;

class BankItemClickListener implements AdapterView.OnItemClickListener {

    final BankPickerPopupWindow popup;

    BankItemClickListener(BankPickerPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // When there is no listener, nothing is reported and message 1010 is not sent either.
        if (popup.listener == null) return;
        popup.listener.onBankSelected(popup.banks.get(position));
        popup.handler.sendEmptyMessage(1010);
    }
}
