/*
 * Turns an array of entities into table rows, each row an Object[] of column values or views,
 * which a table UI reads through getContentArrayList and getSize. The constructor picks one of
 * three fill routines by the SIMPLE, IMAGE or BUTTON constant and runs it once; rows are not
 * rebuilt later. In SIMPLE and BUTTON mode, entities of types the routine does not turn into a row
 * are skipped, so the row count can be lower than the entity count.
 */
package br.com.lorvolio.semparar.adapters;

import android.content.Context;
import android.widget.ImageView;

import br.com.lorvolio.semparar.R;
import br.com.lorvolio.semparar.entities.Invoice;
import br.com.lorvolio.semparar.entities.Statement;
import br.com.lorvolio.semparar.entities.StatusTag;
import br.com.lorvolio.semparar.entities.UnbilledTransaction;
import br.com.lorvolio.semparar.ui.ViewSelector;
import br.com.lorvolio.semparar.util.CommonUtils;

import java.util.ArrayList;

public class SimpleTableViewAdapter {

    /**
     * Selector values for the constructor's tableViewType; any other value leaves the table empty.
     */
    public static final int SIMPLE = 0;
    public static final int IMAGE = 1;
    public static final int BUTTON = 2;

    /**
     * Kept as passed; rows are derived from it only during construction.
     */
    private Object[] entities;
    private ArrayList<Object[]> contentArrayList;
    private Context context;

    public SimpleTableViewAdapter(Context context, int tableViewType, Object[] entities) {
        this.context = context;
        this.entities = entities;
        this.contentArrayList = new ArrayList<>();

        // A null array gives an empty table with getSize 0.
        if (entities != null) {
            switch (tableViewType) {
                case SIMPLE:
                    popTable(entities);
                    break;
                case IMAGE:
                    popImageTable(entities);
                    break;
                case BUTTON:
                    popButtonTable(entities);
                    break;
            }
        }
    }

    private void popTable(Object[] entities) {
        String[] statusTitles;
        Object[] itemArray;

        for (int i = 0; i < entities.length; i++) {
            if (entities[i] instanceof Invoice) {
                Invoice invoice = (Invoice) entities[i];
                statusTitles = context.getResources().getStringArray(R.array.table_value);
                // invoice.getStatus() indexes the table_value string array, so it must lie within
                // that array's bounds; for example, status 1 shows the array's second entry.
                String status = statusTitles[invoice.getStatus()];

                // Columns: due day, status text, balance.
                itemArray = new Object[3];
                itemArray[0] = CommonUtils.getDayFromDate(invoice.getDateDue());
                itemArray[1] = status;
                itemArray[2] = invoice.getBalance();
                contentArrayList.add(itemArray);
            }
            else if (entities[i] instanceof UnbilledTransaction) {
                UnbilledTransaction transaction = (UnbilledTransaction) entities[i];
            }
            else if (entities[i] instanceof StatusTag) {
                StatusTag statusTag = (StatusTag) entities[i];
                String statusString = statusTag.getStatus();

                // Columns: type, plate, tag and upper-cased status; getStatus must not return
                // null.
                itemArray = new Object[4];
                itemArray[0] = statusTag.getType();
                itemArray[1] = statusTag.getPlate();
                itemArray[2] = statusTag.getTag();
                itemArray[3] = statusString.toUpperCase();
                contentArrayList.add(itemArray);
            }
        }
    }

    private void popButtonTable(Object[] entities) {
        // getDimension yields pixels as a float and the cast truncates it, e.g. 12.75 becomes 12.
        final int PADDING = (int) context.getResources().getDimension(R.dimen.ui_table_padding);

        Object[] itemArray;
        for (int i = 0; i < entities.length; i++) {
            // A fresh icon container is built for every entity, but only StatusTag rows use it, as
            // the third column after plate and tag.
            ViewSelector infoImageContainer = new ViewSelector(context);
            ImageView infoImage = new ImageView(context);
            infoImage.setImageResource(R.drawable.icon_visualizar);
            infoImage.setPadding(PADDING, PADDING, PADDING, PADDING);
            infoImageContainer.addView(infoImage);

            if (entities[i] instanceof UnbilledTransaction) {
                UnbilledTransaction transaction = (UnbilledTransaction) entities[i];

            } else if (entities[i] instanceof Statement) {
                Statement statement = (Statement) entities[i];
                final String[] statusTitles = context.getResources().getStringArray(R.array.table_value);

            } else if (entities[i] instanceof StatusTag) {
                StatusTag statusTag = (StatusTag) entities[i];
                itemArray = new Object[3];
                itemArray[0] = statusTag.getPlate();
                itemArray[1] = statusTag.getTag();
                itemArray[2] = infoImageContainer;

                contentArrayList.add(itemArray);
            }
        }
    }

    /**
     * Every entity is cast to StatusTag, so this mode needs an array made only of StatusTag
     * objects. The icon is chosen from the type, ignoring case: "car" or "CAR" gets icon_carro,
     * "moto" gets icon_moto, and any other type, e.g. "truck", gets icon_onibus. getType must not
     * return null.
     */
    private void popImageTable(Object[] entities) {
        StatusTag statusTag;
        Object[] itemArray;
        for (int i = 0; i < entities.length; i++) {
            statusTag = (StatusTag) entities[i];
            ImageView vehicleIcon = new ImageView(context);
            vehicleIcon.setBackgroundColor(context.getResources().getColor(R.color.backgroundGrey));
            int icon;
            if (statusTag.getType().equalsIgnoreCase("car")) {
                icon= R.drawable.icon_carro;
            } else if (statusTag.getType().equalsIgnoreCase("moto")) {
                icon= R.drawable.icon_moto;
            } else {
                icon= R.drawable.icon_onibus;
            }

            vehicleIcon.setImageResource(icon);
            String statusString = statusTag.getStatus();

            // Unlike SIMPLE mode, the status is kept as given rather than upper-cased.
            itemArray = new Object[4];
            itemArray[0] = vehicleIcon;
            itemArray[1] = statusTag.getPlate();
            itemArray[2] = statusTag.getTag();
            itemArray[3] = statusString;
            contentArrayList.add(itemArray);
        }
    }

    /**
     * Returns the live list, so changes made by the caller show up in later reads and in getSize.
     */
    public ArrayList<Object[]> getContentArrayList() {
        return contentArrayList;
    }

    public int getSize() {
        return contentArrayList.size();
    }
}
