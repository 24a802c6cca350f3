/*
 * Base screen for the app's establishment activities. It registers itself as the application's
 * current activity while resumed, wraps its context for the font library, and offers toolbar and
 * fragment-stack helpers. Its options menu opens the help, account and tag-sale screens, or a
 * bottom dialog that can reload every establishment of emporiumType, open GPS settings, or start a
 * fueling opt-in operation. An opt-in operation runs as a chain of dialogs: a menu button sets
 * tipoOperacaoAbastecimento, a masked form checks the CPF, plate and phones, a confirmation dialog
 * follows, and only its confirm button hands an Optin or Optout to optinPresenter. The operation
 * code has to be set before the form opens, because both the form title and the confirmed action
 * read it.
 */
package br.com.lorvolio.semparar.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.lorvolio.semparar.R;
import br.com.lorvolio.semparar.SemPararApplication;
import br.com.lorvolio.semparar.core.Analytics;
import br.com.lorvolio.semparar.entities.Emporium;
import br.com.lorvolio.semparar.entities.Optin;
import br.com.lorvolio.semparar.entities.Optout;
import br.com.lorvolio.semparar.interactor.impl.EmporiumInteractorImpl;
import br.com.lorvolio.semparar.presenters.interfaces.EmporiumPresenter;
import br.com.lorvolio.semparar.presenters.interfaces.OptinPresenter;
import br.com.lorvolio.semparar.ui.AddOptinDialog;
import br.com.lorvolio.semparar.ui.MWSimpleButton;
import br.com.lorvolio.semparar.ui.OptinConfirmationDialog;
import br.com.lorvolio.semparar.ui.OptinUpdateDialog;
import br.com.lorvolio.semparar.util.CommonUtils;
import br.com.lorvolio.semparar.util.Const;
import br.com.lorvolio.semparar.util.PhoneMask;
import br.com.lorvolio.semparar.util.Utils;

import com.quanoria.nicetoast.NiceToast;
import com.melnykov.fab.FloatingActionButton;

import java.util.ArrayList;
import java.util.Arrays;

import javax.inject.Inject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Abstract, so each screen is a subclass; ParkActivity, for one, assigns emporiumType before
 * calling super.onCreate.
 */
public abstract class NewBaseActivity extends RoboAppCompatActivity {
    @Inject
    private EmporiumPresenter presenter;

    @Inject
    private OptinPresenter optinPresenter;

    /**
     * Establishment category of the concrete screen, set by the subclass; the options dialog's
     * refresh button passes it as-is to interactor.updateAllEmporiums.
     */
    public Emporium.TYPE emporiumType;

    // Kept by DetailsFragment: true while the details are showing (over the establishment tabs or the trip screen).
    public boolean detailVisible;

    /**
     * Injected; the refresh button in the options dialog calls it directly, not through a
     * presenter.
     */
    @Inject
    public EmporiumInteractorImpl interactor;

    /**
     * Toolbar logo and title views; they stay null until setupActionbar has run.
     */
    ImageView image;

    TextView txtTitle;

