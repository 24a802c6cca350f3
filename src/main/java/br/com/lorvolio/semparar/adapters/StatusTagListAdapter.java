/*
 * Lists tags as rows in the row_account_status layout, showing each tag's plate and its status
 * text in a colour that depends on that text. getItem returns the StatusTag at a position, so
 * callers can read the tapped entry. getCount reads the array length, so the array must not be
 * null.
 */
package br.com.lorvolio.semparar.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.lorvolio.semparar.R;
import br.com.lorvolio.semparar.entities.StatusTag;

public class StatusTagListAdapter extends BaseAdapter {

    private Context context;
    private StatusTag[] statusTagList;

    public StatusTagListAdapter(Context context, StatusTag[] statusTagList) {
        this.context = context;
        this.statusTagList = statusTagList;
    }

    public int getCount() {
        return statusTagList.length;
    }

    public Object getItem(int position) {
        return statusTagList[position];
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.row_account_status, null);

        StatusTag statusTag = statusTagList[position];
        LinearLayout mainContainer = (LinearLayout) view.findViewById(R.id.row_account_status_maincontainer);
        TextView lblOffset = (TextView) view.findViewById(R.id.row_account_status_lbl_offset);

        // Even rows tint the whole container. Odd rows tint only the offset strip and keep the
        // layout's container background, whereas StatementAdapter also sets white there.
        if (position % 2 == 0) {
            mainContainer.setBackgroundColor(context.getResources().getColor(R.color.lightestGrey));
        } else {
            lblOffset.setBackgroundColor(context.getResources().getColor(R.color.lightPurple));
        }

        TextView lblPlate = (TextView) view.findViewById(R.id.row_account_status_lbl_plate);
        lblPlate.setText(statusTag.getPlate());

        TextView lblStatus = (TextView) view.findViewById(R.id.row_account_status_lbl_status);
        String statusString = statusTag.getStatus();
        Log.d("", "------ statusString = " + statusString);
        // The comparison ignores case, so "DESBLOQUEADO" shows green and any other value, e.g.
        // "Bloqueado", shows red. getStatus must not return null.
        if (statusString.equalsIgnoreCase("Desbloqueado")) {
            lblStatus.setTextColor(context.getResources().getColor(R.color.green_primary));
        } else {
            lblStatus.setTextColor(context.getResources().getColor(R.color.red_primary));
        }
        lblStatus.setText(statusString);

        return view;
    }

}
