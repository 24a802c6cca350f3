/*
 * Lists the tolls on a route, splitting each toll name on "-" into a title and a subtitle and
 * showing its fee. getCount requires a non-null list; an empty list gives zero rows.
 */
package br.com.lorvolio.semparar.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.lorvolio.semparar.R;
import br.com.lorvolio.semparar.entities.Toll;
import br.com.lorvolio.semparar.ui.ViewSelector;
import br.com.lorvolio.semparar.util.CommonUtils;

import java.util.List;

public class TollAdapter extends BaseAdapter {

    private Context context;
    private List<Toll> tolls;

    public TollAdapter(Context context, List<Toll> tolls) {
	this.context = context;
	this.tolls = tolls;
    }

    public int getCount() {
        return tolls.size() > 0 ? tolls.size() : 0;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.row_route_details_list, null);
        ViewSelector viewSelector = (ViewSelector) view.findViewById(R.id.row_route_details_viewselector);

        // Clears the selector's foreground and background drawables, so these rows draw neither.
        viewSelector.setForeground(null);
        viewSelector.setBackgroundDrawable(null);

        // For example, "praça norte - rodovia sul" gives the title and subtitle "praça norte" and
        // "rodovia sul", each trimmed and passed through capitalizedString. A name without "-"
        // fills only the title and leaves the subtitle as laid out. Any parts after the second are
        // dropped.
        String[] values = tolls.get(position).getName().split("-");

        TextView lblTitle = (TextView) view.findViewById(R.id.route_details_lbl_title);
        if (values.length > 0) {
            lblTitle.setText(CommonUtils.capitalizedString(values[0].trim()));
        }

        TextView lblsubTitle = (TextView) view.findViewById(R.id.route_details_lbl_subtitle);
        if (values.length > 1) {
            lblsubTitle.setText(CommonUtils.capitalizedString(values[1].trim()));
        }

        TextView lblInfo = (TextView) view.findViewById(R.id.route_details_lbl_info);
        lblInfo.setText(tolls.get(position).getFeeCost());

        return view;
    }

    /**
     * Every row has the same view type, matching the single layout that getView inflates.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }
}
