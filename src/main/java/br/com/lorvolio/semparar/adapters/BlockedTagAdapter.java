package br.com.lorvolio.semparar.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.lorvolio.semparar.entities.BlockedTag;

import java.util.List;

/**
 * Spinner rows for the blocked tags, in list order, so a spinner position is also the
 * position in the caller's array. Each row shows "plate - tag".
 */
public class BlockedTagAdapter extends BaseAdapter {

    private Context context;
    private List<BlockedTag> blockedTags;

    public BlockedTagAdapter(Context context, List<BlockedTag> blockedTags) {
        this.context = context;
        this.blockedTags = blockedTags;
    }

    public int getCount() {
        return blockedTags.size();
    }

    public Object getItem(int position) {
        return blockedTags.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        return createView(position, parent, android.R.layout.simple_spinner_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createView(position, parent, android.R.layout.simple_spinner_dropdown_item);
    }

    private View createView(int position, ViewGroup parent, int layout) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        TextView view = (TextView) inflater.inflate(layout, parent, false);

        BlockedTag blockedTag = blockedTags.get(position);
        view.setText(blockedTag.getPlate() + " - " + blockedTag.getTag());

        return view;
    }
}
