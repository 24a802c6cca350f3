/*
 * Lists unbilled transactions in the row_account_unbilled layout, one row each with the type, day,
 * name, plate and balance. Unlike the other list adapters here, getCount accepts a null array and
 * reports zero rows, so a null array simply shows an empty list.
 */
package br.com.lorvolio.semparar.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.lorvolio.semparar.R;
import br.com.lorvolio.semparar.entities.UnbilledTransactionItem;
import br.com.lorvolio.semparar.util.CommonUtils;

public class UnbilledTransactionAdapter extends BaseAdapter {

    private Context context;
    private UnbilledTransactionItem[] unbilledTransactionItems;

    public UnbilledTransactionAdapter(Context context, UnbilledTransactionItem[] unbilledTransactionItems) {
        this.context = context;
        this.unbilledTransactionItems = unbilledTransactionItems;
    }

    public int getCount() {
        if (unbilledTransactionItems != null && unbilledTransactionItems.length > 0) {
            return unbilledTransactionItems.length;
        }
        return 0;
    }

    /**
     * Items are not exposed through the adapter; callers must index their own array.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.row_account_unbilled, null);

        UnbilledTransactionItem unbilledTransactionItem = unbilledTransactionItems[position];
        LinearLayout mainContainer = (LinearLayout) view.findViewById(R.id.row_account_unbilled_maincontainer);
        TextView lblOffset = (TextView) view.findViewById(R.id.row_account_unbilled_lbl_offset);

        // Even positions tint the whole container lightestGrey; odd positions tint only the offset
        // strip lightPurple, giving alternating rows.
        if (position % 2 == 0) {
            mainContainer.setBackgroundColor(context.getResources().getColor(R.color.lightestGrey));
        } else {
            lblOffset.setBackgroundColor(context.getResources().getColor(R.color.lightPurple));
        }

        TextView lblType = (TextView) view.findViewById(R.id.row_account_unbilled_lbl_type);
        lblType.setText(unbilledTransactionItem.getType());

        TextView lblDate = (TextView) view.findViewById(R.id.row_account_unbilled_lbl_date);
        // The stored date is reduced to its day by CommonUtils.getDayFromDate before it is shown.
        lblDate.setText(CommonUtils.getDayFromDate(unbilledTransactionItem.getDate()));

        TextView lblLocal = (TextView) view.findViewById(R.id.row_account_unbilled_lbl_local);
        lblLocal.setText(unbilledTransactionItem.getName());

        TextView lblPlate = (TextView) view.findViewById(R.id.row_account_unbilled_lbl_plate);
        lblPlate.setText(unbilledTransactionItem.getPlate());

        TextView lblValue = (TextView) view.findViewById(R.id.row_account_unbilled_lbl_value);
        lblValue.setText(unbilledTransactionItem.getBalance());

        return view;
    }
}
