/*
 * Lets the user choose which installed navigation app, Google Maps or Waze, is the default, and
 * stores that choice as a package name in shared preferences. On every resume, initUI asks the
 * package manager which of the two apps can be launched and reads the stored package. If nothing
 * is stored it picks one, shows the current default at the top and offers the other app in a
 * secondary row. Tapping that row opens a confirmation dialog, and confirming calls setDefaultGPS,
 * which stores the new package and swaps the two labels. The secondary row's label text is the app
 * name passed between these methods, so it must match the names checked in setDefaultGPS.
 */
package br.com.lorvolio.semparar.fragments.configuration;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.lorvolio.semparar.R;
import br.com.lorvolio.semparar.fragments.basefragments.BaseFragment;
import br.com.lorvolio.semparar.ui.ViewConfigurationDialog;
import br.com.lorvolio.semparar.ui.ViewSelector;
import br.com.lorvolio.semparar.util.MySharedPreferences;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quanoria.nicetoast.NiceToast;

import java.util.ArrayList;
import java.util.List;

public class ConfigurationGpsFragment extends BaseFragment implements View.OnClickListener {

	@InjectView(R.id.configuration_lbl_default_gps)
	public TextView lblDefault;

	@InjectView(R.id.configuration_layout_default)
	public LinearLayout layoutDefault;

	@InjectView(R.id.configuration_row_secondary)
	public ViewSelector rowSecondary;
	
