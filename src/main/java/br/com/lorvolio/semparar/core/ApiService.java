/*
 * Declares the app's REST endpoints in Retrofit 1 style. Each method is asynchronous and returns
 * void; the parsed response body is delivered to its Callback instead. Paths are relative to the
 * endpoint of the adapter that builds this interface. @Body objects are serialized to JSON and
 * @Query values are appended to the URL.
 */
package br.com.lorvolio.semparar.core;

import br.com.lorvolio.semparar.entities.EmporiumWrapper;
import br.com.lorvolio.semparar.entities.Login;
import br.com.lorvolio.semparar.entities.Optin;
import br.com.lorvolio.semparar.entities.Optout;
import br.com.lorvolio.semparar.entities.ResponseResult;
import br.com.lorvolio.semparar.entities.RouteInformations;
import br.com.lorvolio.semparar.entities.Token;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

public interface ApiService {
	
	@POST("/Login")
	void login(@Body Login login,Callback<ResponseResult> callback);
	
	/**
	 * The fixed OS=1 parameter is sent on every call, and version is added as a second query
	 * parameter.
	 */
	@GET("/CheckVersion?OS=1")
	void checkVersion(@Query("version") String version, Callback<ResponseResult> callback);
	
	@POST("/Authentication")
	void authenticateUser(@Body Login login,Callback<ResponseResult> callback);
	
	@POST("/Confirmation")
	void confirmPhoneNumber(@Body Login login,Callback<Token> callback);
	
	@POST("/OptIn")
	void optIn(@Body Optin login,Callback<ResponseResult> callback);
	
	@PUT("/OptIn")
	void optinUpdate(@Body Optin login,Callback<ResponseResult> callback);
	
	@POST("/OptOut")
	void optout(@Body Optout optout,Callback<ResponseResult> callback);
	
	/**
	 * With no argument, the bare collection path is requested.
	 */
	@GET("/Emporiums/")
	void getEmporiums(Callback<EmporiumWrapper> callback);
	
	@GET("/Emporiums/{lastUpdate}")
	void getEmporiums(@Path("lastUpdate") String lastUpdate, Callback<EmporiumWrapper> callback);
	
	/**
	 * The parameter names in the annotations are exactly what the server receives, including the
	 * spelling "avarageConsumption". Changing an annotation string changes the request, even if
	 * the Java parameter keeps its name.
	 */
	@GET("/RouteInformations")
	void getRouteInfo(@Query("fuelPrice") double fuelPrice, @Query("tankCapacity") int tankCapacity, @Query("avarageConsumption") double avarageConsumption, @Query("latP1") double latP1, @Query("longP1") double longP1, @Query("latP2") double latP2, @Query("longP2") double longP2, Callback<RouteInformations> callback);

	/**
	 * The response body is parsed as a bare Integer rather than as a wrapper entity.
	 */
	@GET("/VagasDisponiveis/{idSemParar}")
	void getParkingLots(@Path("idSemParar") String idSemParar, Callback<Integer> callback);

}
