/*
 * Adapter that shows each bank's bankName in a bdd_view_item_bank row, reading directly from the
 * list it was given.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorritix.android.rcp.R;
import com.dorritix.android.rcp.bean.BDDBankListBean;

import java.util.List;

public class BankListAdapter extends BaseAdapter {

    private Context context;
    private List<BDDBankListBean.BankListBean> bankList;

    public BankListAdapter(Context context, List<BDDBankListBean.BankListBean> bankList) {
        this.context = context;
        this.bankList = bankList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows.
        return bankList == null ? 0 : bankList.size();
    }

    @Override
    public Object getItem(int position) {
        return bankList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply positions, so position 3 has id 3.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused and only their text is reset. Inflating with a null parent
        // drops the layout params on the row's root element in the XML.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.bdd_view_item_bank, null);
        }
        TextView bankNameView = (TextView) convertView.findViewById(R.id.bdd_item_bank_name);
        bankNameView.setText(bankList.get(position).bankName);
        return convertView;
    }
}