	private String currentDefaultGpsPackage;
	/**
	 * Static, so its value is shared by every instance and outlives the fragment. It becomes true
	 * when initUI chooses a default by itself and false once a choice is confirmed in the dialog.
	 */
	private static boolean firstRun = false;
	private ViewConfigurationDialog viewConfigurationDialog;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		View view = inflater.inflate(R.layout.fragment_configuration_gps, null);
		// Fills the @InjectView fields; initUI reads them and runs later, in onResume.
		ButterKnife.inject(this, view);
		
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs on each resume rather than once, so apps installed or removed while the screen was
		// away are picked up.
		initUI();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// After this the view fields are null until the next onCreateView injects them again.
		ButterKnife.reset(this);
	}
	
	private void initUI() {
		List<String> availableGPS = getAvailableGPS();
		currentDefaultGpsPackage = MySharedPreferences.retrieve(getActivity(), "", "");
		
		// primeira vez que o app é aberto.
		// o setado como padrao será o google maps (ou o waze, se for o único). o waze fica na primeira linha abaixo do padrao
		if(currentDefaultGpsPackage.isEmpty() && availableGPS.contains("GOGGLE MAPS")) {
			firstRun = true;
			MySharedPreferences.persist(getActivity(), "", "com.google.android.apps.maps");
			currentDefaultGpsPackage = "com.google.android.apps.maps" ;
		} else if(currentDefaultGpsPackage.isEmpty() && availableGPS.contains("WAZE")) {
			firstRun = true;
			MySharedPreferences.persist(getActivity(), "", "com.waze");
			currentDefaultGpsPackage = "com.waze" ;
		}
		
		// Um GPS instalado depois de uma visita sem nenhum volta a mostrar as linhas.
		layoutDefault.setVisibility(View.VISIBLE);
		rowSecondary.setVisibility(View.VISIBLE);
		
		// The default is shown only if its app is still installed. For example, a stored com.waze
		// with only Google Maps installed matches neither branch and ends in the last branch with
		// the toast.
		if(currentDefaultGpsPackage.equals("com.google.android.apps.maps") && availableGPS.contains("GOGGLE MAPS")) {
			lblDefault.setText("GOGGLE MAPS");
			
			if(!availableGPS.contains("WAZE")) {
				// With a single app there is nothing to switch to, so the row is hidden.
				rowSecondary.setVisibility(View.GONE);
			} else {
				((TextView) rowSecondary.findViewById(R.id.row_configuration_lbl_title)).setText("WAZE");
			}
			
		} else if(currentDefaultGpsPackage.equals("com.waze") && availableGPS.contains("WAZE")) {
			lblDefault.setText("WAZE");
			
			if(!availableGPS.contains("GOGGLE MAPS")) {
				rowSecondary.setVisibility(View.GONE);
			} else {
				((TextView) rowSecondary.findViewById(R.id.row_configuration_lbl_title)).setText("GOGGLE MAPS");
			}
		} else {
			layoutDefault.setVisibility(View.GONE);
			rowSecondary.setVisibility(View.GONE);
			
			NiceToast.makeToast(getActivity(), "Nenhum GPS encontrado!", NiceToast.ERROR, Toast.LENGTH_LONG);
		}
		
		// Set on every resume; the new listener replaces the old one.
		rowSecondary.setOnClickListener(this);
	}
	
	/**
	 * The dialog is created once and reused. Both button listeners are set again on each call, so
	 * they capture the current gpsName.
	 */
	private void showDialog(final String gpsName) {
		if(viewConfigurationDialog == null) {
			viewConfigurationDialog = new ViewConfigurationDialog(getActivity());	
		}
		
		viewConfigurationDialog.show();
		// The title is set after show() and names the app that would become the default.
		viewConfigurationDialog.getLblTitle().setText("Tem certeza que quer deixar o " + gpsName + " padrão?");
		
		viewConfigurationDialog.getBtnConfirm().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setDefaultGPS(gpsName);
				viewConfigurationDialog.dismiss();
				
				if(firstRun) {
					firstRun = false;
				}
				MySharedPreferences.persist(getActivity(), "gps_first_run", "");
			}
		});
		
		viewConfigurationDialog.getBtnCancel().setOnClickListener(new View.OnClickListener() {
			
			
			@Override
			public void onClick(View v) {
				viewConfigurationDialog.dismiss();
			}
		});
	}

	/**
	 * Stores the package for the chosen app and puts the other app into the secondary row. A name
	 * other than the two known ones changes nothing.
	 */
	private void setDefaultGPS(final String gpsName) {
		if(gpsName.equals("GOGGLE MAPS")) {
			MySharedPreferences.persist(getActivity(), "", "com.google.android.apps.maps");
			lblDefault.setText("GOGGLE MAPS");
			((TextView) rowSecondary.findViewById(R.id.row_configuration_lbl_title)).setText("WAZE");
		} else if(gpsName.equals("WAZE")) {
			MySharedPreferences.persist(getActivity(), "", "com.waze");
			lblDefault.setText("WAZE");
			((TextView) rowSecondary.findViewById(R.id.row_configuration_lbl_title)).setText("GOGGLE MAPS");
		}
	}

	/**
	 * Builds the list in a fixed order, Google Maps then Waze. getLaunchIntentForPackage returns
	 * null for an app that is not installed, so only launchable apps are added.
	 */
	private List<String> getAvailableGPS() {
		List<String> availableGPS = new ArrayList<String>();
		
		try {
		    PackageManager pm = getActivity().getPackageManager();
		    Intent googleMaps = pm.getLaunchIntentForPackage("com.google.android.apps.maps");
		    
		    if(googleMaps != null) {
		    	availableGPS.add("GOGGLE MAPS");
		    }
		    
		    Intent waze = pm.getLaunchIntentForPackage("com.waze");
		    
		    if(waze != null) {
		    	availableGPS.add("WAZE");
		    }
		    
		} catch(Exception e) {
			NiceToast.makeToast(getActivity(), "Por favor instale o Google Maps", NiceToast.ERROR, Toast.LENGTH_SHORT);
		}
		
		return availableGPS;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.configuration_row_secondary:
				// The row's visible label is the app name handed on, for example WAZE when Google
				// Maps is the default.
				showDialog(((TextView) rowSecondary.findViewById(R.id.row_configuration_lbl_title)).getText().toString());
				
				break;
		}
	}
	
}
