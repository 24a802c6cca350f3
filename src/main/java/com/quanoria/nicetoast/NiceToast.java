package com.quanoria.nicetoast;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * This class creates a formated Toast.
 */
public class NiceToast extends Toast {

    /**
     * Constant used to identify the ERROR type.
     */
    public static final int ERROR = 0;

    /**
     * Constant used to identify the WARNING type.
     */
    public static final int WARNING = 1;

    /**
     * Constant used to identify the INFO type.
     */
    public static final int INFO = 2;

    /**
     * No custom layout is applied here; the caller must supply the view before showing it.
     */
    public NiceToast(Context context) {
        super(context);
    }

    /**
     * The duration goes straight to setDuration, so pass Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
     */
    public NiceToast(Context context, CharSequence message, int toastType, int duration) {
        super(context);

        //Create a new layout loading by the one created in the toastlayout.xml
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because the Toast itself hosts this view.
        View layout = inflater.inflate(R.layout.toastlayout, null);

        //Get all layout components
        LinearLayout lytToast = (LinearLayout) layout.findViewById(R.id.lytToast);
        ImageView image = (ImageView) layout.findViewById(R.id.imgIcon);
        TextView text = (TextView) layout.findViewById(R.id.txtMessage);

        //Apply layout configurations
        switch (toastType) {
            // A type outside ERROR, WARNING and INFO matches no case, so the default background
            // and icon stay.
            case ERROR:
                lytToast.setBackgroundResource(R.drawable.error_layout);
                image.setImageResource(R.drawable.error_toast);
                break;
            case WARNING:
                lytToast.setBackgroundResource(R.drawable.warning_layout);
                image.setImageResource(R.drawable.warning);
                break;
            case INFO:
                lytToast.setBackgroundResource(R.drawable.information_layout);
                image.setImageResource(R.drawable.information);
                break;
        }

        text.setText(message);

        //Apply the configurations to the Toast.
        setDuration(duration);
        setView(layout);
    }

    /**
     * Creates and show the custom Toast.
     *
     * @param context the context
     * @param message the message shown in the Toast
     * @param type    the type of the toast. Set that using {@link NiceToast#ERROR},
     *                {@link NiceToast#WARNING} or {@link NiceToast#INFO}
     * @param time    the time length displayed. Set that using {@link Toast#LENGTH_SHORT} or
     *                {@link Toast#LENGTH_LONG}
     */
    public static void makeToast(Context context, CharSequence message, int type, int time) {
        // Each call builds a new toast, so repeated calls queue instead of replacing one another.
        new NiceToast(context, message, type, time).show();
    }
}
