/*
 * Sends a trip's fuel figures and origin and destination coordinates to the remote route API, and
 * reports the outcome through the default EventBus instead of a return value. The constructor
 * builds one Retrofit ApiService, and getRouteInfo reuses it for every request. That service uses
 * a Gson converter limited to @Expose fields and adds a JSON Content-Type header. Callers must be
 * registered on the EventBus for OnRouteInfoEvent and OnRequestErrorEvent to see any result.
 */
package br.com.lorvolio.semparar.interactor.impl;

import br.com.lorvolio.semparar.core.ApiService;
import br.com.lorvolio.semparar.entities.RouteInformations;
import br.com.lorvolio.semparar.entities.Trip;
import br.com.lorvolio.semparar.events.OnRequestErrorEvent;
import br.com.lorvolio.semparar.events.OnRouteInfoEvent;
import br.com.lorvolio.semparar.interactor.cache.EmporiumCache;
import br.com.lorvolio.semparar.interactor.interfaces.RouteInteractor;
import br.com.lorvolio.semparar.util.Const;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;

public class RouteInteractorImpl implements RouteInteractor {

    @Inject private EmporiumCache cache;

    private ApiService service;

    public RouteInteractorImpl() {
        Gson gson = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .create();

        RestAdapter.Builder restBuilder = new RestAdapter.Builder();
        restBuilder.setEndpoint(Const.setting("api", "https://appmobile.tollpass.example/Api/"));
        restBuilder.setConverter(new GsonConverter(gson));
        // The interceptor runs for every request made through this service, so each call carries
        // the JSON content type.
        restBuilder.setRequestInterceptor(new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {
                request.addHeader("Content-Type", "application/json");
            }
        });
        service = restBuilder.build().create(ApiService.class);

    }

    @Override
    public void getRouteInfo(Trip trip) {
        // Arguments follow ApiService.getRouteInfo's order: gas price, tank capacity, average
        // consumption, then origin and destiny latitude and longitude. The call returns at once,
        // and one of the two callbacks below runs later.
        service.getRouteInfo(trip.getGasPrice(), trip.getTankCapacity(), trip.getAverageComsumption(),
                trip.getOriginLatitude(), trip.getOriginLongitude(),
                trip.getDestinyLatitude(), trip.getDestinyLongitude(), new Callback<RouteInformations>() {
                    @Override
                    public void success(RouteInformations tripInfos, Response response) {
                        // A 500 status arriving in success is turned into the same user-facing
                        // error event as a transport failure; any other status posts the parsed
                        // RouteInformations.
                        if(response.getStatus() == 500)
                            EventBus.getDefault().post(new OnRequestErrorEvent("Erro buscando informações sobre sua rota. Tente novamente mais tarde."));
                        else
                            EventBus.getDefault().post(new OnRouteInfoEvent(tripInfos));
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Every RetrofitError collapses to one generic message, and the error's
                        // detail is not passed on in the event.
                        EventBus.getDefault().post(new OnRequestErrorEvent("Erro buscando informações sobre sua rota. Tente novamente mais tarde."));
                    }
                });
    }

}
