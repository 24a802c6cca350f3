/*
 * Shows invoices as rows with the due day, a status label and the balance, and highlights one
 * selected row. setSelectedRow records the position and triggers a redraw, and getView compares
 * each row against it. Every call inflates a fresh row.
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
import br.com.lorvolio.semparar.entities.Invoice;
import br.com.lorvolio.semparar.util.CommonUtils;

public class InvoiceListAdapter extends BaseAdapter {
    //PRIVATE
    private Context context;
    /**
     * 999 means no selection for any list shorter than 1000 rows.
     */
    private int selectedPosition = 999;
    private Invoice[] invoiceList;
    //END PRIVATE

    public InvoiceListAdapter(Context context, Invoice[] invoiceList) {
        this.context = context;
        this.invoiceList = invoiceList;
    }

    @Override
    public int getCount() {
        return invoiceList.length;
    }

    @Override
    public Object getItem(int position) {
        return invoiceList[position];
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.row_account_invoice, null);

        Invoice invoice = this.invoiceList[position];

        LinearLayout mainContainer = (LinearLayout) rowView.findViewById(R.id.row_account_invoice_maincontainer);

        // Only the selected row is tinted, and the others keep the layout's background, which a
        // freshly inflated row guarantees.
        if (selectedPosition == position) {
            mainContainer.setBackgroundColor(context.getResources().getColor(R.color.greenblue));
        }

        TextView lblOffset = (TextView) rowView.findViewById(R.id.row_account_invoice_lbl_offset);
        TextView lblDate = (TextView) rowView.findViewById(R.id.row_account_invoice_lbl_date);
        lblDate.setText(CommonUtils.getDayFromDate(invoice.getDateDue()));

        TextView lblStatus = (TextView) rowView.findViewById(R.id.row_account_invoice_lbl_status);

        String[] statusTitles = context.getResources().getStringArray(R.array.table_value);

        int statusType = invoice.getStatus();
        // The status is an index into table_value, so it must lie within that array's bounds; for
        // example, status 0 takes the first title.
        String statusTitle = statusTitles[statusType];

        // Only status 0 turns the label red, and every other status keeps the layout's colour.
        switch (statusType) {
            //Aberta
            case 0:
                lblStatus.setTextColor(context.getResources().getColor(R.color.red_primary));
                break;
        }

        lblStatus.setText(statusTitle);

        TextView lblValue = (TextView) rowView.findViewById(R.id.row_account_invoice_lbl_value);
        lblValue.setText(invoice.getBalance());

        return rowView;
    }

    /**
     * notifyDataSetChanged rebuilds the visible rows so the new selection shows, and a position
     * outside the list clears the highlight.
     */
    public void setSelectedRow(int position) {
        this.selectedPosition = position;
        this.notifyDataSetChanged();
    }
}
