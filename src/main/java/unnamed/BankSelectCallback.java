/*
 * Links the bank picker popup to the fragment. The picked bank becomes the selection, and message
 * 308 asks BankCardHandler to show its name and refresh the next button.
 */
package unnamed;

import com.dorritix.android.rcp.bean.BDDBankListBean;
import com.dorritix.android.rcp.ui.BDDBankCardFragment;

class BankSelectCallback implements BankPickerPopupWindow.BankSelectListener {
    final BankCardHandler handler;     // Outer class

    BankSelectCallback(BankCardHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onBankSelected(BDDBankListBean.BankListBean b) {
        BDDBankCardFragment.setSelectedBank(this.handler.fragment, b);
        BDDBankCardFragment.getHandler(this.handler.fragment).sendEmptyMessage(308);
    }
}
