/*
 * Tests the options popover of the fuel screen and the opt-in forms it opens. Each test starts
 * with the screen open, after its first sync request. popover opens the menu and taps one button,
 * fill types values into form fields in order, and send taps submit, confirms, waits for the
 * answer dialog, closes it and returns its title. optIn and changePhone combine these, and the
 * stub server's optInPhone shows what was stored.
 */
package br.com.lorvolio.semparar.activities;

import static br.com.lorvolio.semparar.StubServerRule.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import br.com.lorvolio.semparar.R;
import br.com.lorvolio.semparar.StubServerRule;
import br.com.lorvolio.semparar.ui.OptinConfirmationDialog;
import br.com.lorvolio.semparar.ui.OptinSimpleDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The options popover of the establishment screens: full refresh, GPS settings, fuel payment opt-in. */
@RunWith(RobolectricTestRunner.class)
public class NewBaseActivityTest {
    /**
     * Plain-digit CPF; the masked "123.456.789-09" is stored under the same key, as the optInPhone
     * checks show.
     */
    private static final String CPF = "12345678909";
    private static final int ADD = R.id.abasteca_menu_btn_add;
    private static final int REMOVE = R.id.abasteca_menu_btn_remove;
    /**
     * Field order matches the optIn arguments: cpf, plate, phone, then confirmation phone.
     */
    private static final int[] FORM = {R.id.optin_add_txt_cpf, R.id.optin_add_txt_plate, R.id.optin_add_txt_phone,
            R.id.optin_add_txt_confirmation_phone};
    /**
     * Field order matches changePhone: cpf, plate, current phone, new phone, confirmation of the
     * new phone.
     */
    private static final int[] UPDATE_FORM = {R.id.optin_update_txt_cpf, R.id.optin_update_txt_plate,
            R.id.optin_update_txt_currentphone, R.id.optin_update_txt_newphone, R.id.optin_update_txt_confirmation_newphone};
    @Rule
    public StubServerRule stub = new StubServerRule();
    /**
     * Shared by the Before hook, the tests and the After hook.
     */
    private ActivityController<GasStationsActivity> screen;

    @Before
    public void openFuelScreen() throws Exception {
        screen = Robolectric.buildActivity(GasStationsActivity.class).setup();
        // Waits for the screen's first sync, with timestamp 201001011000, so later request checks
        // and dialogs do not race it.
        until(() -> stub.server.requests().contains("GET /Api/Emporiums/201001011000"));
    }

    @After
    public void closeFuelScreen() {
        screen.pause().stop().destroy();
    }

