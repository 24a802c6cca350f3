/*
 * Provides static location helpers for the app. It turns place names into coordinates and
 * coordinates into address text using the platform Geocoder, whose lookups are synchronous. It
 * detects which of two navigation apps is installed, and navigateToStore combines that list with a
 * stored preference to launch turn-by-turn navigation. It also sorts Emporium records, either
 * loaded from the ActiveAndroid table or passed in, by distance from the user or by name. An
 * instance method computes the great-circle distance between two points.
 */
package br.com.lorvolio.semparar.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import br.com.lorvolio.semparar.entities.Emporium;
import br.com.lorvolio.semparar.util.MySharedPreferences;

import com.activeandroid.query.Select;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.maps.model.LatLng;
import com.quanoria.nicetoast.NiceToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import javax.inject.Singleton;

@Singleton
public class LocationCore {
		 
	
	/**
	 * Asks for at most one match. Returns null when nothing matches or the lookup fails, because
	 * every exception is swallowed.
	 */
	public static LatLng getPointFromLocation(Context context, String placeName){
		
		Geocoder coder = new Geocoder(context);
 	    List<Address> address;
 	    LatLng point = null;
 	    
 	    try {
 	        address = coder.getFromLocationName(placeName,1);
 	        
	       	// An empty result list throws here. The catch below absorbs it, so point stays null.
	       	Address location=address.get(0);
			Log.d("","----- address.getLatitude() = " +location.getLatitude());
			Log.d("","-----  address.getLongitude() = " +location.getLongitude());
	        point = new LatLng(location.getLatitude(), location.getLongitude() );
	         
	     // if no result is found
 	    } catch (Exception e) {
 	    }
 	    return point;
	}
	
	/**
	 * Joins every address line of the first match, each followed by a space. For example, lines
	 * "Rua A, 10" and "Centro" give "Rua A, 10 Centro ". Returns "" on any failure, including an
	 * empty result list.
	 */
	public static String getAddressFromLocation(Context context, double latitude, double longitude) {

			try {
			    
			    Geocoder geoCoder = new Geocoder(context, Locale.getDefault());
			    StringBuilder builder = new StringBuilder();
			    try {
			        List<Address> address = geoCoder.getFromLocation(latitude, longitude, 1);
			        // The index is inclusive, hence the <= below. A value of -1 means there are no
			        // lines, so the loop is skipped and "" is returned.
			        int maxLines = address.get(0).getMaxAddressLineIndex();
			        for (int i=0; i<=maxLines; i++) {
			            String addressStr = address.get(0).getAddressLine(i);
			            builder.append(addressStr);
			            builder.append(" ");
			        }
			        return builder.toString(); //This is the complete address.
			    }
			    catch (IOException e) {
			      e.printStackTrace();
			    }
			    catch (NullPointerException e) {
			        e.printStackTrace();   
			    }
         
			} catch (Exception e) {
				return "";
			}
        
        return "";
    }
	
	/**
	 * Returns display labels for the installed navigation apps, in this fixed order; the list is
	 * empty when neither is installed. navigateToStore compares these exact strings, so the
	 * spellings must stay in sync.
	 */
	public static List<String> getAvailableGPS(Context context){
		List<String> availableGPS = new ArrayList<String>();
		
		PackageManager pack = context.getPackageManager();
		
		// getLaunchIntentForPackage returns null when the package is missing or has no launcher
		// activity, which is what the checks below test.
		Intent googleMapsIntent = pack.getLaunchIntentForPackage("com.google.android.apps.maps");
		Intent wazeIntent = pack.getLaunchIntentForPackage("com.waze");
		
		
		if(googleMapsIntent!=null){availableGPS.add("GOGGLE MAPS");}
        if(wazeIntent!=null){availableGPS.add("WAZE");}
		
	return availableGPS;
	}
	
