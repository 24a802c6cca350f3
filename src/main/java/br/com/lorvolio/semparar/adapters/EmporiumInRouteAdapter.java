/*
 * Lists the emporiums along a route. Each row shows an icon chosen by type, the capitalized name
 * and street, and the straight-line distance from the current location in kilometres. The list is
 * kept by reference, so the count follows the caller's list, and every getView inflates a new row.
 */
package br.com.lorvolio.semparar.adapters;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.lorvolio.semparar.R;
import br.com.lorvolio.semparar.entities.Emporium;
import br.com.lorvolio.semparar.ui.ViewSelector;
import br.com.lorvolio.semparar.util.CommonUtils;

import java.util.List;

public class EmporiumInRouteAdapter extends BaseAdapter {
    private Context context;
    private List<Emporium> emporiumsInRoute;
    /**
     * May be null, in which case rows show "- KM" instead of a distance.
     */
    private Location currentLocation;

    public EmporiumInRouteAdapter(Context context, List<Emporium> emporiumsInRoute,
                                  Location currentLocation) {

		this.context = context;
		this.emporiumsInRoute = emporiumsInRoute;
        this.currentLocation = currentLocation;
	}

    @Override
    public int getCount() {
        return this.emporiumsInRoute.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View rowView;
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rowView = inflater.inflate(R.layout.row_route_details_list, null);

        final ViewSelector itemViewSelector = (ViewSelector)rowView.findViewById(R.id.row_route_details_viewselector);
        itemViewSelector.setForeground(null);
        itemViewSelector.setBackgroundDrawable(null);

		final TextView lblTitle = (TextView) rowView.findViewById(R.id.route_details_lbl_title);
        final TextView lblInfo = (TextView) rowView.findViewById(R.id.route_details_lbl_info);
        final TextView lblsubTitle = (TextView) rowView.findViewById(R.id.route_details_lbl_subtitle);
        final ImageView imgSide = (ImageView) rowView.findViewById(R.id.view_icon_side);

		final Emporium emporium = this.emporiumsInRoute.get(i);
        // Only emporiums whose type equals TYPE_ABASTECA's value get the estacione_lista icon, and
        // all others get endereco_lista.
        if(emporium.getType() == Emporium.TYPE.TYPE_ABASTECA.getValue()){
            imgSide.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.estacione_lista));
        } else {
            imgSide.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.endereco_lista));
        }

        lblTitle.setText(CommonUtils.capitalizedString(emporium.getName()));

        // getAddress is read without a null check here and for the coordinates below, so every
        // emporium in the list needs an address.
        lblsubTitle.setText(CommonUtils.capitalizedString(emporium.getAddress().getStreet()));

        // The empty provider name is harmless here, because this Location only holds coordinates
        // for distanceTo.
        Location emporiumLocation = new Location("");
        emporiumLocation.setLatitude(emporium.getAddress().getLatitude());
        emporiumLocation.setLongitude(emporium.getAddress().getLongitude());
        if(currentLocation != null){
            // distanceTo returns metres, and dividing by 1000 gives kilometres with one decimal,
            // so 12345 m becomes "12.3 KM". String.format uses the default locale, so the
            // separator may be a comma.
            lblInfo.setText(String.format("%.1f", (currentLocation.distanceTo(emporiumLocation)) / 1000) + " KM");
        } else{
            lblInfo.setText("- KM");
        }
		
		return rowView;
    }
}
