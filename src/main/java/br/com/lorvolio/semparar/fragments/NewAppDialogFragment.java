/*
 * Shows a dialog that steers the user toward installing another app from the store, in one of two
 * modes chosen by comparing the current time with endDate. Before endDate the user can close or
 * continue and sees the whole days left; from endDate on, only the download button is wired and
 * touches outside the dialog do not cancel it. Every button click logs an analytics event and then
 * dismisses. Download clicks first open the store page for appPackageName.
 */
package br.com.lorvolio.semparar.fragments;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.lorvolio.semparar.R;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class NewAppDialogFragment extends DialogFragment implements View.OnClickListener {
    private Date endDate;
    private String appPackageName;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * endDate must be non-null, because onCreateView reads its time without a null check.
     */
    public static NewAppDialogFragment newInstance(Date endDate, String appPackageName){
        NewAppDialogFragment f = new NewAppDialogFragment();

        f.endDate=endDate;
        f.appPackageName=appPackageName;

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int style = DialogFragment.STYLE_NORMAL, theme = 0;
        setStyle(style, theme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_app_dialog, container, false);

        // A transparent window background lets only the inflated layout's own drawing show around
        // the content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageButton buttonClose = (ImageButton) view.findViewById(R.id.buttonClose);
        LinearLayout divCanClose = (LinearLayout) view.findViewById(R.id.divCanClose);
        LinearLayout divDontCanClose = (LinearLayout) view.findViewById(R.id.divDontCanClose);
        TextView textDay = (TextView) view.findViewById(R.id.textDay);

        // The comparison is strict, so at exactly endDate the dialog is already in its locked
        // mode.
        if (System.currentTimeMillis() < endDate.getTime()) {
            buttonClose.setVisibility(View.VISIBLE);
            buttonClose.setOnClickListener(this);

            divCanClose.setVisibility(View.VISIBLE);
            divDontCanClose.setVisibility(View.GONE);

            view.findViewById(R.id.buttonContinue).setOnClickListener(this);
            view.findViewById(R.id.buttonDownloadCanClose).setOnClickListener(this);

            long diff =  endDate.getTime() - System.currentTimeMillis();
            // DAYS.convert truncates, so the count is whole days left rounded down. For example,
            // 2.5 days (216,000,000 ms) shows "2", and anything under a day shows "0".
            textDay.setText(Integer.toString(Math.round(TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS))));
        } else {
            getDialog().setCanceledOnTouchOutside(false);

            buttonClose.setVisibility(View.GONE);

            divCanClose.setVisibility(View.GONE);
            divDontCanClose.setVisibility(View.VISIBLE);

            view.findViewById(R.id.buttonDownload).setOnClickListener(this);
        }

        // onClick relies on this instance; clicks can only arrive after this method returns, so it
        // is set by then.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());

        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), getTheme()) {
            // Back button is ignored; the dialog closes only through its buttons
            public void onBackPressed() {}
        };
    }

    public void onClick(View view) {
        Bundle params = new Bundle();

        // Close and continue share one path that only dismisses. Both download buttons, one per
        // mode, log a different event and open the store before dismissing.
        switch (view.getId()) {
            case R.id.buttonClose:
            case R.id.buttonContinue:
                params.putString("name", "Continuar");
                params.putString("full_text", "Continuar remaining days: (Colocar quantos dias faltam)");
                mFirebaseAnalytics.logEvent("Continuar_Button", params);

                dismiss();
                break;

            case R.id.buttonDownload:
            case R.id.buttonDownloadCanClose:
                params.putString("name", "Download");
                params.putString("full_text", "Download remaining days: (Colocar quantos dias faltam)");
                mFirebaseAnalytics.logEvent("Download_Minha_Conta_Button", params);

                openStore();
                dismiss();
                break;
        }
    }

    /**
     * The market: URI is tried first. If no activity handles it, startActivity throws
     * ActivityNotFoundException, and the https store page is opened instead.
     */
    private void openStore() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }
}
