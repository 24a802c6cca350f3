/*
 * Connects the remote service, the Emporium cache and the screen. Each network call is an
 * asynchronous Retrofit callback, and its result goes out as an EventBus event (an emporium list,
 * an outdated-version notice, an opt-in message or a request message) instead of a return value.
 * Emporium syncs first write the timestamp and records to the cache, then read the filtered list
 * back from it for subscribers. Opt-in answers are mapped from a numeric status code to a string
 * resource, and on success they are stored through OptinInteractorImpl.saveOptinInPreferences. The
 * sync callbacks also toggle a sync-warning view, which requires the injected context to be an
 * Activity.
 */
package br.com.lorvolio.semparar.interactor.impl;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import br.com.lorvolio.semparar.R;
import br.com.lorvolio.semparar.core.Analytics;
import br.com.lorvolio.semparar.entities.Emporium;
import br.com.lorvolio.semparar.entities.EmporiumWrapper;
import br.com.lorvolio.semparar.entities.Optin;
import br.com.lorvolio.semparar.entities.Optout;
import br.com.lorvolio.semparar.entities.ResponseResult;
import br.com.lorvolio.semparar.events.OnEmporiumListReceivedEvent;
import br.com.lorvolio.semparar.events.OnOptInSuccessEvent;
import br.com.lorvolio.semparar.events.OnRequestErrorEvent;
import br.com.lorvolio.semparar.events.OnVersionOutdatedEvent;
import br.com.lorvolio.semparar.interactor.cache.EmporiumCache;
import br.com.lorvolio.semparar.interactor.interfaces.EmporiumInteractor;
import br.com.lorvolio.semparar.util.MySharedPreferences;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.util.SQLiteUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.greenrobot.event.EventBus;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Modifier;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class EmporiumInteractorImpl extends ServiceInteractorBase implements EmporiumInteractor {

    /**
     * Local store shared by the sync flows; its stored timestamp is the value sent with the
     * incremental request.
     */
    @Inject
    private EmporiumCache cache;
    @Inject
    private Context context;

    @Override
    public void getVersion(String version) {
        // The outdated event is posted only for status code 200 with the description exactly
        // "False". Any other answer produces no event, and only a transport failure posts an error
        // message.
        service.checkVersion(version, new Callback<ResponseResult>() {
            @Override
            public void success(ResponseResult responseResult, Response response) {
                if(responseResult != null && responseResult.getStatusCode() == 200)
                    if(responseResult.getStatusDescription().equals("False"))
                        EventBus.getDefault().post(new OnVersionOutdatedEvent());
            }

            @Override
            public void failure(RetrofitError error) {
                EventBus.getDefault().post(new OnRequestErrorEvent("Erro verificando vers\u00e3o do aplicativo, tente novamente mais tarde."));
            }
        });
    }

     /**
      * On success the new timestamp is stored before the records are merged. A null wrapper or
      * null list leaves the cache, the sync view and subscribers unchanged.
      */
     @Override
    public void getEmporiums(final Emporium.TYPE type) {
        //verificar o cache e repassar ultimo timestamp local para enviar ao servidor
        service.getEmporiums(cache.getTimestamp(), new Callback<EmporiumWrapper>() {
            @Override
            public void success(EmporiumWrapper emporiumWrapper, Response response) {
                if (emporiumWrapper != null && emporiumWrapper.getEmporiums() != null) {
                    cache.putTimestamp(emporiumWrapper.getLastUpdate());
                    // Example: three records go through putList, which merges them and purges
                    // invalid rows in one transaction; an empty list skips straight to the purge.
                    if (emporiumWrapper.getEmporiums().size() > 0){
                        cache.putList(emporiumWrapper.getEmporiums());
                    } else {
                        cache.deleteInvalidStatus();
                    }
                	syncMessage(true);
                    // The list is read back from the cache and filtered to valid rows of the
                    // requested type, so subscribers get stored data rather than the raw response.
                    EventBus.getDefault().post(new OnEmporiumListReceivedEvent(cache.getAllOfType(type.getValue())));
                } 
            }
            @Override
            public void failure(RetrofitError error) {
            	// Failure only shows the sync warning; no event is posted, so subscribers keep
            	// their previous list.
            	syncMessage(false);
            }
        });

    }

    @Override
    public void updateAllEmporiums(final Emporium.TYPE type) {
        service.getEmporiums(new Callback<EmporiumWrapper>() {
            @Override
            public void success(EmporiumWrapper emporiumWrapper, Response response) {
                if (emporiumWrapper != null && emporiumWrapper.getEmporiums() != null) {

                    ActiveAndroid.beginTransaction();
                    // Both deletes commit together before putList starts, so every record is then
                    // inserted as new rather than merged.
                    SQLiteUtils.execSql("DELETE FROM Emporium");
                    SQLiteUtils.execSql("DELETE FROM Addresses");
		            ActiveAndroid.setTransactionSuccessful();
		            ActiveAndroid.endTransaction();

                    cache.putTimestamp(emporiumWrapper.getLastUpdate());
                    if (emporiumWrapper.getEmporiums().size() > 0){
                    	
                    	cache.putList(emporiumWrapper.getEmporiums());
                    } else{
                    	cache.deleteInvalidStatus();
                    }
                    EventBus.getDefault().post(new OnEmporiumListReceivedEvent(cache.getAllOfType(type.getValue())));
                }
                // These two run even when the wrapper or its list is null, so the success message
                // is posted whether or not the tables were rebuilt.
                syncMessage(true);
                // The success text travels on OnRequestErrorEvent, so it reaches whichever
                // subscriber handles that event type.
                EventBus.getDefault().post(new OnRequestErrorEvent("Estabelecimentos atualizados com sucesso!"));
            }

            @Override
            public void failure(RetrofitError error) {
            	syncMessage(false);	
            }
        });
    }

    @Override
    public void getLocalEmporiums(Emporium.TYPE type) {
        // Reads the cache only: no network call and no change to the sync view.
        EventBus.getDefault().post(new OnEmporiumListReceivedEvent(cache.getAllOfType(type.getValue())));
    }
    
    /**
     * Hides msg_not_sync after a successful sync and shows it after a failure. The cast requires
     * the context to be an Activity whose current layout contains that view; otherwise the cast or
     * setVisibility throws.
     */
    private void syncMessage(boolean statusOK){

    	LinearLayout msgSync = (LinearLayout) ((Activity) context).findViewById(R.id.msg_not_sync);
    	
    	if(statusOK)
    		msgSync.setVisibility(View.GONE);
    	else
			msgSync.setVisibility(View.VISIBLE);

    }

    @Override
	public void sendOptIn(final Optin optin) {
		service.optIn(optin, new Callback<ResponseResult>() {

			@Override
			public void success(final ResponseResult responseResult, Response response) {
                Analytics.Track("OptSuccess", "OptIn");
				String message;
				switch (Integer.parseInt(responseResult.getStatusDescription())) {
				case 0:
					message = context.getString(R.string.optin_simpleview_optin_sucess);
					MySharedPreferences.persist(context, "hasOptined", true);
					OptinInteractorImpl.saveOptinInPreferences(context,1, optin);
					break;
				case 1:
					message = context.getString(R.string.optin_simpleview_optin_alreadyexist);
					MySharedPreferences.persist(context, "hasOptined", true);
					OptinInteractorImpl.saveOptinInPreferences(context,1, optin);
					break;
				case 2:
					message = context.getString(R.string.optin_simpleview_optin_error);
					break;
				case 3:
					message = context.getString(R.string.optin_simpleview_optin_notavailable);
					break;
				case 4:
					message = context.getString(R.string.optin_simpleview_optin_problem);
					break;
				default:
					message = context.getString(R.string.optin_simpleview_optin_error);
				}
				// Posted for every numeric code, including refusals from the server; only
				// transport failures use OnRequestErrorEvent.
				EventBus.getDefault().post(new OnOptInSuccessEvent(message));
			}

			@Override
			public void failure(RetrofitError error) {
				EventBus.getDefault().post(new OnRequestErrorEvent("Erro de comunica\u00e7\u00e3o com o servidor, tente mais tarde novamente."));
			}
		});

	}

	@Override
	public void sendOptOut(final Optout optout) {

		service.optout(optout, new Callback<ResponseResult>() {

			@Override
			public void success(ResponseResult responseResult,Response response) {
                Analytics.Track("OptSuccess", "OptOut");
				String message;
				switch (Integer.parseInt(responseResult.getStatusDescription())) {
				case 0:
					message = context.getString(R.string.optin_simpleview_optout_sucess);
					OptinInteractorImpl.saveOptinInPreferences(context, 2,new Optin(optout.getCpf(), optout.getPlate(),optout.getCellPhone()));
					break;
				case 1:
					message = context.getString(R.string.optin_simpleview_optout_exist);
					break;
				case 2:
					message = context.getString(R.string.optin_simpleview_optout_error);
					break;
				case 3:
					message = context.getString(R.string.optin_simpleview_optout_notavailable);
					break;
				case 4:
					message = context.getString(R.string.optin_simpleview_optout_problem);
					break;
				default:
					message = context.getString(R.string.optin_simpleview_optout_error);
				}
				EventBus.getDefault().post(new OnOptInSuccessEvent(message));
			}

			@Override
			public void failure(RetrofitError error) {
				EventBus.getDefault().post(new OnRequestErrorEvent("Erro de comunica\u00e7\u00e3o com o servidor, tente mais tarde novamente."));
			}
		});

	}

	@Override
	public void updateOptIn(final Optin optin) {

		service.optinUpdate(optin, new Callback<ResponseResult>() {

			@Override
			public void success(ResponseResult responseResult,
					Response response) {
                Analytics.Track("OptSuccess", "OptUpdate");
				String message;
				switch (Integer.parseInt(responseResult.getStatusDescription())) {
				case 0:
					message = context.getString(R.string.optin_simpleview_update_sucess);
					OptinInteractorImpl.saveOptinInPreferences(context, 3,optin);
					break;
				case 1:
				case 2:
					message = context.getString(R.string.optin_simpleview_update_error);
					break;
				case 3:
					message =  context.getString(R.string.optin_simpleview_update_notavailable);
					break;
				case 4:
					message =  context.getString(R.string.optin_simpleview_update_problem);
					break;
				default:
					message =  context.getString(R.string.optin_simpleview_update_error);
				}
				EventBus.getDefault().post(new OnOptInSuccessEvent(message));
			}

			@Override
			public void failure(RetrofitError error) {
				EventBus.getDefault().post(new OnRequestErrorEvent("Erro de comunica\u00e7\u00e3o com o servidor, tente mais tarde novamente."));
			}
		});
	}

	@Override
	public void initDBWithLocalData() {
		
		try{
			InputStream is;
			Log.d("","---- Json Inicial = ");
			is = context.getAssets().open("emporiumInApp.json");
	        GsonBuilder builder = new GsonBuilder();
	        // Only fields marked with Gson's @Expose annotation that are not final, transient or
	        // static are filled from the file.
	        builder.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC);
	        builder.excludeFieldsWithoutExposeAnnotation();
	        Gson gson = builder.create();
	
	        Reader reader = new InputStreamReader(is);
	        EmporiumWrapper emporiumWrapper;
	        try {
	            emporiumWrapper = gson.fromJson(reader, 	EmporiumWrapper.class);
	        } finally {
	            // Closing in finally releases the asset stream even when parsing throws.
	            reader.close();
	        }
	        
	        // The timestamp is written before putList runs, so it stays stored even if putList
	        // rolls the records back.
	        cache.putTimestamp(emporiumWrapper.getLastUpdate());
            cache.putList(emporiumWrapper.getEmporiums());
		}catch(Exception e){
			// Any failure, such as a missing asset or a null wrapper, is logged and not rethrown;
			// the database keeps what it already had.
			Log.d("","---- emporiumsFirstTime Exception = " + e);
		}
        	
}
}