	/**
	 * The google.navigation URI starts navigation straight to the coordinates, for example
	 * "google.navigation:q=-23.5,-46.6".
	 */
	public static void navigateWithGoogleMaps(Context context,double latitude, double longitude){
		
		Intent mapIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("google.navigation:q="+latitude+","+longitude+""));
		// NEW_TASK is required because context may not be an Activity.
		mapIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(mapIntent);	
	}
	
	public static void navigateWithWaze(Context context,double latitude, double longitude){
			
			PackageManager pack = context.getPackageManager();
			Intent wazeIntent = pack.getLaunchIntentForPackage(MySharedPreferences.retrieve(context,"","com.google.android.apps.maps"));
		    wazeIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		    wazeIntent.setAction(Intent.ACTION_VIEW);
		    wazeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    String parseValue="waze://?ll=";
		    String parseValueWaze="&navigate=yes";
		    wazeIntent.setData(
		    		Uri.parse(parseValue+String.valueOf(latitude)+","+String.valueOf(longitude+parseValueWaze)));
		    
		    context.startActivity(wazeIntent);
		}  
	
	/**
	 * Chooses an app in this order. First, the stored package if it is the maps package and that
	 * app is installed. Second, the stored package if it is com.waze and that app is installed.
	 * Third, the maps app if it is installed, which is also stored as the new choice. Otherwise an
	 * error toast is shown. Any exception on the way shows the same toast.
	 */
	public static void navigateToStore(Context context,double latitude, double longitude){
		
		try {
			
		List<String> availableGPS = getAvailableGPS(context);
				
			String gpsPackageName = MySharedPreferences.retrieve(context,"","com.google.android.apps.maps"); 
			
				if (gpsPackageName.equals("com.google.android.apps.maps") && availableGPS.contains("GOGGLE MAPS")) {
					navigateWithGoogleMaps(context, latitude, longitude);
				} else if(gpsPackageName.equals("com.waze") && availableGPS.contains("WAZE")) {
					navigateWithWaze(context, latitude, longitude);
				} else if(availableGPS.contains("GOGGLE MAPS")){
					MySharedPreferences.persist(context,"","com.google.android.apps.maps");
					navigateWithGoogleMaps(context, latitude, longitude);
				} else {
					NiceToast.makeToast(context,"Por favor instale um GPS padrão.", NiceToast.ERROR, Toast.LENGTH_SHORT);
				}
			
		} catch (Exception e) {
			// With a null context no toast can be shown, so a line is written to the Crashlytics
			// log instead.
			if (context == null) {
				Crashlytics.log("NULL Context at LocationCore-NavigateToStore Method");
			} else {
				NiceToast.makeToast(context,"Por favor instale um GPS padrão.", NiceToast.ERROR, Toast.LENGTH_SHORT);
			}
		}
		
		
		
	}
	
	/**
	 * Loads the emporiums with status 1 and the given type, using a where clause built by
	 * concatenation; for example, type 2 gives "status='1' AND type='2'". The result is ordered
	 * nearest first when a location is given, otherwise by name ignoring case.
	 */
	public static List<Emporium> getSortedStations(final Location myLocation, int stationType){
		
		List<Emporium> stations = new Select().from(Emporium.class).where("status='"+1+"' AND type='"+stationType+"'").execute();
		
		if (myLocation != null) {
			// Each comparison builds two Location objects and compares distanceTo results in
			// metres. Ties return 0, and Collections.sort is stable, so equally distant stations
			// keep their query order.
			Collections.sort(stations, new Comparator<Emporium>() {
			     public int compare(Emporium s1, Emporium s2) {
			    	 
			    	 Location s1Loc = new Location("");
			    	 s1Loc.setLatitude(s1.getAddress().getLatitude());
			    	 s1Loc.setLongitude(s1.getAddress().getLongitude());
			    	 
			    	 Location s2Loc = new Location("");
			    	 s2Loc.setLatitude(s2.getAddress().getLatitude());
			    	 s2Loc.setLongitude(s2.getAddress().getLongitude());
			    	 
			    	 if(myLocation.distanceTo(s1Loc) > myLocation.distanceTo(s2Loc)){
			    		 return 1;
			    	 }else if(myLocation.distanceTo(s1Loc) < myLocation.distanceTo(s2Loc)){
			    		 return -1;
			    	 }else{
			    		 return 0;
			    	 }   	    	 
			     }
			 });
		}else{
			Collections.sort(stations, new Comparator<Emporium>() {
			     public int compare(Emporium s1, Emporium s2) {
			    	 return s1.getName().compareToIgnoreCase(s2.getName()); 
			     }
			 });
		}
		
		return stations;	
	}
	
	/**
	 * Sorts the caller's list in place, nearest first, and returns that same list. With a null
	 * location the list comes back unchanged, not sorted by name.
	 */
	public static List<Emporium> getSortedStations(final Location myLocation, List<Emporium> emporiums){
		
		if (myLocation != null) {
			Collections.sort(emporiums, new Comparator<Emporium>() {
			     public int compare(Emporium s1, Emporium s2) {
			    	 
			    	 Location s1Loc = new Location("");
			    	 s1Loc.setLatitude(s1.getAddress().getLatitude());
			    	 s1Loc.setLongitude(s1.getAddress().getLongitude());
			    	 
			    	 Location s2Loc = new Location("");
			    	 s2Loc.setLatitude(s2.getAddress().getLatitude());
			    	 s2Loc.setLongitude(s2.getAddress().getLongitude());
			    	 
			    	 if(myLocation.distanceTo(s1Loc) > myLocation.distanceTo(s2Loc)){
			    		 return 1;
			    	 }else if(myLocation.distanceTo(s1Loc) < myLocation.distanceTo(s2Loc)){
			    		 return -1;
			    	 }else{
			    		 return 0;
			    	 }   	    	 
			     }
			 });
		}
		return emporiums;	
	}
	
	/**
	 * Computes the haversine central angle, 2·asin(√h), and scales it by the radius below to give
	 * metres. For example, two points on the same meridian 1° apart give 0.017453 rad × 6366000 ≈
	 * 111.1 km. Unlike the other members, this is an instance method.
	 */
	public double distance(LatLng StartP, LatLng EndP) {
		    double lat1 = StartP.latitude;
		    double lat2 = EndP.latitude;
		    double lon1 = StartP.longitude;
		    double lon2 = EndP.longitude;
		    double dLat = Math.toRadians(lat2 - lat1);
		    double dLon = Math.toRadians(lon2 - lon1);
		    double a = Math.asin(Math.sqrt(Math.sin(dLat / 2) * Math.sin(dLat / 2)
		            + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
		            * Math.sin(dLon / 2) * Math.sin(dLon / 2)));
		    double val = 2 * a;
		        // The sphere radius in metres, so the result is in metres.
		        double meter=6366000;
		    return meter * val;
	}


}
