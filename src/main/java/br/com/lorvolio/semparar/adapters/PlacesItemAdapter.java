/*
 * Lists places with their distance, icon and address, and filters them by typed text. The
 * constructor first prunes the caller's list in place, matching bit flags from
 * PlacesMapFragment.getTipoLoja against title prefixes. It keeps that same list as both the full
 * set and the shown set. getView renders the shown set, while the filter searches the full set and
 * publishes its matches as the new shown set, so clearing the text restores every entry.
 */
package br.com.lorvolio.semparar.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.location.Location;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.lorvolio.semparar.R;
import br.com.lorvolio.semparar.entities.Emporium;
import br.com.lorvolio.semparar.fragments.abasteca.PlacesMapFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PlacesItemAdapter extends BaseAdapter implements Filterable {
    //PRIVATE
    private Context context;
    /**
     * The list that getView reads is replaced by each filter result, while allItems keeps the
     * pruned list that the filter searches.
     */
    private List<Emporium> items;
    private List<Emporium> allItems;
    private Location currentLocation;
    //END PRIVATE

    public PlacesItemAdapter(Context context, List<Emporium> items, Location currentLocation, int type) {
        // Bit flags of the store kinds to show: 1 = loja, 2 = revendedor, 4 = totem
        int tipoLoja = PlacesMapFragment.getTipoLoja();
        Emporium emporium;
        // After each removal x is decremented, so the element that slid into slot x is checked
        // next. For example, with [A, B], removing A at x = 0 sets x to -1, the loop makes it 0,
        // and B is examined.
        for (int x = 0; x < items.size(); x++) {
            emporium = items.get(x);
            if (emporium.getTitle() != null) {
                boolean loja = emporium.getTitle().toUpperCase().startsWith("LOJA");
                boolean revendedor = emporium.getTitle().toUpperCase().startsWith("REVENDEDOR");
                boolean totem = emporium.getTitle().toUpperCase().startsWith("TOTEM");

                // A clear flag bit removes titles with that bit's prefix. For tipoLoja = 0b101
                // only REVENDEDOR titles go, and titles matching no prefix always stay.
                if ((tipoLoja & 0b01) != 0b01 && loja) {
                    // This removes from the caller's own list, not from a copy.
                    items.remove(emporium);
                    x--;
                } else if ((tipoLoja & 0b10) != 0b10 && revendedor) {
                    items.remove(emporium);
                    x--;
                } else if ((tipoLoja & 0b100) != 0b100 && totem)  {
                    items.remove(emporium);
                    x--;
                }
            } else {
                // Untitled entries survive only when all three kinds are enabled, that is, 0b111.
                if (tipoLoja != 0b111) {
                    items.remove(emporium);
                    x--;
                }

            }
        }
        this.context = context;
        this.allItems = items;
        this.items = items;
        this.currentLocation = currentLocation;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View rowView;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rowView = inflater.inflate(R.layout.row_map, null);

        Emporium item = this.items.get(i);
        // The tag carries the item's id rather than a view holder.
        rowView.setTag(item.getId());

        TextView lblName = (TextView) rowView.findViewById(R.id.view_row_lbl_title);
        TextView lblAddress = (TextView) rowView.findViewById(R.id.view_row_lbl_subtitle);
        TextView lblDistance = (TextView) rowView.findViewById(R.id.view_distance);
        ImageView iconSide = (ImageView) rowView.findViewById(R.id.view_icon_side);
        // The distance shows only when there is both a location and an address; for example, 2500
        // m becomes "2.5 km" in the default locale's number format.
        if (currentLocation != null && item.getAddress() != null) {
            Location itemLocation = new Location("");
            itemLocation.setLatitude(item.getAddress().getLatitude());
            itemLocation.setLongitude(item.getAddress().getLongitude());
            lblDistance.setText(String.format("%.1f", (currentLocation.distanceTo(itemLocation)) / 1000) + " km");
        } else {
            lblDistance.setText("");
        }

        lblName.setText(item.getName());
        int drawableId;
        // Types 0, 1 and 2 map to fixed icons, and type 4 picks by title prefix: TOTEM, then
        // REVENDEDOR, else the stores icon. Any other type, 3 included, falls to posto_lista.
        switch (item.getType()) {
            case 0:
                drawableId = R.drawable.posto_lista;
                break;
            case 1:
                drawableId = R.drawable.estacione_lista;
                break;
            case 2:
                drawableId = R.drawable.icon_restaurantes_lista;
                break;
            case 4:
                if (item != null && item.getTitle()!=null && item.getTitle().toUpperCase().startsWith("TOTEM")) {
                    drawableId = R.drawable.icon_filter_totem;
                }
                else if (item != null && item.getTitle()!=null && item.getTitle().toUpperCase().startsWith("REVENDEDOR")) {
                    drawableId = R.drawable.icon_filter_varejo;
                } else {
                    drawableId = R.drawable.icon_filter_lojas;
                }

                break;
            default:
                drawableId = R.drawable.posto_lista;
                break;
        }

        iconSide.setImageDrawable(context.getResources().getDrawable(drawableId));

        if (item.getAddress() != null) {
            // When present, the number is appended after a comma, giving the street followed by ",
            // 10" for number 10.
            if (item.getAddress().getNumber() != null) {
                lblAddress.setText(item.getAddress().getStreet() + ", " + item.getAddress().getNumber());
            } else {
                lblAddress.setText(item.getAddress().getStreet());
            }
        } else {
            lblAddress.setText(context.getString(R.string.address_not_available));
        }

        // Both fonts are loaded from assets again on every getView call.
        lblName.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Bold.ttf"));
        lblAddress.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf"));

        return rowView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
            try {
                items = (List<Emporium>) results.values;
                notifyDataSetInvalidated();
                notifyDataSetChanged();

            } catch (Exception e) {
                items = allItems;
                Log.e("PlacesAdapter", "Error filtering list of gas stations!");
            }
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            List<Emporium> filteredArrList = new ArrayList<Emporium>();

            // Fewer than two characters means no filtering: "a" returns allItems itself, while
            // "av" starts matching.
            if (constraint == null || constraint.length() <= 1) {
                filteredArrList = allItems;
            }
            else {
                for (Emporium emporium : allItems) {

                    try {
                        // A case-insensitive substring match on name, street or town, where one
                        // hit is enough and null fields are skipped.
                        if((emporium.getName() != null && emporium.getName().toLowerCase().contains(constraint.toString().toLowerCase()))
                                ||
                                (emporium.getAddress() != null && emporium.getAddress().getStreet() != null && emporium.getAddress().getStreet().toLowerCase(Locale.getDefault())
                                        .contains(constraint.toString().toLowerCase()))
                                ||
                                (emporium.getAddress() != null && emporium.getAddress().getTown() != null && emporium.getAddress().getTown().toLowerCase(Locale.getDefault()).contains(constraint.toString().toLowerCase())))

                            filteredArrList.add(emporium);
                    } catch (Exception e) {
                        results.count = allItems.size();
                        results.values = allItems;
                        Log.e("PlacesAdapter", e.getMessage());
                    }

                }
            }

            results.count = filteredArrList.size();
            results.values = filteredArrList;

            return results;
            }
        };
    }
}