    // Tipo de operacao de abastecimento (Adicionar, Remover ou Atualizar)
    private int tipoOperacaoAbastecimento;

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only between onResume and onPause; on pause the static reference is cleared
        // to null rather than left pointing at a screen that is no longer in front.
        SemPararApplication.setCurrentActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SemPararApplication.setCurrentActivity(null);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply custom fonts to the views
        // this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Needs a layout with R.id.toolbar holding the logo and title views, so call it after
     * setContentView; it makes that toolbar the support action bar and shows the title in place of
     * the logo.
     */
    public void setupActionbar(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        image = (ImageView) toolbar.findViewById(R.id.img_toolbar_logo);
        txtTitle = (TextView) toolbar.findViewById(R.id.text_title_page);

        image.setVisibility(View.GONE);
        txtTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Adds the fragment over whatever is in home_default_layout and records it on the back stack,
     * so Back pops it with the bottom slide animations; if a fragment with the same tag is already
     * found, the call adds nothing.
     */
    public void changeFragment(Fragment fragment, String fragmentTag) {
        if (getSupportFragmentManager().findFragmentByTag(fragmentTag) == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                        .setCustomAnimations(R.anim.pull_up_from_bottom, R.anim.push_out_to_bottom, R.anim.bottom_up, R.anim.bottom_down)
                        .add(R.id.home_default_layout, fragment, fragmentTag)
                        .addToBackStack(null)
                    .commit();
        }
    }

    /**
     * Same as the other overload, but into the given container id.
     */
    public void changeFragment(Fragment fragment, int container, String fragmentTag) {
        if (getSupportFragmentManager().findFragmentByTag(fragmentTag) == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                        .setCustomAnimations(R.anim.pull_up_from_bottom, R.anim.push_out_to_bottom, R.anim.bottom_up, R.anim.bottom_down)
                        .add(container, fragment, fragmentTag)
                        .addToBackStack(null)
                    .commit();
        }
    }

    /**
     * Any fragment already holding the tag is removed in its own transaction first, then the new
     * one replaces the container's content with fade animations; nothing goes on the back stack,
     * so Back does not bring the old content back.
     */
    public void replaceFragment(Fragment fragment, String fragmentTag, int container){
        if (getSupportFragmentManager().findFragmentByTag(fragmentTag) != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .remove(getSupportFragmentManager().findFragmentByTag(fragmentTag))
                    .commit();
        }

        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.fadeout, R.anim.fadein, R.anim.fadeout, R.anim.fadein)
                .replace(container, fragment, fragmentTag)
                .commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Every subclass shows the same emporium_menu items.
        getMenuInflater().inflate(R.menu.emporium_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item still falls through to the superclass call at the end, and the method
        // returns whatever that call returns.
        switch(item.getItemId()){
            case android.R.id.home:
                // The toolbar's up arrow behaves like the Back key.
                onBackPressed();
                break;
            case R.id.menu_attendance:
                startActivity(new Intent(this, AtendimentoActivity.class));
                Analytics.Track("TopBar", "Atendimento");
                break;
            case R.id.menu_my_count:
                startActivity(new Intent(this, MyAccountWebViewActivity.class));
                Analytics.Track("TopBar", "Minha_Conta_Portal");
                break;
            case R.id.menu_buy_tag:
                Analytics.Track("TopBar", "Venda_TAG");
                goTagSell();
                break;
            case R.id.menu_open_options:
                // A new options dialog is built on every tap of this item, themed for a slide
                // animation.
                final Dialog dialog = new Dialog(new ContextThemeWrapper(NewBaseActivity.this, R.style.DialogSlideAnim));
                dialog.setContentView(R.layout.view_ballon_config);

                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

                // Copying the window's attributes and then widening them makes the dialog span the
                // full screen width while keeping its content height.
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                Window window = dialog.getWindow();
                lp.copyFrom(window.getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);

                final FloatingActionButton btnClose = (FloatingActionButton) dialog.findViewById(R.id.fab_close);
                final LinearLayout layoutAdd = (LinearLayout) dialog.findViewById(R.id.layout_add);
                final LinearLayout layoutUpdate = (LinearLayout) dialog.findViewById(R.id.layout_update);
                final LinearLayout layoutRemove = (LinearLayout) dialog.findViewById(R.id.layout_remove);
                MWSimpleButton btnUpdate = (MWSimpleButton) dialog.findViewById(R.id.ballon_config_btn_update_data);
                MWSimpleButton btnGps = (MWSimpleButton) dialog.findViewById(R.id.ballon_config_btn_gps);
                MWSimpleButton btnAdd = (MWSimpleButton) dialog.findViewById(R.id.abasteca_menu_btn_add);
                MWSimpleButton btnRemove = (MWSimpleButton) dialog.findViewById(R.id.abasteca_menu_btn_remove);
                MWSimpleButton btnUpdateOptin = (MWSimpleButton) dialog.findViewById(R.id.abasteca_menu_btn_update);

                btnClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                // Each opt-in button dismisses this dialog, stores its operation code (1 add, 2
                // remove, 3 update) and only then opens the form, because the form and its
                // confirmation read that code.
                btnAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        tipoOperacaoAbastecimento = 1;
                        showOptinModal();
                        Analytics.Track("OptButtonPress", "Abastecimento_Adicionar");
                    }
                });

                // All three opt-in sections start hidden each time the dialog opens.
                layoutAdd.setVisibility(View.GONE);
                layoutRemove.setVisibility(View.GONE);
                layoutUpdate.setVisibility(View.GONE);

