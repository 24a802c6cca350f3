package br.com.lorvolio.semparar.activities;

import static br.com.lorvolio.semparar.StubServerRule.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
import br.com.lorvolio.semparar.fragments.login.LoginSmsFragment;

import com.activeandroid.query.Select;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    private AccountActivity activity;

    private void start(Intent intent) {
        activity = Robolectric.buildActivity(AccountActivity.class, intent).setup().get();
    }

    /** The view of that id in the fragment of that tag, once the fragment shows. */
    private View view(String tag, int id) throws Exception {
        until(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null
                && activity.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return activity.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(id);
    }

    private String text(String tag, int id) throws Exception {
        return ((TextView) view(tag, id)).getText().toString();
    }

    private void type(String tag, int id, String text) throws Exception {
        ((TextView) view(tag, id)).setText(text);
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txtMessage)).getText().toString();
    }

    @Test
    public void loginByCpfSmsAndCodeThenEveryMenuScreen() throws Exception {
        start(null);
        type("login", R.id.login_txt_user, "12345678909");
        type("login", R.id.login_txt_cellNumber, "errada");
        view("login", R.id.login_btn_confirm).performClick();
        // 403: stays, with the CPF shown again; then 401 (no token yet): on to the SMS check
        assertEquals(activity.getString(R.string.login_error_logging), toast());
        assertEquals("123.456.789-09", text("login", R.id.login_txt_user));
        type("login", R.id.login_txt_cellNumber, "senha123");
        view("login", R.id.login_btn_confirm).performClick();
        type("loginSms", R.id.login_sms_txt_cellNumber, "11987654321");
        view("loginSms", R.id.login_sms_btn_generate).performClick();
        TextView code = (TextView) view("loginToken", R.id.login_txt_cellNumber);
        code.setText(stub.server.smsCode("12345678909"));
        view("loginToken", R.id.login_token_btn_confirm).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccountActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals(1, new Select().from(Login.class).where("token IS NOT NULL").execute().size());

        start(next);
        ViewGroup rows = (ViewGroup) view("accountMenu", R.id.account_menu_item_container);
        assertEquals(8, rows.getChildCount());
        rows.getChildAt(0).performClick();
        until(() -> text("AccountExtractFragment", R.id.account_statement_lbl_total).equals("R$ 271,80"));
        assertEquals("Novembro de 2026", text("AccountExtractFragment", R.id.account_statement_lbl_month));
        rows.getChildAt(1).performClick();
        until(() -> text("AccountUnbilledFragment", R.id.account_unbilled_lbl_total).equals("R$ 210,90"));

        rows.getChildAt(2).performClick();
        Spinner unblock = (Spinner) view("AccountDesblockTagFragment", R.id.account_desblocktag_spn_tag);
        until(() -> unblock.getCount() == 1);
        assertEquals("GHI9012 - 0012345680", unblock.getSelectedItem());
        activity.findViewById(R.id.account_desblocktag_btn_desblock).performClick();
        assertFalse(stub.server.isTagBlocked("12345678909", "0012345680"));
        until(() -> "PLACA DO VEÍCULO".equals(unblock.getAdapter().getItem(0)));
        rows.getChildAt(3).performClick();
        Spinner block = (Spinner) view("AccountBlockTagFragment", R.id.account_blocktag_spn_tag);
        until(() -> block.getCount() == 3);
        activity.findViewById(R.id.account_blocktag_btn_block).performClick();
        assertTrue(stub.server.isTagBlocked("12345678909", "0012345678"));
        until(() -> block.getCount() == 2);

        int red = activity.getResources().getColor(R.color.red_primary);
        rows.getChildAt(4).performClick();
        ListView tags = (ListView) view("AccountStatusTagFragment", R.id.account_statustag_listview);
        until(() -> tags.getAdapter() != null);
        int[] colours = {red, activity.getResources().getColor(R.color.green_primary)};
        for (int i = 0; i < 2; i++) {
            TextView status = (TextView) tags.getAdapter().getView(i, null, tags).findViewById(R.id.row_account_status_lbl_status);
            assertEquals(colours[i], status.getCurrentTextColor());
        }
        rows.getChildAt(5).performClick();
        ListView invoices = (ListView) view("AccountInvoiceFragment", R.id.account_invoice_listview);
        until(() -> invoices.getAdapter() != null);
        for (int i = 0; i < 2; i++) {
            TextView status = (TextView) invoices.getAdapter().getView(i, null, invoices).findViewById(R.id.row_account_invoice_lbl_status);
            assertEquals(i == 0 ? "Paga false" : "Aberta true", status.getText() + " " + (status.getCurrentTextColor() == red));
        }
        invoices.performItemClick(null, 1, 0);
        activity.findViewById(R.id.account_boleto_btn_generate).performClick();
        until(() -> activity.getString(R.string.account_invoice_toast_message).equals(toast()));
        assertTrue(stub.server.requests().contains("GET /Api/InvoiceGenerator/9002"));

        rows.getChildAt(6).performClick();
        WebView terms = (WebView) view("AccountTerms", R.id.account_terms_webview);
        assertEquals(activity.getString(R.string.account_terms_text), shadowOf(terms).getLastLoadData().data);
        rows.getChildAt(7).performClick();
        assertEquals("123.456.789-09", text("AccountMyDataFragment", R.id.account_mydata_lbl_cpf));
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
            phone.setError(null);
            assertEquals(c[1], phone.getText().toString());
            view("loginSms", R.id.login_sms_btn_generate).performClick();
            int error = (Integer) c[2];
            if (error == 0) {
                int toasts = ++sent;
                until(() -> ShadowToast.shownToastCount() == toasts);
                assertEquals(activity.getString(R.string.login_error_requiring_authentication_code), toast());
            }
            assertEquals(error == 0 ? null : activity.getString(error), phone.getError() == null ? null : phone.getError().toString());
        }
        assertEquals(3, stub.server.requests().stream().filter(r -> r.equals("POST /Api/Authentication")).count());
    }

    @Test
    public void messagesPreviousNextAndDeleteStayInsideTheList() throws Exception {
        String url = "http://127.0.0.1/Mensagens/";
        for (int i = 1; i <= 3; i++) {
            new Message(false, "Mensagem " + i, url + i, "2026-12-0" + i, "", "", "12345678909").save();
        }
        start(new Intent().putExtra("isMessage", true));
        int back = R.id.account_message_detail_btn_backmessage;
        int next = R.id.account_message_detail_btn_gomessage;
        int delete = R.id.account_message_detail_btn_exclude;
        // button clicked (0 none), page shown, back enabled, next enabled
        Object[][] steps = {{0, 1, false, true}, {next, 2, true, true}, {next, 3, true, false},
                {delete, 2, true, false}, {back, 1, false, true}, {delete, 2, false, false}};
        for (Object[] s : steps) {
            if ((Integer) s[0] != 0) {
                view("accountMessage", (Integer) s[0]).performClick();
            }
            assertEquals(url + s[1], shadowOf((WebView) view("accountMessage", R.id.account_message_detail_webview)).getLastLoadedUrl());
            assertEquals(s[2] + " " + s[3], view("accountMessage", back).isEnabled() + " " + view("accountMessage", next).isEnabled());
        }
        view("accountMessage", delete).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(0, new Select().from(Message.class).execute().size());
    }
}
