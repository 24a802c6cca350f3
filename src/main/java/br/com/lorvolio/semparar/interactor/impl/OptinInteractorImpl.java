/*
 * Sends opt-in, opt-out and opt-in update requests to the remote service and turns each answer
 * into an EventBus message. The server's status description is parsed as an integer code and
 * mapped to fixed Portuguese text. Successful codes also record the customer's data in shared
 * preferences through saveOptinInPreferences, which EmporiumInteractorImpl calls as well.
 * Transport failures post OnRequestErrorEvent with a communication-error text, and every parsed
 * answer posts OnOptInSuccessEvent whatever its code.
 */
package br.com.lorvolio.semparar.interactor.impl;

import android.content.Context;

import br.com.lorvolio.semparar.core.Analytics;
import br.com.lorvolio.semparar.entities.Optin;
import br.com.lorvolio.semparar.entities.Optout;
import br.com.lorvolio.semparar.entities.ResponseResult;
import br.com.lorvolio.semparar.events.OnOptInSuccessEvent;
import br.com.lorvolio.semparar.events.OnRequestErrorEvent;
import br.com.lorvolio.semparar.interactor.interfaces.OptinInteractor;
import br.com.lorvolio.semparar.util.MySharedPreferences;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class OptinInteractorImpl extends ServiceInteractorBase implements OptinInteractor {

	/**
	 * Injected; every preference write in the callbacks goes through it.
	 */
	@Inject
	private Context context;


	
	@Override
	public void sendOptIn(final Optin optin) {
		service.optIn(optin, new Callback<ResponseResult>() {

			@Override
			public void success(final ResponseResult responseResult, Response response) {
                Analytics.Track("OptSuccess", "OptIn");
				String message;
				switch (Integer.parseInt(responseResult.getStatusDescription())) {
				case 0:
					message = "Ativação realizada com sucesso! O serviço de abastecimento estará disponível em 24h.";
					MySharedPreferences.persist(context, "hasOptined", true);
					saveOptinInPreferences(context,1, optin);
					break;
				case 1:
					message = "O serviço de abastecimento já está ativado.";
					MySharedPreferences.persist(context, "hasOptined", true);
					saveOptinInPreferences(context,1, optin);
					break;
				case 2:
					message = "Não foi possível ativar o serviço.\nVerifique seus dados.";
					break;
				case 3:
					message = "Este serviço ainda não está disponível para seu contrato. Dúvidas, entre em contato com a Central de Atendimento.";
					break;
				case 4:
					message = "Não conseguimos identificar o seu CPF, por favor, entre em contato com a Central de Atendimento.";
					break;
				default:
					message = "Não foi possível ativar o Abastecimento.";
				}
				EventBus.getDefault().post(new OnOptInSuccessEvent(message));
			}

			@Override
			public void failure(RetrofitError error) {
				EventBus.getDefault().post(new OnRequestErrorEvent("Erro de comunicação com o servidor, tente mais tarde novamente."));
			}
		});

	}

	@Override
	public void sendOptOut(final Optout optout) {

		service.optout(optout, new Callback<ResponseResult>() {

			@Override
			public void success(ResponseResult responseResult,
					Response response) {
                Analytics.Track("OptSuccess", "OptOut");
				String message;
				switch (Integer.parseInt(responseResult.getStatusDescription())) {
				case 0:
					message = "Desativação realizada com sucesso!";
					OptinInteractorImpl.saveOptinInPreferences(context, 2,new Optin(optout.getCpf(), optout.getPlate(),optout.getCellPhone()));
					break;
				case 1:
					message = "O serviço de abastecimento já está desativado.";
					break;
				case 2:
					message = "Não foi possível desativar o serviço. Verifique seus dados.";
					break;
				case 3:
					message = "Este serviço ainda não está disponível para seu contrato.";
					break;
				case 4:
					message = "Não conseguimos identificar o seu CPF.";
					break;
				default:
					message = "Não foi possível desativar o Abastecimento.";
				}
				EventBus.getDefault().post(new OnOptInSuccessEvent(message));
			}

			@Override
			public void failure(RetrofitError error) {
				EventBus.getDefault().post(new OnRequestErrorEvent("Erro de comunicação com o servidor, tente mais tarde novamente."));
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
					message = "Alteração efetuada com sucesso!";
					OptinInteractorImpl.saveOptinInPreferences(context, 3,optin);
					break;
				case 1:
				case 2:
					message = "Não foi possível realizar a alteração.";
					break;
				case 3:
					message = "Este serviço ainda não está disponível para seu contrato. Dúvidas, entre em contato com a Central de Atendimento.";
					break;
				case 4:
					message = "Não conseguimos identificar o seu CPF, por favor, entre em contato com a Central de Atendimento.";
					break;
				default:
					message = "Não foi possível atualizar o serviço.";
				}
				EventBus.getDefault().post(new OnOptInSuccessEvent(message));
			}

			@Override
			public void failure(RetrofitError error) {
				EventBus.getDefault().post(new OnRequestErrorEvent("Erro de comunicação com o servidor, tente mais tarde novamente."));
			}
		});
	}

	/**
	 * Overwrites all five keys on every call, so the last successful operation decides what is
	 * stored. Callers pass type 1 after an opt-in, 2 after an opt-out and 3 after an update.
	 * Example: an opt-out for plate ABC1234 stores typeOptin 2 and plate ABC1234.
	 */
	public static void saveOptinInPreferences(Context context, int type,Optin optin) {
		MySharedPreferences.persist(context, "typeOptin", type);
		MySharedPreferences.persist(context, "plate", optin.getPlate());
		MySharedPreferences.persist(context, "cellphone", optin.getCellPhone());
		MySharedPreferences.persist(context, "newCellphone",optin.getNewCellPhone());
		MySharedPreferences.persist(context, "cpf", optin.getCpf());
	}

}