                btnRemove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                        tipoOperacaoAbastecimento = 2;
                        showOptinModal();
                        Analytics.Track("OptButtonPress", "Abastecimento_Remover");
                    }
                });

                btnUpdateOptin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                        tipoOperacaoAbastecimento = 3;
                        showUpdateModal();
                        Analytics.Track("OptButtonPress", "Abastecimento_Update");
                    }
                });

                // Unlike the other buttons, this one leaves the dialog open while the settings
                // screen starts.
                btnGps.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Analytics.Track("Popover", "Definir_GPS");
                        startActivity(new Intent(NewBaseActivity.this, ConfigurationActivity.class));
                    }
                });

                // Reloads every establishment of this screen's emporiumType through the
                // interactor.
                btnUpdate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Analytics.Track("Popover", "Atualizar_Estabelecimentos");
                        interactor.updateAllEmporiums(emporiumType);
                    }
                });

                // Bottom gravity and a transparent window background place the layout at the
                // bottom of the screen with no window frame behind it.
                dialog.getWindow().setGravity(Gravity.BOTTOM);

                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                dialog.show();

                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * From KitKat (API 19) on, the sale runs in TagSellActivity; on older systems the browser
     * opens Const.TAG_SELL_URL with the device id from TelephonyManager appended.
     */
    public void goTagSell(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            Intent intent = new Intent(this, TagSellActivity.class);
            startActivity(intent);
        }
        else{
            TelephonyManager tManager = (TelephonyManager)NewBaseActivity.this.getSystemService(Context.TELEPHONY_SERVICE);
            String tagSellUrl = Const.TAG_SELL_URL + tManager.getDeviceId();
            Intent browserIntentTag = new Intent(Intent.ACTION_VIEW, Uri.parse(tagSellUrl));
            startActivity(browserIntentTag);
        }
    }

    /**
     * Last step of the phone-update flow: only the confirm button sends an Optin carrying both the
     * current and the new phone to optinPresenter.updateOptin, and cancel just closes.
     */
    private void showOptinUpdateConfirmationModal(final String cpf, final String plate, final String currentPhone, final String newphone){
        final OptinConfirmationDialog optinConfirmationDialog = new OptinConfirmationDialog(NewBaseActivity.this);
        optinConfirmationDialog.getLblTitle().setText(getResources().getString(R.string.optin_simpleview_update_confirmation));
        optinConfirmationDialog.getBtnAcess().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optinConfirmationDialog.dismiss();
                optinPresenter.updateOptin(new Optin(cpf, plate, currentPhone, newphone));
            }
        });
        optinConfirmationDialog.getBtnCancel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optinConfirmationDialog.dismiss();
            }
        });

        optinConfirmationDialog.show();
    }

    /**
     * Form for adding or removing a fueling opt-in; the title follows tipoOperacaoAbastecimento,
     * and any other code leaves the layout's default title.
     */
    public void showOptinModal(){
        final AddOptinDialog addOptinDialog = new AddOptinDialog(NewBaseActivity.this);

        if(tipoOperacaoAbastecimento == 1)
            addOptinDialog.getAddLblTitle().setText(getResources().getString(R.string.optin_add_lbl_title));
        else if(tipoOperacaoAbastecimento == 2)
            addOptinDialog.getAddLblTitle().setText(getResources().getString(R.string.optin_remove_lbl_title));

        // The masks format typing: the CPF's 11 digits as ###.###.###-## (14 characters), the
        // plate as AAA-#### (8 characters) and each phone as (##)#####-####; the watcher instances
        // are kept in this array so the same objects can be removed later.
        final TextWatcher[] masks = {PhoneMask.insert("###.###.###-##", addOptinDialog.getTxtCpf()),
                PhoneMask.insert("AAA-####", addOptinDialog.getTxtPlate()),
                PhoneMask.insertCellPhone("(##)#####-####", addOptinDialog.getTxtPhone()),
                PhoneMask.insertCellPhone("(##)#####-####", addOptinDialog.getTxtConfirmationPhone())};
        addOptinDialog.getTxtCpf().addTextChangedListener(masks[0]);
        addOptinDialog.getTxtPlate().addTextChangedListener(masks[1]);
        addOptinDialog.getTxtPhone().addTextChangedListener(masks[2]);
        addOptinDialog.getTxtConfirmationPhone().addTextChangedListener(masks[3]);
        addOptinDialog.getBtnAcess().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Masked lengths of 14 and 8 mean the CPF and plate masks are completely filled;
                // anything shorter gets the final complete-the-form warning.
                if(addOptinDialog.getTxtCpf().getText().length() == 14 && addOptinDialog.getTxtPlate().getText().length() == 8){

                    String fone = PhoneMask.unmask(addOptinDialog.getTxtPhone().getText().toString());
                    String confirmationFone = PhoneMask.unmask(addOptinDialog.getTxtConfirmationPhone().getText().toString());
                    String plate = PhoneMask.unmask(addOptinDialog.getTxtPlate().getText().toString());
                    // Two-digit prefixes for which the checks below require the nine-digit mobile
                    // format.
                    String[] ddd9 = new String[] {"11", "12", "13", "14", "15", "16", "17", "18", "21", "22", "24", "27", "28", "31", "32", "33", "34",
                                                  "35", "37", "38", "71", "73", "74", "75", "77", "86", "89", "85", "88", "84", "83", "81", "87", "82", "79",
                                                  "81", "82", "83", "84", "85", "87", "88", "91", "92", "98", "99", "47", "48", "49", "41", "42", "43", "44",
                                                  "45", "46", "51", "53", "54", "55"};
                    // The mismatch is tested before emptiness, so two empty phone fields pass this
                    // step and reach the required-field warning.
                    if(!fone.equals(confirmationFone)){
                        NiceToast.makeToast(getApplicationContext(), "Os Celulares não conferem", NiceToast.WARNING, Toast.LENGTH_SHORT);
                    }
                    else{
                        ArrayList<String> ddds9Digitos = new ArrayList<String>(Arrays.asList(ddd9));
                        ArrayList<String> nextelList = CommonUtils.getNextelList(getApplicationContext());

                        // Any phone shorter than 10 digits, empty included, ends in the same
                        // required-field warning whichever branch is taken.
                        if(fone.isEmpty()){
                            NiceToast.makeToast(getApplicationContext(), "Preenchimento obrigatório para o campo de telefone celular.", NiceToast.WARNING, Toast.LENGTH_SHORT);
                        }
                        else if(fone.length() == 1){
                            NiceToast.makeToast(getApplicationContext(), "Preenchimento obrigatório para o campo de telefone celular.", NiceToast.WARNING, Toast.LENGTH_SHORT);
                        }
                        else if(fone.length() < 10 && fone.length() > 1){
                            if(ddds9Digitos.contains(fone.substring(0, 2))){
                                NiceToast.makeToast(getApplicationContext(), "Preenchimento obrigatório para o campo de telefone celular.", NiceToast.WARNING, Toast.LENGTH_SHORT);
                            }
                            else{
                                NiceToast.makeToast(getApplicationContext(), "Preenchimento obrigatório para o campo de telefone celular.", NiceToast.WARNING, Toast.LENGTH_SHORT);
                            }
                        }
                        else if(fone.substring(0, 1).equals("0")){
                            // A leading 0 is refused because the first two digits are read as the
                            // prefix.
                            NiceToast.makeToast(getApplicationContext(), "O primeiro dígito do DDD não pode ser zero", NiceToast.WARNING, Toast.LENGTH_SHORT);
                        }
                        else{
                            // Rules for listed prefixes, traced: 1187654321 (10 digits) fails with
                            // the nine-digit message unless nextelList holds 118765; 11987654321
                            // has 9 in third place and fails only if nextelList holds 11 plus
                            // 8765, that is 118765; an 11-digit number without that 9 fails unless
                            // its first six digits are in nextelList.
                            if(ddds9Digitos.contains(fone.substring(0, 2))){
                                if((fone.length() == 10) && (!nextelList.contains(fone.substring(0, 6)))){
                                    NiceToast.makeToast(getApplicationContext(), "Para este DDD o número precisa estar no formato 9XXXX-XXXX (nove dígitos).", NiceToast.WARNING, Toast.LENGTH_SHORT);
                                    return;
                                }
                                else if(fone.length() < 10){
                                    if(!nextelList.contains(fone.substring(0, 6))){
                                        NiceToast.makeToast(getApplicationContext(), "Preenchimento obrigatório para o campo de telefone celular", NiceToast.WARNING, Toast.LENGTH_SHORT);
                                        return;
                                    }
                                }
                                else if(fone.substring(2, 3).equals("9")){
                                    if(nextelList.contains(fone.substring(0, 2).concat(fone.substring(3, 7)))){
                                        NiceToast.makeToast(getApplicationContext(), "O número precisa estar no formato XXXX-XXXX (oito dígitos).", NiceToast.WARNING, Toast.LENGTH_SHORT);
                                        return;
                                    }
                                }
                                else if(!nextelList.contains(fone.substring(0, 6))){
                                    NiceToast.makeToast(getApplicationContext(), "Para este DDD o número precisa estar no formato 9XXXX-XXXX (nove dígitos).", NiceToast.WARNING, Toast.LENGTH_SHORT);
                                    return;
                                }
                            }
                            // Checked for every prefix: a 10-digit number whose third digit is 0
                            // is refused, e.g. 6107654321, while 6187654321 goes on to the plate
                            // check.
                            if(fone.length() == 10 && fone.substring(2, 3).equals("0")){
                                NiceToast.makeToast(getApplicationContext(), "O número precisa estar no formato XXXX-XXXX (oito dígitos).", NiceToast.WARNING, Toast.LENGTH_SHORT);
                            }
                            else if(plate.length() < 6){
                                NiceToast.makeToast(getApplicationContext(), "Placa inválida", NiceToast.WARNING, Toast.LENGTH_SHORT);
                            }
                            else{
                                // The watchers are detached before dismissing; the CPF field is
                                // still read after dismissal to pass the unmasked CPF on to the
                                // confirmation.
                                addOptinDialog.getTxtCpf().removeTextChangedListener(masks[0]);
                                addOptinDialog.getTxtPlate().removeTextChangedListener(masks[1]);
                                addOptinDialog.getTxtPhone().removeTextChangedListener(masks[2]);
                                addOptinDialog.getTxtConfirmationPhone().removeTextChangedListener(masks[3]);
                                addOptinDialog.dismiss();

                                showOptinConfirmationModal(PhoneMask.unmask(addOptinDialog.getTxtCpf().getText().toString()),
                                        plate,
                                        fone
                                );
                            }
                        }
                    }
                }
                else
                    NiceToast.makeToast(getApplicationContext(), "Por favor complete as informações", NiceToast.WARNING, Toast.LENGTH_SHORT);
            }
        });
        // Cancel discards the input and leaves tipoOperacaoAbastecimento as it was.
        addOptinDialog.getBtnCancel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addOptinDialog.dismiss();

            }
        });
        addOptinDialog.show();
    }

    /**
     * Form for changing the registered phone; every phone field uses the (9#)#####-#### mask, and
     * the flow ends in showOptinUpdateConfirmationModal rather than the add/remove confirmation.
     */
    private void showUpdateModal(){
        final OptinUpdateDialog optinUpdateDialog = new OptinUpdateDialog(NewBaseActivity.this);

        final TextWatcher[] masks = {PhoneMask.insert("###.###.###-##", optinUpdateDialog.getTxtCpf()),
                PhoneMask.insert("AAA-####", optinUpdateDialog.getTxtPlate()),
                PhoneMask.insert("(9#)#####-####", optinUpdateDialog.getTxtCurrentPhone()),
                PhoneMask.insert("(9#)#####-####", optinUpdateDialog.getTxtNewPhone()),
                PhoneMask.insert("(9#)#####-####", optinUpdateDialog.getTxtConfirmationNew())};
        optinUpdateDialog.getTxtCpf().addTextChangedListener(masks[0]);
        optinUpdateDialog.getTxtPlate().addTextChangedListener(masks[1]);
        optinUpdateDialog.getTxtCurrentPhone().addTextChangedListener(masks[2]);
        optinUpdateDialog.getTxtNewPhone().addTextChangedListener(masks[3]);
        optinUpdateDialog.getTxtConfirmationNew().addTextChangedListener(masks[4]);
        optinUpdateDialog.getBtnAcess().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Besides a full CPF (14) and plate (8), the current and new phone fields need at
                // least 13 masked characters; the confirmation field is not length-checked here
                // but must later equal the new phone.
                if(optinUpdateDialog.getTxtCpf().length() == 14 && optinUpdateDialog.getTxtPlate().length() == 8 &&
                        optinUpdateDialog.getTxtCurrentPhone().length() >= 13 && optinUpdateDialog.getTxtNewPhone().length() >= 13){
                    String fone = PhoneMask.unmask(optinUpdateDialog.getTxtCurrentPhone().getText().toString());
                    String newFone = PhoneMask.unmask(optinUpdateDialog.getTxtNewPhone().getText().toString());
                    String confirmationNewFone = PhoneMask.unmask(optinUpdateDialog.getTxtConfirmationNew().getText().toString());
                    String plate = PhoneMask.unmask(optinUpdateDialog.getTxtPlate().getText().toString());

                    // The checks run in order (current phone length, new-phone match, plate); the
                    // first failure shows its warning and the form stays open.
                    if(fone.length() < 10){
                        NiceToast.makeToast(getApplicationContext(), "Celular inválido", NiceToast.WARNING, Toast.LENGTH_SHORT);
                    }
                    else if(!newFone.equals(confirmationNewFone)){
                        NiceToast.makeToast(getApplicationContext(), "Celulares não conferem", NiceToast.WARNING, Toast.LENGTH_SHORT);
                    }
                    else if(plate.length() < 6){
                        NiceToast.makeToast(getApplicationContext(), "Placa inválida", NiceToast.WARNING, Toast.LENGTH_SHORT);
                    }
                    else{
                        // After the masks are detached, the confirmation receives the unmasked
                        // CPF, the plate, the current phone and the confirmed new phone, which
                        // equals newFone at this point.
                        optinUpdateDialog.getTxtCpf().removeTextChangedListener(masks[0]);
                        optinUpdateDialog.getTxtPlate().removeTextChangedListener(masks[1]);
                        optinUpdateDialog.getTxtCurrentPhone().removeTextChangedListener(masks[2]);
                        optinUpdateDialog.getTxtNewPhone().removeTextChangedListener(masks[3]);
                        optinUpdateDialog.getTxtConfirmationNew().removeTextChangedListener(masks[4]);
                        optinUpdateDialog.dismiss();

                        showOptinUpdateConfirmationModal(PhoneMask.unmask(optinUpdateDialog.getTxtCpf().getText().toString()),
                                plate,
                                fone,
                                confirmationNewFone
                        );
                    }
                }
                else
                    NiceToast.makeToast(getApplicationContext(), "Por favor complete as informações", NiceToast.WARNING, Toast.LENGTH_SHORT);
            }
        });
        optinUpdateDialog.getBtnCancel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optinUpdateDialog.dismiss();

            }
        });
        optinUpdateDialog.show();
    }

    /**
     * Confirmation for add or remove: the title and the action both come from
     * tipoOperacaoAbastecimento, read when the confirm button is pressed, so code 1 sends an
     * Optin, code 2 an Optout, and any other code only closes the dialog.
     */
    private void showOptinConfirmationModal(final String cpf, final String plate, final String phone){
        final OptinConfirmationDialog optinConfirmationDialog = new OptinConfirmationDialog(NewBaseActivity.this);

        if(tipoOperacaoAbastecimento == 1)
            optinConfirmationDialog.getLblTitle().setText(getResources().getString(R.string.optin_simpleview_optin_confirmation));
        else if(tipoOperacaoAbastecimento == 2)
            optinConfirmationDialog.getLblTitle().setText(getResources().getString(R.string.optin_simpleview_optout_confirmation));
        optinConfirmationDialog.getBtnAcess().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optinConfirmationDialog.dismiss();

                if(tipoOperacaoAbastecimento == 1){
                    Optin optin = new Optin(cpf, plate, phone);
                    optinPresenter.sendOptin(optin);
                }
                else if(tipoOperacaoAbastecimento == 2){
                    Optout optout = new Optout(cpf, plate, phone);
                    optinPresenter.sendOptout(optout);
                }
            }
        });
        optinConfirmationDialog.getBtnCancel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optinConfirmationDialog.dismiss();
            }
        });

        optinConfirmationDialog.show();
    }

    /**
     * Tablets are locked to landscape, all other devices to portrait.
     */
    private void setOrientation(){
        if (Utils.isTablet(this)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
