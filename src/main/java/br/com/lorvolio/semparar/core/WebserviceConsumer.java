/*
 * Wraps each remote endpoint in one blocking method that returns the parsed reply, or null. Each
 * method appends an endpoint path, sometimes with a path or query value, to the base returned by
 * Const.setting("server", url). It then passes the verb, URL, optional body and expected result
 * class to the shared ServerSender and casts what comes back. Every method catches any exception
 * and returns null, so callers must treat null as failure. emporiumsFirstTime alone skips the
 * network and parses a bundled asset with Gson.
 */
package br.com.lorvolio.semparar.core;

import android.content.Context;

import br.com.lorvolio.semparar.R;
import br.com.lorvolio.semparar.entities.ActiveContracts;
import br.com.lorvolio.semparar.entities.BlockedTag;
import br.com.lorvolio.semparar.entities.EmporiumWrapper;
import br.com.lorvolio.semparar.entities.Invoice;
import br.com.lorvolio.semparar.entities.Login;
import br.com.lorvolio.semparar.entities.Message;
import br.com.lorvolio.semparar.entities.NewPassword;
import br.com.lorvolio.semparar.entities.Optin;
import br.com.lorvolio.semparar.entities.Optout;
import br.com.lorvolio.semparar.entities.ResponseResult;
import br.com.lorvolio.semparar.entities.RouteInformations;
import br.com.lorvolio.semparar.entities.Statement;
import br.com.lorvolio.semparar.entities.StatementDetail;
import br.com.lorvolio.semparar.entities.StatusTag;
import br.com.lorvolio.semparar.entities.Tag;
import br.com.lorvolio.semparar.entities.Token;
import br.com.lorvolio.semparar.entities.UnbilledTransaction;
import br.com.lorvolio.semparar.util.Const;

import com.activeandroid.util.Log;
import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import javax.inject.Inject;
import javax.inject.Singleton;

import roboguice.inject.InjectResource;

/**
 * Bound as a singleton, so one instance, and the ServerSender it holds, is shared by every class
 * that injects it from the same injector.
 */
@Singleton
public class WebserviceConsumer {

	/**
	 * Receives the verb, full URL, body and result class for every network call here. Its return
	 * value is cast to that same class, so a mismatched reply throws inside the try and ends as
	 * null.
	 */
	@Inject
	private ServerSender serverSender;

	/**
	 * Server string resource injected by RoboGuice. Each endpoint name is appended to
	 * Const.setting("server", url) with no separator added here.
	 */
	@InjectResource(R.string.server)
	private String url;

	/**
	 * The query always carries OS=1 next to the version. For example, versao "2.3" gives
	 * CheckVersion?OS=1&version=2.3.
	 */
	public ResponseResult checkVersion(String versao) {
		ResponseResult resR = null;
		try {
			// Calls that send no body pass GET and null here. Calls that post an entity pass POST
			// and the object.
			resR = (ResponseResult) serverSender.sendToServer(ServerSender.GET,
					Const.setting("server", url) + "CheckVersion?OS=1&version=" + versao, null,
					ResponseResult.class);
		} catch (Exception e) {
		}
		return resR;
	}

	/**
	 * The date goes in as a path segment, so "Emporiums/" + dateUpdate. A null date becomes the
	 * text "null" in the path. Failures are logged and give null.
	 */
	public EmporiumWrapper emporiums(String dateUpdate) {
		EmporiumWrapper wrapper = null;
		try {
			wrapper = (EmporiumWrapper) serverSender.sendToServer(ServerSender.GET, Const.setting("server", url)
					+ "Emporiums/" + dateUpdate, null, EmporiumWrapper.class);
			Log.d("", "result = " + wrapper);

		} catch (Exception e) {
			Log.d("", "--------------- Exception e = " + e.getMessage());
		}
		return wrapper;
	}

	/**
	 * Same as the dated overload but requests the bare Emporiums path.
	 */
	public EmporiumWrapper emporiums() {
		EmporiumWrapper wrapper = null;
		try {
			wrapper = (EmporiumWrapper) serverSender.sendToServer(ServerSender.GET,
					Const.setting("server", url) + "Emporiums", null, EmporiumWrapper.class);
			Log.d("", "result = " + wrapper);

		} catch (Exception e) {
			Log.d("", "--------------- Exception e = " + e.getMessage());
		}
		return wrapper;
	}

