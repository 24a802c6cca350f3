/*
 * Builds the shared Retrofit ApiService used by interactors that talk to the remote API. It sets
 * up an @Expose-only Gson converter and a JSON Content-Type header on every request, then exposes
 * the service through a public field for subclasses.
 */
package br.com.lorvolio.semparar.interactor.impl;

import br.com.lorvolio.semparar.core.ApiService;
import br.com.lorvolio.semparar.util.Const;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

public class ServiceInteractorBase {
	/**
	 * Assigned once in the constructor; nothing in this class reassigns it.
	 */
	public ApiService service;

	public ServiceInteractorBase() {
		Gson gson = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .create();

        RestAdapter.Builder restBuilder = new RestAdapter.Builder();
        restBuilder.setEndpoint(Const.setting("api", "https://appmobile.tollpass.example/Api/"));
        restBuilder.setConverter(new GsonConverter(gson));
        restBuilder.setRequestInterceptor(new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {
                request.addHeader("Content-Type", "application/json");
            }
        });
        service = restBuilder.build().create(ApiService.class);
	}
}
