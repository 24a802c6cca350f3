/*
 * Robolectric tests that drive AccountActivity and its fragments against the stub server.
 * StubServerRule starts that server and points the app's address settings at it. Each test builds
 * the activity with start() and reaches views through fragment tags, waiting with until() for each
 * fragment to show. Results are read from toasts, dialogs, views, the database and the stub's own
 * record of requests and tag states. The tests cover the CPF login with an SMS code, every account
 * menu screen, phone number checks, stored logins, an unreachable server and paging through
 * messages.
 */
package br.com.lorvolio.semparar.activities;

import static br.com.lorvolio.semparar.StubServerRule.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.lorvolio.semparar.R;
import br.com.lorvolio.semparar.StubServerRule;
import br.com.lorvolio.semparar.entities.Login;
import br.com.lorvolio.semparar.entities.Message;
import br.com.lorvolio.semparar.fragments.login.LoginFragment;
import br.com.lorvolio.semparar.fragments.login.LoginSmsFragment;
import br.com.lorvolio.semparar.util.MySharedPreferences;

import com.activeandroid.query.Select;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {
    /**
     * The rule starts the stub before each test and restores the system properties afterwards. A
     * test that points semparar.server at UNREACHABLE therefore leaves the next test unaffected.
     */
    @Rule
    public StubServerRule stub = new StubServerRule();

    /** Where nothing answers: every call fails without an answer. */
    private static final String UNREACHABLE = "http://127.0.0.1:1/Api/";

    /**
     * Each start() call replaces this, and later helpers act on the newest activity.
     */
    private ActivityController<AccountActivity> controller;
    private AccountActivity activity;

    private void start(Intent intent) {
        // setup() takes the activity through create, start and resume, so its first fragment is on
        // its way once this returns.
        controller = Robolectric.buildActivity(AccountActivity.class, intent).setup();
        activity = controller.get();
    }

    /** The view of that id in the fragment of that tag, once the fragment shows. */
    private View view(String tag, int id) throws Exception {
        // The test waits for the fragment's view as well as the fragment, because a fragment can
        // be registered before its view exists.
        until(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null
                && activity.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        // The fragment is looked up again here, so the view returned belongs to whichever fragment
        // holds the tag now.
        return activity.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(id);
    }

    private String text(String tag, int id) throws Exception {
        return ((TextView) view(tag, id)).getText().toString();
    }

    /**
     * setText still fires any TextWatcher on the field, so a mask the screen attaches applies just
     * as it would to typed text.
     */
    private void type(String tag, int id, String text) throws Exception {
        ((TextView) view(tag, id)).setText(text);
    }

    /** Taps a button whose request runs off the UI thread: its dialog shows meanwhile, and no answer yet. */
    private void tap(String tag, int id) throws Exception {
        // The toasts are counted first so that the check below proves the click itself showed
        // none. The request's answer must still be pending while the progress dialog is up.
        int toasts = ShadowToast.shownToastCount();
        view(tag, id).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    /** Waits for the app's background tasks, then runs what they left for the UI thread. */
    private static void settle() throws Exception {
        // SERIAL_EXECUTOR runs tasks one at a time in the order they were queued. When this
        // countDown runs, every task queued before it has finished.
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        done.await();
        // Then the work those tasks posted back to the main thread runs, such as their
        // onPostExecute.
        ShadowLooper.idleMainLooper();
    }

    /**
     * The app's toasts use a custom view, so the text is read from its txtMessage label. The
     * result is null when no toast has been shown.
     */
    private static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txtMessage)).getText().toString();
    }

    @Test
    public void loginByCpfSmsAndCodeThenEveryMenuScreen() throws Exception {
        start(null);
        type("login", R.id.login_txt_user, "12345678909");
        // On this screen the field with id login_txt_cellNumber takes the password, as the later
        // "senha123" shows.
        type("login", R.id.login_txt_cellNumber, "errada");
        tap("login", R.id.login_btn_confirm);
        // 403: stays, with the CPF shown again; then 401 (no token yet): on to the SMS check
        until(() -> activity.getString(R.string.login_error_logging).equals(toast()));
        // After the failed try, the user field shows the 11-digit CPF in its masked form,
        // ###.###.###-##.
        assertEquals("123.456.789-09", text("login", R.id.login_txt_user));
        type("login", R.id.login_txt_cellNumber, "senha123");
        tap("login", R.id.login_btn_confirm);
        // This type() waits until the loginSms fragment has replaced the login screen.
        type("loginSms", R.id.login_sms_txt_cellNumber, "11987654321");
        view("loginSms", R.id.login_sms_btn_generate).performClick();
        // The loginToken fragment uses the id login_txt_cellNumber for its code field.
        TextView code = (TextView) view("loginToken", R.id.login_txt_cellNumber);
        // The stub returns the code it issued for this CPF, so the test types what the SMS would
        // carry.
        code.setText(stub.server.smsCode("12345678909"));
        tap("loginToken", R.id.login_token_btn_confirm);
        // A successful code check starts AccountActivity again and finishes this one. Peeking
        // leaves the intent queued for the get below.
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccountActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals(1, new Select().from(Login.class).where("token IS NOT NULL").execute().size());

        // Starting the captured intent gives the logged-in activity, which opens on the account
        // menu.
        start(next);
        ViewGroup rows = (ViewGroup) view("accountMenu", R.id.account_menu_item_container);
        // The rows are used below by index: 0 statement, 1 unbilled, 2 unblock, 3 block, 4 tag
        // status, 5 invoices, 6 terms, 7 my data.
        assertEquals(8, rows.getChildCount());
        rows.getChildAt(0).performClick();
        // The stub's totals are shown in Brazilian currency format, with a comma before the cents.
        until(() -> text("AccountExtractFragment", R.id.account_statement_lbl_total).equals("R$ 271,80"));
        assertEquals("Novembro de 2026", text("AccountExtractFragment", R.id.account_statement_lbl_month));
        rows.getChildAt(1).performClick();
        until(() -> text("AccountUnbilledFragment", R.id.account_unbilled_lbl_total).equals("R$ 210,90"));

        rows.getChildAt(2).performClick();
        Spinner unblock = (Spinner) view("AccountDesblockTagFragment", R.id.account_desblocktag_spn_tag);
        // The unblock spinner lists only blocked tags, each shown as plate and tag number, and the
        // stub has one for this CPF.
        until(() -> unblock.getCount() == 1);
        assertEquals("GHI9012 - 0012345680", unblock.getSelectedItem());
        tap("AccountDesblockTagFragment", R.id.account_desblocktag_btn_desblock);
        // The test waits on the stub's tag state, not on the UI, to prove the request took effect.
        until(() -> !stub.server.isTagBlocked("12345678909", "0012345680"));
        // After the reload with no blocked tags left, the first item is the placeholder text.
        until(() -> "PLACA DO VEÍCULO".equals(unblock.getAdapter().getItem(0)));
        rows.getChildAt(3).performClick();
        Spinner block = (Spinner) view("AccountBlockTagFragment", R.id.account_blocktag_spn_tag);
        // Blocking the selected first tag, 0012345678, must drop the count from 3 to 2.
        until(() -> block.getCount() == 3);
        tap("AccountBlockTagFragment", R.id.account_blocktag_btn_block);
        until(() -> stub.server.isTagBlocked("12345678909", "0012345678"));
        until(() -> block.getCount() == 2);

        // Colours are compared as resolved ARGB ints, which is how TextView reports its current
        // colour.
        int red = activity.getResources().getColor(R.color.red_primary);
        rows.getChildAt(4).performClick();
        ListView tags = (ListView) view("AccountStatusTagFragment", R.id.account_statustag_listview);
        until(() -> tags.getAdapter() != null);
        int[] colours = {red, activity.getResources().getColor(R.color.green_primary)};
        for (int i = 0; i < 2; i++) {
            // getView with a null convertView inflates a fresh row, so this checks the adapter's
            // binding without laying out the list.
            TextView status = (TextView) tags.getAdapter().getView(i, null, tags).findViewById(R.id.row_account_status_lbl_status);
            assertEquals(colours[i], status.getCurrentTextColor());
        }
        rows.getChildAt(5).performClick();
        ListView invoices = (ListView) view("AccountInvoiceFragment", R.id.account_invoice_listview);
        until(() -> invoices.getAdapter() != null);
        for (int i = 0; i < 2; i++) {
            TextView status = (TextView) invoices.getAdapter().getView(i, null, invoices).findViewById(R.id.row_account_invoice_lbl_status);
            // Each row gives its status text and whether that text is red: the paid invoice is not
            // red and the open one is.
            assertEquals(i == 0 ? "Paga false" : "Aberta true", status.getText() + " " + (status.getCurrentTextColor() == red));
        }
        // Selects the open invoice, whose generate button must ask the stub for invoice 9002.
        invoices.performItemClick(null, 1, 0);
        activity.findViewById(R.id.account_boleto_btn_generate).performClick();
        until(() -> activity.getString(R.string.account_invoice_toast_message).equals(toast()));
        // requests() holds the method and path of each call the stub received.
        assertTrue(stub.server.requests().contains("GET /Api/InvoiceGenerator/9002"));
        // no answer: the failure shows
        System.setProperty("semparar.server", UNREACHABLE);
        // This is the same button, now pointed at an address where nothing answers.
        activity.findViewById(R.id.account_boleto_btn_generate).performClick();
        until(() -> activity.getString(R.string.account_invoice_toast_generate_fail).equals(toast()));

        rows.getChildAt(6).performClick();
        WebView terms = (WebView) view("AccountTerms", R.id.account_terms_webview);
        // The terms are loaded as data from a string resource, not from a URL, so the last loaded
        // data is compared.
        assertEquals(activity.getString(R.string.account_terms_text), shadowOf(terms).getLastLoadData().data);
        rows.getChildAt(7).performClick();
        assertEquals("123.456.789-09", text("AccountMyDataFragment", R.id.account_mydata_lbl_cpf));
        // The stored phone is shown through the nine-digit cell-phone mask.
        assertEquals("(11)98765-4321", text("AccountMyDataFragment", R.id.account_mydata_lbl_phone));
    }

    @Test
    public void smsPhoneFollowsTheDddAndNinthDigitRules() throws Exception {
        start(null);
        Bundle arguments = new Bundle();
        arguments.putString("name", "12345678909");
        arguments.putString("password", "senha123");
        LoginSmsFragment sms = new LoginSmsFragment();
        sms.setArguments(arguments);
        // The SMS screen is shown directly, with the CPF and password the login screen would pass
        // to it as arguments.
        activity.changeFragment(sms, "loginSms");
        TextView phone = (TextView) view("loginSms", R.id.login_sms_txt_cellNumber);
        int invalid = R.string.login_sms_toast_numberphone_invalid;
        int digit9 = R.string.login_sms_toast_numberphone_error_digit9;
        // typed, masked, error (0: asked of the server, which knows another phone and refuses)
        Object[][] cases = {{"1198", "(11)98", invalid}, {"11912345678", "(11)91234-5678", 0},
                {"1191234567", "(11)9123-4567", digit9}, {"11977654321", "(11)97765-4321", invalid},
                {"1187654321", "(11)8765-4321", digit9}, {"1177654321", "(11)7765-4321", 0},
                {"3187654321", "(31)8765-4321", 0}, {"318765432", "(31)8765-432", invalid}};
        int sent = 0;
        for (Object[] c : cases) {
            phone.setText((String) c[0]);
            // Clears the error left by the previous case, so each check sees only this click's
            // result.
            phone.setError(null);
            // The field's mask uses (##)####-#### for up to ten digits and (##)#####-#### for
            // eleven. For example, "1198" fills four positions and stops, giving "(11)98".
            assertEquals(c[1], phone.getText().toString());
            view("loginSms", R.id.login_sms_btn_generate).performClick();
            int error = (Integer) c[2];
            if (error == 0) {
                // Each number that passes the local checks sends one request, and its refusal
                // shows one toast. The expected toast count is therefore the number sent so far.
                int toasts = ++sent;
                until(() -> ShadowToast.shownToastCount() == toasts);
                assertEquals(activity.getString(R.string.login_error_requiring_authentication_code), toast());
            }
            // Local rejections set the field error and send nothing, while the numbers sent leave
            // the error empty.
            assertEquals(error == 0 ? null : activity.getString(error), phone.getError() == null ? null : phone.getError().toString());
        }
        // cancelled and rotated before the answer comes: the answer finds no screen, and is dropped
        phone.setText("11912345678");
        view("loginSms", R.id.login_sms_btn_generate).performClick();
        ShadowDialog.getLatestDialog().cancel();
        controller.recreate();
        // Runs the pending request to its end and delivers its result on the main thread, where it
        // must change nothing.
        settle();
        // Three numbers sent in the loop plus this last one make four posts, and the local
        // rejections post none.
        assertEquals(4, stub.server.requests().stream().filter(r -> r.equals("POST /Api/Authentication")).count());
        // No toast appears beyond those from the loop.
        assertEquals(sent, ShadowToast.shownToastCount());
    }

    @Test
    public void storedLoginIsCheckedByTheServer() throws Exception {
        // stored with a password since changed on the server: the server takes the new one (401: phone unconfirmed)
        new Login("12345678909", "antiga").save();
        start(null);
        type("login", R.id.login_txt_user, "12345678909");
        type("login", R.id.login_txt_cellNumber, "senha123");
        // The stub answers the right password with 401, so the SMS screen opens, and view() waits
        // for it.
        tap("login", R.id.login_btn_confirm);
        view("loginSms", R.id.login_sms_txt_cellNumber);
        // the stored user's login as the screen opens: the same answer leads on with the stored CPF and password
        new Login("12345678909", "senha123").save();
        // loggedUser names the stored user whose login runs when the next activity opens.
        MySharedPreferences.persist(activity, "loggedUser", "12345678909");
        start(null);
        activity.changeFragment(new LoginFragment(), "login");
        view("loginSms", R.id.login_sms_txt_cellNumber);
        Bundle arguments = activity.getSupportFragmentManager().findFragmentByTag("loginSms").getArguments();
        // The SMS screen received the stored CPF and password, not values typed by the test.
        assertEquals("12345678909 senha123", arguments.getString("name") + " " + arguments.getString("password"));
    }

    @Test
    public void accountScreensCloseTheirDialogWhenTheServerIsUnreachable() throws Exception {
        // The address is set before start, so every screen's request fails.
        System.setProperty("semparar.server", UNREACHABLE);
        // With a logged user stored, the activity opens on the account menu instead of the login
        // screen.
        MySharedPreferences.persist(RuntimeEnvironment.getApplication(), "loggedUser", "12345678909");
        start(null);
        ViewGroup rows = (ViewGroup) view("accountMenu", R.id.account_menu_item_container);
        Object[][] screens = {{0, "AccountExtractFragment", R.id.account_statement_lbl_total},
                {1, "AccountUnbilledFragment", R.id.account_unbilled_lbl_total},
                {4, "AccountStatusTagFragment", R.id.account_statustag_listview},
                {5, "AccountInvoiceFragment", R.id.account_invoice_listview}};
        for (Object[] screen : screens) {
            rows.getChildAt((Integer) screen[0]).performClick();
            view((String) screen[1], (Integer) screen[2]);
            // Each screen must close its progress dialog after its call fails. The loop waits
            // until no ProgressDialog shown so far is still showing.
            until(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        }
        // no invoices could be had: the screen says there are none
        assertEquals(activity.getString(R.string.account_invoice_dialog_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void messagesPreviousNextAndDeleteStayInsideTheList() throws Exception {
        String url = "http://127.0.0.1/Mensagens/";
        // Three messages are dated on the first three days, each with a page URL ending in its
        // number.
        for (int i = 1; i <= 3; i++) {
            new Message(false, "Mensagem " + i, url + i, "2026-12-0" + i, "", "", "12345678909").save();
        }
        // The isMessage extra opens the activity on the message detail screen, which starts at
        // message 1.
        start(new Intent().putExtra("isMessage", true));
        int back = R.id.account_message_detail_btn_backmessage;
        int next = R.id.account_message_detail_btn_gomessage;
        int delete = R.id.account_message_detail_btn_exclude;
        // button clicked (0 none), page shown, back enabled, next enabled
        Object[][] steps = {{0, 1, false, true}, {next, 2, true, true}, {next, 3, true, false},
                {delete, 2, true, false}, {back, 1, false, true}, {delete, 2, false, false}};
        // After each click, the loaded page and both buttons' enabled states must match the table.
        // Deleting message 3 shows 2. Deleting message 1 of the two left shows 2, with both
        // buttons disabled.
        for (Object[] s : steps) {
            if ((Integer) s[0] != 0) {
                view("accountMessage", (Integer) s[0]).performClick();
            }
            assertEquals(url + s[1], shadowOf((WebView) view("accountMessage", R.id.account_message_detail_webview)).getLastLoadedUrl());
            assertEquals(s[2] + " " + s[3], view("accountMessage", back).isEnabled() + " " + view("accountMessage", next).isEnabled());
        }
        // Deleting the only message left closes the screen and removes it from the database.
        view("accountMessage", delete).performClick();
        // Runs the pending fragment pop so the back stack count below is current.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(0, new Select().from(Message.class).execute().size());
    }
}
