/*
 * Shows route steps as list rows, pairing each instruction string with the distance at the same
 * index. Unless the last instruction already contains "Destino", the constructor appends a
 * "Destino" step, so a non-empty list ends with the arrival row. For each row, getView turns the
 * instruction's HTML into plain text, shows it as the subtitle, and passes it to setManeuverIcon,
 * which picks the row's title and icon by phrase matching. The two methods share the row's icon
 * and title views through two fields.
 */
package br.com.lorvolio.semparar.adapters;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.lorvolio.semparar.R;

import java.util.List;

public class RouteDirectionsListAdapter extends BaseAdapter {

    private Context context;
    /**
     * getView sets these for the row it is building, and setManeuverIcon reads them right after,
     * so they only ever hold the views of the latest row.
     */
    private ImageView imgIcon;
    private TextView lblTitle;
    /**
     * Stored by reference and possibly added to by the constructor, so the caller's list changes
     * as well and must support add.
     */
    private List<String> instructionsList;
    private List<String> distancesList;

    public RouteDirectionsListAdapter(Context context, List<String> instructionsList,
            List<String> distancesList) {
        this.context = context;
        this.instructionsList = instructionsList;
        this.distancesList = distancesList;
        // The instruction list and the distance list each get one entry, so both stay the same
        // length. A null or empty instruction list gets no marker. For example, ["Vire à direita"]
        // becomes ["Vire à direita", "Destino"] and its distances gain "".
        if (this.instructionsList != null && this.instructionsList.size() > 0 &&
                !instructionsList.get(instructionsList.size() - 1).contains("Destino")) {
            this.instructionsList.add("Destino");
            this.distancesList.add("");
        }
    }

    public int getCount() {
        return instructionsList.size();
    }

    public Object getItem(int position) {
        return instructionsList.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call; convertView is not reused.
        View view = mInflater.inflate(R.layout.row_route_directions, null);

        imgIcon = (ImageView) view.findViewById(R.id.row_route_directions_img_maneuver);
        lblTitle = (TextView) view.findViewById(R.id.row_route_directions_lbl_title);
        TextView lblSubtitle = (TextView) view.findViewById(R.id.row_route_directions_lbl_subtitle);
        TextView lblDistance = (TextView) view.findViewById(R.id.view_distance);

        // Markup is stripped first so phrase matching sees the rendered text, e.g. "<b>Vire à
        // direita</b>" becomes "Vire à direita".
        String instruction = Html.fromHtml(instructionsList.get(position)).toString();
        lblSubtitle.setText(instruction);
        setManeuverIcon(instruction);
        // distancesList needs an entry at every instruction index.
        lblDistance.setText(distancesList.get(position));
        return view;
    }

    /**
     * Phrases are checked in order with case-sensitive contains, and the first match wins. With no
     * match the title stays "Continue" and the icon seta_fr. For example, "Pegue a 2ª à direita na
     * avenida" misses the first branch and hits the second, giving the title "Vire à direita" and
     * the icon seta_dir.
     */
    private void setManeuverIcon(String instructionString) {
        Log.d("",  "------- instruction =  " + instructionString);
        int iconResource = R.drawable.seta_fr;
        String titleString = "Continue";

        if (instructionString.contains("Vire à esquerda") || instructionString.contains("Pegue a 1ª à esquerda")
                || instructionString.contains("Pegue a 2ª à esquerda") || instructionString.contains("Pegue a 3ª à esquerda")) {
            titleString = "Vire à esquerda";
            iconResource = R.drawable.seta_esq;
        } else if (instructionString.contains("Vire à direita") || instructionString.contains("Pegue a 1ª à direita")
                || instructionString.contains("Pegue a 2ª à direita") || instructionString.contains("Pegue a 3ª à direita")) {
            titleString = "Vire à direita";
            iconResource = R.drawable.seta_dir;
        } else if (instructionString.contains("Curva suave à esquerda")) {
            titleString = "Curva suave à esquerda";
            iconResource = R.drawable.seta_suave_esq;
        } else if (instructionString.contains("Curva suave à direita")) {
            titleString = "Curva suave à direita";
            iconResource = R.drawable.seta_suave_dir;
        } else if (instructionString.contains("Mantenha-se à direita")) {
            titleString = "Mantenha-se à direita";
            iconResource = R.drawable.seta_mant_dir;
        } else if (instructionString.contains("Mantenha-se à esquerda")) {
            titleString = "Mantenha-se à esquerda";
            iconResource = R.drawable.seta_mant_esq;
        } else if (instructionString.contains("rotatória")) {
            titleString = "Rotatória";
            iconResource = R.drawable.rotatoria;
        } else if (instructionString.contains("retorno")) {
            titleString = "Retorno";
            iconResource = R.drawable.retorno_dir;
        } else if (instructionString.contains("Destino")) {
            titleString = "Você chegou ao destino.";
            iconResource = R.drawable.icon_chegada;
        }

        lblTitle.setText(titleString);
        imgIcon.setImageResource(iconResource);
    }

}
