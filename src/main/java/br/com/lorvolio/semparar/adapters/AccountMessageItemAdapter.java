/*
 * Supplies a list with twenty account message rows that carry no data of their own: getItem
 * returns null and every id is 0. Each getView call inflates a fresh row and gathers its views
 * into a ViewHolder. It then shades the row by position and stores the holder as the row's tag.
 * The adapter also keeps the last holder it built.
 */
package br.com.lorvolio.semparar.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.lorvolio.semparar.R;

public class AccountMessageItemAdapter extends BaseAdapter {

    //PRIVATE
    private Context context;
    /**
     * Replaced on every getView, so getHolder returns the holder of the most recently built row,
     * not the holder of a given position.
     */
    private ViewHolder holder = null;

    public AccountMessageItemAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return 20;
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        View rowView;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing the parent with attachToRoot false lets the row's layout params resolve against
        // the list without adding the row to it.
        rowView = inflater.inflate(R.layout.row_account_message, viewGroup, false);

        holder = new ViewHolder();
        holder.frontContainer = (LinearLayout) rowView.findViewById(R.id.account_message_frontcontainer);
        holder.lblOffSet = (TextView) rowView.findViewById(R.id.account_message_front_lbl_offset);
        holder.lblTitle = (TextView) rowView.findViewById(R.id.account_message_front_lbl_title);
        holder.lblDate = (TextView) rowView.findViewById(R.id.account_message_front_lbl_date);
        holder.lblHour = (TextView) rowView.findViewById(R.id.account_message_front_lbl_hour);

        //Alterar background dependedo da posição da célula
        if (position % 2 == 0) {
            holder.frontContainer.setBackgroundColor(context.getResources().getColor(R.color.lightestGrey));
        } else {
            holder.lblOffSet.setBackgroundColor(context.getResources().getColor(R.color.lightPurple));
        }

        holder.backContainer = (LinearLayout) rowView.findViewById(R.id.account_message_backcontainer);
        holder.imgDelete = (ImageView) rowView.findViewById(R.id.account_message_back_img_delete);

        // The tag exposes the row's front and back views, including the delete image, to whatever
        // code holds the row.
        rowView.setTag(holder);

        return rowView;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public ViewHolder getHolder() {
        return holder;
    }

    public void setHolder(ViewHolder holder) {
        this.holder = holder;
    }

    static class ViewHolder {

        LinearLayout frontContainer;
        TextView lblOffSet;
        TextView lblTitle;
        TextView lblDate;
        TextView lblHour;

        LinearLayout backContainer;
        ImageView imgDelete;
    }
}