    /** Taps a popover button; the opt-in rows are hidden, so their buttons are tapped directly. */
    private Dialog popover(int button) {
        // Idles first so any dialog left by a previous step is settled before the menu opens.
        ShadowLooper.idleMainLooper();
        shadowOf(screen.get()).clickMenuItem(R.id.menu_open_options);
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Fills fields[i] with values[i]; fewer values than fields leave the remaining fields as they
     * were.
     */
    private static Dialog fill(Dialog form, int[] fields, String... values) {
        for (int i = 0; i < values.length; i++) {
            ((EditText) form.findViewById(fields[i])).setText(values[i]);
        }
        return form;
    }

    /** Sends the form, confirms, and gives the answer shown (closing it). */
    private static String send(Dialog form, int button) throws Exception {
        // Submitting opens a confirmation dialog, and only its button sends the request.
        form.findViewById(button).performClick();
        ((OptinConfirmationDialog) ShadowDialog.getLatestDialog()).getBtnAcess().performClick();
        until(() -> ShadowDialog.getLatestDialog() instanceof OptinSimpleDialog);
        OptinSimpleDialog answer = (OptinSimpleDialog) ShadowDialog.getLatestDialog();
        answer.getBtnClose().performClick();
        return answer.getLblTitle().getText().toString();
    }

    private String optIn(int button, String cpf, String plate, String phone) throws Exception {
        return send(fill(popover(button), FORM, cpf, plate, phone, phone), R.id.optin_add_btn_acess);
    }

    private String changePhone(String plate, String current, String next) throws Exception {
        Dialog form = fill(popover(R.id.abasteca_menu_btn_update), UPDATE_FORM, CPF, plate, current, next, next);
        return send(form, R.id.optin_update_btn_acess);
    }

    @Test
    public void popoverRefreshesAllEstablishmentsAndManagesTheFuelPayment() throws Exception {
        // A full refresh requests all establishments without a timestamp.
        popover(R.id.ballon_config_btn_update_data);
        until(() -> ShadowDialog.getLatestDialog() instanceof OptinSimpleDialog);
        assertEquals("Estabelecimentos atualizados com sucesso!",
                ((OptinSimpleDialog) ShadowDialog.getLatestDialog()).getLblTitle().getText().toString());
        assertTrue(stub.server.requests().contains("GET /Api/Emporiums"));

        assertEquals("Ativação realizada com sucesso! O serviço de abastecimento estará disponível em 24h.",
                optIn(ADD, "123.456.789-09", "ABC-1234", "(11)91234-5678"));
        // Mask characters are stripped: the plate becomes "ABC1234" and the phone becomes digits
        // only.
        assertEquals("11912345678", stub.server.optInPhone(CPF, "ABC1234"));
        // Add, change and remove run in sequence against the same CPF and plate, and the stored
        // phone follows each step.
        assertEquals("Alteração efetuada com sucesso!", changePhone("ABC1234", "11912345678", "11955554444"));
        assertEquals("11955554444", stub.server.optInPhone(CPF, "ABC1234"));
        assertEquals("Desativação realizada com sucesso!", optIn(REMOVE, CPF, "ABC1234", "11955554444"));
        assertNull(stub.server.optInPhone(CPF, "ABC1234"));

        popover(R.id.ballon_config_btn_gps);
        assertEquals(ConfigurationActivity.class.getName(),
                shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addFormRejectsBadPhonesAndSendsAGoodOne() throws Exception {
        Dialog form = popover(ADD);
        String nine = "Para este DDD o número precisa estar no formato 9XXXX-XXXX (nove dígitos).";
        String eight = "O número precisa estar no formato XXXX-XXXX (oito dígitos).";
        // Each row holds cpf, phone, confirmation and the expected toast: bad CPF, mismatched
        // phones, too short, a DDD starting with zero, eight-digit and 8-prefixed numbers under
        // DDD 11, and two numbers rejected with the eight-digit message.
        String[][] rejected = {{"1234567890", "11987654321", "11987654321", "Por favor complete as informações"},
                {CPF, "11987654321", "11987654320", "Os Celulares não conferem"},
                {CPF, "119876543", "119876543", "Preenchimento obrigatório para o campo de telefone celular."},
                {CPF, "0119876543", "0119876543", "O primeiro dígito do DDD não pode ser zero"},
                {CPF, "1187654321", "1187654321", nine},
                {CPF, "11887654321", "11887654321", nine},
                {CPF, "11978011234", "11978011234", eight}, // a radio (Nextel) range keeps eight digits
                {CPF, "6107654321", "6107654321", eight}};
        for (String[] attempt : rejected) {
            // Clears earlier toasts so the latest one belongs to this attempt.
            ShadowToast.reset();
            fill(form, FORM, attempt[0], "ABC1234", attempt[1], attempt[2]);
            form.findViewById(R.id.optin_add_btn_acess).performClick();
            assertEquals(attempt[3], ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txtMessage)).getText().toString());
            // A rejected form stays open, so the same dialog is refilled on the next attempt.
            assertTrue(form.isShowing());
        }
        // DDD 11 with the eight-digit radio range is accepted and stored exactly as typed.
        fill(form, FORM, CPF, "ABC1234", "1178011234", "1178011234");
        assertEquals("Ativação realizada com sucesso! O serviço de abastecimento estará disponível em 24h.",
                send(form, R.id.optin_add_btn_acess));
        assertEquals("1178011234", stub.server.optInPhone(CPF, "ABC1234"));
    }

    @Test
    public void serverAnswersBecomeTheirMessages() throws Exception {
        // The stub answers by plate and CPF; each answer code maps to its own message.
        assertEquals("O serviço de abastecimento já está ativado.", optIn(ADD, CPF, "DEF5678", "11987654321"));
        assertEquals("Não foi possível ativar o serviço.\nVerifique seus dados.", optIn(ADD, CPF, "XYZ9876", "11987654321"));
        assertEquals("Este serviço ainda não está disponível para seu contrato. Dúvidas, entre em contato com a Central de Atendimento.",
                optIn(ADD, "98765432100", "JKL3456", "21998765432"));
        assertEquals("Não conseguimos identificar o seu CPF, por favor, entre em contato com a Central de Atendimento.",
                optIn(ADD, "11144477735", "ABC1234", "11987654321"));
        assertEquals("Não foi possível realizar a alteração.", changePhone("DEF5678", "11912345678", "11955554444"));
        assertEquals("O serviço de abastecimento já está desativado.", optIn(REMOVE, CPF, "ABC1234", "11987654321"));
        assertEquals("Não foi possível desativar o serviço. Verifique seus dados.", optIn(REMOVE, CPF, "DEF5678", "11912345678"));
        // Fails the next OptIn request once to get the communication error.
        stub.server.failNext("OptIn", 1);
        assertEquals("Erro de comunicação com o servidor, tente mais tarde novamente.", optIn(ADD, CPF, "ABC1234", "11987654321"));
        // DEF5678 still has its phone after the rejected change and removal.
        assertEquals("11987654321", stub.server.optInPhone(CPF, "DEF5678"));
    }

    @Test
    public void replacingATakenTagRemovesTheFragmentHoldingIt() {
        GasStationsActivity activity = screen.get();
        Fragment old = new Fragment(), next = new Fragment();
        // Pending transactions are run after each call, because commits apply later and the checks
        // would see the old state.
        activity.changeFragment(old, R.id.fragmentContainer, "tagged");
        activity.getSupportFragmentManager().executePendingTransactions();
        // Same tag but a different container id: the old fragment must still be removed, going by
        // the tag.
        activity.replaceFragment(next, "tagged", R.id.msg_not_sync);
        activity.getSupportFragmentManager().executePendingTransactions();
        assertFalse(old.isAdded());
        assertSame(next, activity.getSupportFragmentManager().findFragmentByTag("tagged"));
    }
}
