/*
 * Lists statement items as rows in the row_account_status layout, with fixed column headings plus
 * each item's description and amount. getCount reads the array length, so the array must not be
 * null. getView builds a fresh row for each position and tints it by parity.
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
import br.com.lorvolio.semparar.entities.StatementItem;

public class StatementAdapter extends BaseAdapter {

    private Context context;
    private StatementItem[] statementItems;

    public StatementAdapter(Context context, StatementItem[] statementItems) {
        this.context = context;
        this.statementItems = statementItems;
    }

    public int getCount() {
        return statementItems.length;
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
        View view = mInflater.inflate(R.layout.row_account_status, null);

        StatementItem statementItem = statementItems[position];
        LinearLayout mainContainer = (LinearLayout) view.findViewById(R.id.row_account_status_maincontainer);
        TextView lblOffset = (TextView) view.findViewById(R.id.row_account_status_lbl_offset);

        // Even rows get a lightestGrey container; odd rows get a white container and a lightPurple
        // offset strip. For example, positions 0 and 2 are grey and position 1 is white.
        if (position % 2 == 0) {
            mainContainer.setBackgroundColor(context.getResources().getColor(R.color.lightestGrey));
        } else {
            mainContainer.setBackgroundColor(context.getResources().getColor(R.color.white));
            lblOffset.setBackgroundColor(context.getResources().getColor(R.color.lightPurple));
        }

        TextView lblTitle = (TextView) view.findViewById(R.id.account_status_row_lbl_title);
        lblTitle.setText("Descrição");

        TextView lblDescription = (TextView) view.findViewById(R.id.account_status_row_lbl_description);
        lblDescription.setText("Valor");

        // The layout's plate and status labels are reused to show the item's description and
        // amount.
        TextView lblPlate = (TextView) view.findViewById(R.id.row_account_status_lbl_plate);
        lblPlate.setText(statementItem.getDescription());

        TextView lblStatus = (TextView) view.findViewById(R.id.row_account_status_lbl_status);
        lblStatus.setText(statementItem.getAmount());

        return view;
    }
}
