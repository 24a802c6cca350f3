/*
 * Runs the app's home screen. It builds four menu tiles in code, and onClick routes each tile's
 * view id to a destination screen while recording Analytics and Facebook app events. onCreate sets
 * up the tiles, location criteria for Flurry, the toolbar and the event logger. On a first run it
 * rebuilds two local tables, then requests a version check and listens to a Firebase node that may
 * open a new-app dialog. Between onResume and onPause the activity is registered on the default
 * EventBus, so an OnVersionOutdatedEvent posted there opens a dialog whose two buttons both finish
 * the screen.
 */
package br.com.lorvolio.semparar.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.lorvolio.semparar.R;
import br.com.lorvolio.semparar.SemPararApplication;
import br.com.lorvolio.semparar.core.Analytics;
import br.com.lorvolio.semparar.entities.Address;
import br.com.lorvolio.semparar.entities.Emporium;
import br.com.lorvolio.semparar.events.OnVersionOutdatedEvent;
import br.com.lorvolio.semparar.fragments.NewAppDialogFragment;
import br.com.lorvolio.semparar.interactor.impl.EmporiumInteractorImpl;
import br.com.lorvolio.semparar.ui.ViewHomeItem;
import br.com.lorvolio.semparar.util.Const;
import br.com.lorvolio.semparar.util.MySharedPreferences;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Cache;
import com.activeandroid.util.SQLiteUtils;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.flurry.android.FlurryAgent;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import de.greenrobot.event.EventBus;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import javax.inject.Inject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

@ContentView(R.layout.activity_home)
public class HomeActivity extends NewBaseActivity implements View.OnClickListener {

	/**
	 * onCreate uses this in the first-run block and in initVersionCheck, so it must be injected
	 * before those lines run.
	 */
	@Inject
	private EmporiumInteractorImpl interactor;

	/**
	 * initUI fills this container with the tiles.
	 */
	@InjectView(R.id.view_home_menuContainer)
	private LinearLayout menuContainer;

	/**
	 * Created in onCreate; onClick relies on it being set.
	 */
	AppEventsLogger logger;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		initUI();
		initFlurryLocation();
		setupActionbar();
		logger = AppEventsLogger.newLogger(this);
		// The returned instance is dropped; any exception is only logged, so onCreate goes on.
		try {
			SemPararApplication.getInstance() ;
		} catch (Exception ex) {
			Log.e("Ford Sync", "Sei la", ex);
		}
		