	/**
	 * Parses emporiumInApp.json from the app assets instead of calling the server. A missing asset
	 * or malformed JSON is caught and logged and gives null, and an empty file also yields null.
	 */
	public EmporiumWrapper emporiumsFirstTime(Context context, String dateUpdate) {
		EmporiumWrapper wrapper = null;
		try {
			InputStream is = context.getAssets().open("emporiumInApp.json");
			Gson gson = new Gson();
			Reader reader = new InputStreamReader(is);
			try {
				// A plain Gson instance honours @SerializedName but ignores @Expose, so every
				// field is read whether or not it is exposed.
				wrapper = gson.fromJson(reader, EmporiumWrapper.class);
			} finally {
				// Closing the reader also closes the asset stream beneath it. The finally runs
				// even when parsing throws.
				reader.close();
			}

		} catch (Exception e) {
			Log.d("", "---- emporiumsFirstTime Exception = " + e);
		}
		return wrapper;
	}

	public ResponseResult login(Login login) {
		ResponseResult resR = null;
		try {
			resR = (ResponseResult) serverSender.sendToServer(ServerSender.POST, Const.setting("server", url) + "Login",
					login, ResponseResult.class);
		} catch (Exception e) {
		}

		return resR;
	}

	/**
	 * Posts the same Login entity as login() but expects a Token in reply rather than a
	 * ResponseResult.
	 */
	public Token confirmation(Login login) {
		Token resR = null;
		try {
			resR = (Token) serverSender.sendToServer(ServerSender.POST, Const.setting("server", url) + "Confirmation",
					login, Token.class);
		} catch (Exception e) {
		}

		return resR;
	}

	/**
	 * Differs from login() only in the Authentication path.
	 */
	public ResponseResult authentication(Login login) {
		ResponseResult resR = null;
		try {
			resR = (ResponseResult) serverSender.sendToServer(ServerSender.POST, Const.setting("server", url)
					+ "Authentication", login, ResponseResult.class);
		} catch (Exception e) {
		}
		return resR;
	}

	/**
	 * Passing an array class such as StatusTag[].class makes the result a typed array. statements,
	 * invoices, messages, activeContracts and blockedTags work the same way.
	 */
	public StatusTag[] statusTag() {
		StatusTag[] resR = null;
		try {
			resR = (StatusTag[]) serverSender.sendToServer(ServerSender.GET, Const.setting("server", url)
					+ "StatusTag", null, StatusTag[].class);

		} catch (Exception e) {
		}
		return resR;
	}

	public Statement[] statements() {
		Statement[] resR = null;

		try {
			resR = (Statement[]) serverSender.sendToServer(ServerSender.GET, Const.setting("server", url)
					+ "Statement", null, Statement[].class);

		} catch (Exception e) {
		}
		return resR;
	}

	/**
	 * idStatement is appended as given, with no encoding. For example, "42" gives
	 * StatementDetail/42.
	 */
	public StatementDetail statementDetail(String idStatement) {
		StatementDetail resR = null;

		try {
			resR = (StatementDetail) serverSender.sendToServer(ServerSender.GET, Const.setting("server", url)
					+ "StatementDetail/" + idStatement, null,
					StatementDetail.class);

		} catch (Exception e) {
		}
		return resR;
	}

	public UnbilledTransaction unbilledTransaction() {
		UnbilledTransaction resR = null;

		try {
			resR = (UnbilledTransaction) serverSender.sendToServer(ServerSender.GET, Const.setting("server", url)
					+ "UnbilledTransactions", null, UnbilledTransaction.class);

		} catch (Exception e) {
		}
		return resR;
	}

	public Invoice[] invoices() {
		Invoice[] resR = null;

		try {
			resR = (Invoice[]) serverSender.sendToServer(ServerSender.GET, Const.setting("server", url) + "Invoices",
					null, Invoice[].class);

		} catch (Exception e) {
		}
		return resR;
	}

	/**
	 * Blocking and unblocking both go through this single POST, with the Tag as the body.
	 */
	public ResponseResult blockUnblockTag(Tag tag) {
		ResponseResult resR = null;

		try {
			resR = (ResponseResult) serverSender.sendToServer(ServerSender.POST, Const.setting("server", url)
					+ "BlockUnblockTag", tag, ResponseResult.class);

		} catch (Exception e) {
		}
		return resR;
	}

	public ResponseResult changePassword(NewPassword newPass) {
		ResponseResult resR = null;
		try {
			resR = (ResponseResult) serverSender.sendToServer(ServerSender.POST, Const.setting("server", url)
					+ "ChangePassword", newPass, ResponseResult.class);
		} catch (Exception e) {
		}
		return resR;
	}

	/**
	 * lastUpdate becomes a path segment, as dateUpdate does in emporiums(String).
	 */
	public Message[] messages(String lastUpdate) {
		Message[] resR = null;
		try {
			resR = (Message[]) serverSender.sendToServer(ServerSender.GET, Const.setting("server", url) + "Messages/"
					+ lastUpdate, null, Message[].class);
		} catch (Exception e) {
		}
		return resR;
	}

	/**
	 * ActiveContracts/ and BlockedTags/ keep a trailing slash in the path, unlike most other
	 * endpoints here.
	 */
	public ActiveContracts[] activeContracts() {
		ActiveContracts[] resR = null;
		try {
			resR = (ActiveContracts[]) serverSender.sendToServer(ServerSender.GET, Const.setting("server", url)
					+ "ActiveContracts/", null, ActiveContracts[].class);
		} catch (Exception e) {
		}
		return resR;
	}

	public BlockedTag[] blockedTags() {
		BlockedTag[] resR = null;
		try {
			resR = (BlockedTag[]) serverSender.sendToServer(ServerSender.GET, Const.setting("server", url)
					+ "BlockedTags/", null, BlockedTag[].class);
		} catch (Exception e) {
		}
		return resR;
	}

	/**
	 * invoiceId is a path segment. Unlike most calls, a failure prints a stack trace before null
	 * is returned.
	 */
	public ResponseResult invoiceGenerator(String invoiceId) {
		ResponseResult resR = null;
		try {
			resR = (ResponseResult) serverSender.sendToServer(ServerSender.GET, Const.setting("server", url)
					+ "InvoiceGenerator/" + invoiceId, null,
					ResponseResult.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resR;
	}

	public ResponseResult messageReadStatus(int idMessage) {
		ResponseResult resR = null;
		try {
			// The body is a hand-built String rather than an entity. For example, idMessage 7
			// gives {IdMessage:7}.
			String body = "{IdMessage:" + idMessage + "}";
			resR = (ResponseResult) serverSender.sendToServer(ServerSender.POST, Const.setting("server", url)
					+ "MessageReadStatus", body, ResponseResult.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resR;
	}

	/**
	 * Fetches a single Statement from CompleteStatement/, as opposed to the Statement[] list from
	 * statements().
	 */
	public Statement statement() {
		Statement resR = null;
		try {
			resR = (Statement) serverSender.sendToServer(ServerSender.GET, Const.setting("server", url)
					+ "CompleteStatement/", null, Statement.class);
		} catch (Exception e) {
		}
		return resR;
	}

	public ResponseResult optin(Optin myOptin) {
		ResponseResult resR = null;
		try {
			resR = (ResponseResult) serverSender.sendToServer(ServerSender.POST, Const.setting("server", url) + "OptIn",
					myOptin, ResponseResult.class);
		} catch (Exception e) {
		}
		return resR;
	}

	/**
	 * Optout carries the same Cpf, Plate and CellPhone as Optin, but no NewCellPhone.
	 */
	public ResponseResult optout(Optout myOptout) {
		ResponseResult resR = null;
		try {
			resR = (ResponseResult) serverSender.sendToServer(ServerSender.POST, Const.setting("server", url) + "OptOut",
					myOptout, ResponseResult.class);
		} catch (Exception e) {
		}
		return resR;
	}

	/**
	 * The four-argument Optin constructor sets NewCellPhone, which this call can send together
	 * with the current CellPhone.
	 */
	public ResponseResult optinUpdate(Optin myOptin) {
		ResponseResult resR = null;
		try {
			// Same OptIn path and Optin body as optin(), but with PUT as the first argument instead
			// of POST.
			resR = (ResponseResult) serverSender.sendToServer(ServerSender.PUT, Const.setting("server", url) + "OptIn",
					myOptin, ResponseResult.class);
		} catch (Exception e) {
		}
		return resR;
	}

	/**
	 * Each number is joined with Java's default string conversion. For example, fuelPrice 5.49 and
	 * tankCapacity 50 give fuelPrice=5.49&tankCapacity=50. Doubles go through Double.toString, so
	 * very large or tiny values appear in E notation.
	 */
	public RouteInformations routeInformations(double fuelPrice,
			int tankCapacity, double averageConsumption, double latitudeP1,
			double longitudeP1, double latitudeP2, double longitudeP2) {
		RouteInformations resR = null;

		try {
			// These parameter names, including avarageConsumption, latP1 and longP2, are what the
			// server receives, so they must stay as written.
			String extraUrl = "RouteInformations?fuelPrice=" + fuelPrice
					+ "&tankCapacity=" + tankCapacity + "&avarageConsumption="
					+ averageConsumption + "&latP1=" + latitudeP1 + "&longP1="
					+ longitudeP1 + "&latP2=" + latitudeP2 + "&longP2="
					+ longitudeP2;
			// Logs the full URL before the call. Const.setting is evaluated again for the request
			// itself.
			Log.d("", "routeLink = " + Const.setting("server", url) + extraUrl);
			resR = (RouteInformations) serverSender.sendToServer(ServerSender.GET, Const.setting("server", url)
					+ extraUrl, null, RouteInformations.class);

		} catch (Exception e) {
		}
		return resR;
	}

}