		// On the first run of this version, recreate the local tables and reload the bundled data
		if(MySharedPreferences.retrieve(this, "first_run_version_2.0.3", true)){
			// The drops and creates share one transaction, and only setTransactionSuccessful
			// before endTransaction commits them; otherwise they are rolled back.
			ActiveAndroid.beginTransaction();  
			SQLiteUtils.execSql("DROP TABLE IF EXISTS " + "Emporium");
			SQLiteUtils.execSql("DROP TABLE IF EXISTS " + "Addresses");
			// The tables are rebuilt from ActiveAndroid's table info for the entity classes, so
			// their schema follows the current model fields.
			SQLiteUtils.execSql(SQLiteUtils.createTableDefinition(Cache.getTableInfo(Emporium.class)));
			SQLiteUtils.execSql(SQLiteUtils.createTableDefinition(Cache.getTableInfo(Address.class)));
			ActiveAndroid.setTransactionSuccessful();  
			ActiveAndroid.endTransaction();
			Log.d("Teste", "Apagou na primeira execução");
			// The flag is cleared only after the reload. If any step above throws, the flag stays
			// true and the rebuild runs again on the next launch.
			interactor.initDBWithLocalData();
			MySharedPreferences.persist(this, "first_run_version_2.0.3", false);
		}
		initVersionCheck();
		showDialogNewApp(); 
	}

	@Override
	public void setupActionbar() {
		// The toolbar layout must contain the logo and title views, or the calls below throw a
		// NullPointerException.
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		ImageView image = (ImageView) toolbar.findViewById(R.id.img_toolbar_logo);
		TextView text = (TextView) toolbar.findViewById(R.id.text_title_page);
		image.setVisibility(View.VISIBLE);
		text.setVisibility(View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume can run many times per instance, so the check keeps the same subscriber from
		// being registered twice.
		if (!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
		SemPararApplication.setCurrentActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		// Clearing the current activity keeps the application from holding a paused screen.
		SemPararApplication.setCurrentActivity(null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Guarded because onPause has usually unregistered already.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		SemPararApplication.setCurrentActivity(null);
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// The base context is wrapped by Calligraphy so views inflated here get its font handling.
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}

	
	@Override
	public void onClick(View v) {
		// This bundle is shared by cases 0, 1 and 5; the other cases build their own.
		Bundle parametersCard = new Bundle();
		parametersCard.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, "EAN");
		parametersCard.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product");
		parametersCard.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "BRL");

		// Tile ids come from initUI, so id 0 opens fuel stations, 1 parking, 3 routes and 4
		// stores.
		switch (v.getId()) {
			case 0:
				startActivity(new Intent(this, GasStationsActivity.class));

				Analytics.Track("Home","Abasteca");
				logger.logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_CART, 1d, parametersCard);
				break;

			case 1:
				startActivity(new Intent(this, ParkActivity.class));
				Analytics.Track("Home","Estacionar");
				logger.logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_WISHLIST, 1d, parametersCard);
				break;

			case 3:
				Bundle parametersPayment = new Bundle();
				parametersPayment.putString(AppEventsConstants.EVENT_PARAM_SUCCESS, "1");
				startActivity(new Intent(this, RouteActivity.class));

				Analytics.Track("Home","Viajar");
				logger.logEvent(AppEventsConstants.EVENT_NAME_ADDED_PAYMENT_INFO, 1d, parametersPayment);
				break;

			case 4:
				Bundle parametersTutorial = new Bundle();
				parametersTutorial.putString(AppEventsConstants.EVENT_PARAM_SUCCESS, "1");
				parametersTutorial.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, "EAN");
				startActivity(new Intent(this, StoresActivity.class));
				Analytics.Track("Home", "Lojas");
				// Logged without a value sum, unlike the cases above.
				logger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_TUTORIAL, parametersTutorial);
				break;

			case 5:
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Const.MY_ACCOUNT_URL)));
				Analytics.Track("TopBar","Minha_Conta_Portal");
				logger.logEvent(AppEventsConstants.EVENT_NAME_VIEWED_CONTENT, 1d, parametersCard);
				break;

			case 7:
				Bundle parametersAchievement = new Bundle();
				parametersAchievement.putString(AppEventsConstants.EVENT_PARAM_DESCRIPTION, "1");
				startActivity(new Intent(this, AtendimentoActivity.class));

				Analytics.Track("TopBar","Atendimento");
				logger.logEvent(AppEventsConstants.EVENT_NAME_UNLOCKED_ACHIEVEMENT, parametersAchievement);
				break;
			case 8:
				Bundle parametersLevel = new Bundle();
				parametersLevel.putString(AppEventsConstants.EVENT_PARAM_LEVEL, "1");
				Analytics.Track("TopBar","Venda_TAG");
				logger.logEvent(AppEventsConstants.EVENT_NAME_ACHIEVED_LEVEL, parametersLevel);
				// TagSellActivity opens only on API 19 (KitKat) or higher; on older devices the
				// events are still logged but nothing opens.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
					startActivity(new Intent(this, TagSellActivity.class));
				}
				break;
		}
	}

	/**
	 * EventBus finds this handler by its name and parameter type, and calls it only while the
	 * activity is registered.
	 */
	public void onEvent(OnVersionOutdatedEvent event) {
		showBlockedScreen();
	}

	private void initUI() {
		// A single params object with weight 1 is reused for all tiles, so they split the
		// container evenly.
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
		// The arrays are parallel: index i picks a tile's id, icon, title and subtitle, so the
		// loop bound of 4 must match their lengths. For example, i = 2 gives id 3 with img_viajar,
		// which onClick routes to RouteActivity.
		int[] viewIds = {0, 1, 3, 4};
		int[] icons = { R.drawable.img_abastecer, R.drawable.img_estacionar, R.drawable.img_viajar, R.drawable.img_lojas };
		int[] titles = {
				R.string.home_item_title_pref,
				R.string.home_item_title_pref,
				R.string.home_item_title_pref, R.string.home_item_title_pref_lojas};
		int[] titles2 = {
				R.string.home_item_title_abasteca,
				R.string.home_item_title_estacione,
				R.string.home_item_title_viajar,
				R.string.home_item_title_lojas};

		for (int i = 0; i < 4; i++) {
			final ViewHomeItem viewHomeItem = new ViewHomeItem(this, null);
			viewHomeItem.setId(viewIds[i]);
			viewHomeItem.getImgBackground().setBackgroundResource(icons[i]);
			viewHomeItem.getLblTitle().setText(getString(titles[i]));
			viewHomeItem.getLblTitle2().setText(getString(titles2[i]));
			viewHomeItem.setLayoutParams(param);
			viewHomeItem.setOnClickListener(this);
			menuContainer.addView(viewHomeItem);
		}
	}

	private void initFlurryLocation() {
		Criteria criteria = new Criteria();
		LocationManager locationManager = (LocationManager) this.getSystemService(LOCATION_SERVICE);
		// With enabledOnly false, a provider can be returned even when it is disabled.
		String provider = locationManager.getBestProvider(criteria, false);
		// Permission is requested only when both fine and coarse are missing; if either is
		// granted, the else branch runs.
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, MY_PERMISSION_ACCESS_COARSE_LOCATION);
		}
		else{
			// The returned location is discarded; the call is made only once permission is held.
			locationManager.getLastKnownLocation(provider);
			FlurryAgent.setLocationCriteria(criteria);
		}
	}

	/**
	 * Request code 456 links the request in initFlurryLocation to its result below.
	 */
	private static final int MY_PERMISSION_ACCESS_COARSE_LOCATION = 456;
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {
			case MY_PERMISSION_ACCESS_COARSE_LOCATION: {
				// grantResults is empty if the request was interrupted, and then nothing happens.
				// On a grant, calling initFlurryLocation again takes its else branch.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED ) {

					initFlurryLocation();
				}
			}

		}
	}

	private void initVersionCheck() {
		try {
			// The installed versionName goes to the interactor; a NameNotFoundException for the
			// app's own package is only printed.
			interactor.getVersion(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	private void showBlockedScreen(){
		Log.d("", "--------------------- showBlockedScreen ---------------------------");
		// Neither button leaves the screen open: Ok opens the store listing and finishes, and
		// Cancel just finishes.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setMessage("Essa versão não suporta os novos serviços do Sem Parar, por favor atualize seu app!");
		alertDialogBuilder.setPositiveButton("Ok",
			new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=br.com.lorvolio.semparar")));
					finish();
				}
		});

		alertDialogBuilder.setNegativeButton("Cancel",
			new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.home_menu, menu);
		// Returning true makes the inflated menu show.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
			// The menu repeats some tile actions without Facebook events. Its account entry opens
			// an in-app web view, while tile case 5 opens Const.MY_ACCOUNT_URL externally.
			case R.id.menu_attendance:
				startActivity(new Intent(this, AtendimentoActivity.class));
				Analytics.Track("TopBar","Atendimento");
				break;
			case R.id.menu_my_count:
				startActivity(new Intent(this, MyAccountWebViewActivity.class));
				Analytics.Track("TopBar", "Minha_Conta_Portal");
				break;
			case R.id.menu_buy_tag:
				Analytics.Track("TopBar","Venda_TAG");
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
					startActivity(new Intent(this, TagSellActivity.class));
				}
				break;
			default:
				break;
		}
		// True is returned for every item, including unmatched ones, so all selections are
		// consumed here.
		return true;
	}

	public void showDialogNewApp(){
		// addValueEventListener fires with the current data and again on each later change, and it
		// is not removed in this class, so the dialog can be shown again whenever the node
		// changes.
		DatabaseReference myRef = FirebaseDatabase.getInstance().getReference("AppExpiration");
		myRef.addValueEventListener(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot dataSnapshot) {
				// The cast expects the node to be a JSON object, which Firebase delivers as a map
				// of child keys to values.
				final HashMap<String, Object> values = ( HashMap<String, Object>) dataSnapshot.getValue() ;
				// The defaults are: warning off, an empty package name, and an end date of now.
				Boolean enabled = false;
				String androidPackage = "";
				Date endDate = new Date();
				if(values.containsKey("WarningEnabled")){
					Object obj = values.get("WarningEnabled");
					// Only a real Boolean turns the warning on; a string value such as "true"
					// leaves it off.
					if((obj instanceof Boolean))
						enabled = (Boolean)obj;
				}
				if(values.containsKey("AndroidPackage")){
					androidPackage = values.get("AndroidPackage").toString();
				}
				if(values.containsKey("EndDate")){
					String dateStr = values.get("EndDate").toString();
					TimeZone utc = TimeZone.getTimeZone("UTC");
					DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
					// Keep only the "yyyy-MM-ddTHH:mm:ss" part of the timestamp
					if(dateStr.length() > 19)
						dateStr = dateStr.substring(0, 19);
					try {
						// If parsing fails, endDate keeps its default of the current time.
						endDate = df.parse(dateStr);
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
				// The dialog is shown only when the warning is on. Any exception while creating or
				// showing it is swallowed, leaving no dialog and no log.
				if(enabled){
					try {
						NewAppDialogFragment newFragment = NewAppDialogFragment.newInstance(endDate, androidPackage);
						newFragment.show(getSupportFragmentManager(), "dialog");
					}
					catch (Exception e){

					}
				}
			}

			@Override
			public void onCancelled(DatabaseError error) {
				// A read failure only logs a warning, and no dialog is shown.
				Log.w(null, "Failed to read value.", error.toException());
			}
		});
	}
}
