/*
 * Fills caller-supplied tables that record, by fully qualified name, which classes carry injection
 * points and which types are involved in them. fillAnnotationClassesAndFieldsNames builds a
 * three-level map: annotation name, then class name, then the names of that class's annotated
 * fields. fillClassesContainingInjectionPointSet lists the same 42 classes that appear under any
 * annotation in that field map, so the two must be edited together. fillBindableClasses adds type
 * names, two of them only when FragmentUtil reports the matching fragment support. The method and
 * constructor fillers add nothing, and the methods share no state, so they can be called in any
 * order.
 */
import com.google.inject.AnnotationDatabase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import roboguice.fragment.FragmentUtil;

/**
 * Every method writes into the collection it is given and returns nothing, so the caller owns the
 * results and may pass collections that already hold entries from elsewhere.
 */
public class AnnotationDatabaseImpl extends AnnotationDatabase {
    /**
     * For each of three annotation names, reuses the caller's inner map if one exists or creates
     * and stores one, then puts a fresh field-name set per class. A null outer map fails with a
     * NullPointerException on the first get.
     */
    @Override
    public void fillAnnotationClassesAndFieldsNames(HashMap<String,Map<String,Set<String>>> mapAnnotationToMapClassWithInjectionNameToFieldSet) {
        // These three locals are reassigned for each annotation and class in turn; no value
        // survives from one block to the next except through the caller's map.
        String atKey;
        Map<String,Set<String>> classMapToFields;
        Set<String> classFields;

        // Every injected field listed under this key is the target of the Guice Inject annotation;
        // the names are field names in the named class, not type names.
        atKey = "com.google.inject.Inject";
        classMapToFields = mapAnnotationToMapClassWithInjectionNameToFieldSet.get(atKey);
        // The get-or-create step keeps entries the caller already stored under this annotation for
        // other classes, so several fillers can merge into one map. Without the put, the new inner
        // map would never reach the caller.
        if ( classMapToFields == null ) {
            classMapToFields = new HashMap<String,Set<String>>();
            mapAnnotationToMapClassWithInjectionNameToFieldSet.put(atKey, classMapToFields);
        }
        // A new HashSet is made for every class because put stores the set object itself; reusing
        // one set would make later adds show up under earlier classes too. Example:
        // RouteInteractorImpl gets {"cache"}. If the caller already had a set for that class, put
        // replaces it rather than merging.
        classFields = new HashSet<String>();
        classFields.add("cache");
        classMapToFields.put("br.com.lorvolio.semparar.interactor.impl.RouteInteractorImpl", classFields);

        classFields = new HashSet<String>();
        classFields.add("serverSender");
        classMapToFields.put("br.com.lorvolio.semparar.core.WebserviceConsumer", classFields);

        classFields = new HashSet<String>();
        // A class with several injected fields gets them all in one set; order is not kept, and
        // adding the same name twice would leave one entry.
        classFields.add("handler");
        classFields.add("presenter");
        classMapToFields.put("br.com.lorvolio.semparar.fragments.abasteca.PlacesMapFragment", classFields);

        classFields = new HashSet<String>();
        classFields.add("webserviceConsumer");
        classMapToFields.put("br.com.lorvolio.semparar.fragments.myaccount.AccountDesblockTagFragment", classFields);

        classFields = new HashSet<String>();
        classFields.add("webserviceConsumer");
        classMapToFields.put("br.com.lorvolio.semparar.fragments.myaccount.AccountExtractFragment", classFields);

        classFields = new HashSet<String>();
        classFields.add("webserviceConsumer");
        classMapToFields.put("br.com.lorvolio.semparar.fragments.myaccount.AccountInvoiceFragment", classFields);

        classFields = new HashSet<String>();
        classFields.add("context");
        classMapToFields.put("br.com.lorvolio.semparar.interactor.impl.OptinInteractorImpl", classFields);

        classFields = new HashSet<String>();
        // Field names are stored as they appear in the class, with no check that the field exists;
        // a renamed field must be renamed here too.
        classFields.add("ignored");
        classMapToFields.put("br.com.lorvolio.semparar.activities.RoboAppCompatActivity", classFields);

        classFields = new HashSet<String>();
        classFields.add("presenter");
        classFields.add("optinPresenter");
        classFields.add("interactor");
        // NewBaseActivity shows the largest set under this annotation, three field names; the
        // count per class varies from one to three in this block.
        classMapToFields.put("br.com.lorvolio.semparar.activities.NewBaseActivity", classFields);

        classFields = new HashSet<String>();
        classFields.add("context");
        classMapToFields.put("br.com.lorvolio.semparar.core.ServerSender", classFields);

        classFields = new HashSet<String>();
        classFields.add("cache");
        classFields.add("context");
        classMapToFields.put("br.com.lorvolio.semparar.interactor.impl.EmporiumInteractorImpl", classFields);

        classFields = new HashSet<String>();
        classFields.add("interactor");
        classMapToFields.put("br.com.lorvolio.semparar.presenters.impl.OptinPresenterImpl", classFields);

        classFields = new HashSet<String>();
        classFields.add("context");
        classMapToFields.put("br.com.lorvolio.semparar.interactor.cache.EmporiumCacheImpl", classFields);

        classFields = new HashSet<String>();
        classFields.add("webserviceConsumer");
        classMapToFields.put("br.com.lorvolio.semparar.fragments.myaccount.AccountBlockTagFragment", classFields);

        classFields = new HashSet<String>();
        classFields.add("presenter");
        classFields.add("optinPresenter");
        classMapToFields.put("br.com.lorvolio.semparar.activities.EmporiumActivity", classFields);

        classFields = new HashSet<String>();
        classFields.add("webserviceConsumer");
        classMapToFields.put("br.com.lorvolio.semparar.fragments.myaccount.AccountStatusTagFragment", classFields);

        classFields = new HashSet<String>();
        classFields.add("interactor");
        classMapToFields.put("br.com.lorvolio.semparar.presenters.impl.RouteMapPresenterImpl", classFields);

        classFields = new HashSet<String>();
        classFields.add("interactor");
        // HomeActivity also appears under the view annotation with a different field,
        // "menuContainer". The two entries live in separate inner maps, so neither overwrites the
        // other.
        classMapToFields.put("br.com.lorvolio.semparar.activities.HomeActivity", classFields);

        classFields = new HashSet<String>();
        classFields.add("presenter");
        classMapToFields.put("br.com.lorvolio.semparar.activities.RouteActivity", classFields);

        classFields = new HashSet<String>();
        classFields.add("cache");
        classFields.add("interactor");
        classMapToFields.put("br.com.lorvolio.semparar.presenters.impl.EmporiumPresenterImpl", classFields);

        classFields = new HashSet<String>();
        classFields.add("routeMapPresenter");
        classFields.add("interactor");
        classMapToFields.put("br.com.lorvolio.semparar.fragments.route.RouteDetailTabFragment", classFields);

        classFields = new HashSet<String>();
        classFields.add("presenter");
        classMapToFields.put("br.com.lorvolio.semparar.fragments.route.RouteCreateFragment", classFields);

        classFields = new HashSet<String>();
        classFields.add("presenter");
        classMapToFields.put("br.com.lorvolio.semparar.fragments.route.RouteDetailFragment", classFields);

        classFields = new HashSet<String>();
        classFields.add("webserviceConsumer");
        classMapToFields.put("br.com.lorvolio.semparar.fragments.login.LoginTokenFragment", classFields);

        classFields = new HashSet<String>();
        classFields.add("webserviceConsumer");
        classMapToFields.put("br.com.lorvolio.semparar.fragments.login.LoginSmsFragment", classFields);

        classFields = new HashSet<String>();
        classFields.add("webserviceConsumer");
        classMapToFields.put("br.com.lorvolio.semparar.fragments.login.LoginFragment", classFields);

        classFields = new HashSet<String>();
        classFields.add("presenter");
        classMapToFields.put("br.com.lorvolio.semparar.fragments.route.RouteMapFragment", classFields);

        classFields = new HashSet<String>();
        classFields.add("webserviceConsumer");
        classMapToFields.put("br.com.lorvolio.semparar.fragments.myaccount.AccountUnbilledFragment", classFields);

        classFields = new HashSet<String>();
        classFields.add("cache");
        classMapToFields.put("br.com.lorvolio.semparar.fragments.abasteca.PlacesFragment", classFields);

        // Same get-or-create step for the view-injection annotation, so a class can carry fields
        // under both keys. Example: LoginFragment has {"webserviceConsumer"} here under Inject and
        // five view fields below.
        atKey = "roboguice.inject.InjectView";
        classMapToFields = mapAnnotationToMapClassWithInjectionNameToFieldSet.get(atKey);
        if ( classMapToFields == null ) {
            classMapToFields = new HashMap<String,Set<String>>();
            mapAnnotationToMapClassWithInjectionNameToFieldSet.put(atKey, classMapToFields);
        }
        // Most classes in this block list "mainContainer". Each still gets its own set, so
        // changing one class's fields cannot affect another's.
        classFields = new HashSet<String>();
        classFields.add("mainContainer");
        classMapToFields.put("br.com.lorvolio.semparar.ui.ViewLoginPasswordForgot", classFields);

        classFields = new HashSet<String>();
        classFields.add("lblCpf");
        classFields.add("btFacebook");
        classFields.add("lblUser");
        classFields.add("lblPhone");
        classMapToFields.put("br.com.lorvolio.semparar.fragments.myaccount.AccountMyDataFragment", classFields);

        classFields = new HashSet<String>();
        classFields.add("mainContainer");
        classMapToFields.put("br.com.lorvolio.semparar.ui.MWProgressDialog", classFields);

        classFields = new HashSet<String>();
        classFields.add("mainContainer");
        classFields.add("spnTag");
        classFields.add("lblDescriptions");
        classFields.add("btnBlock");
        classMapToFields.put("br.com.lorvolio.semparar.fragments.myaccount.AccountBlockTagFragment", classFields);

        classFields = new HashSet<String>();
        classFields.add("mainContainer");
        classFields.add("listView");
        classMapToFields.put("br.com.lorvolio.semparar.fragments.myaccount.AccountStatusTagFragment", classFields);

        classFields = new HashSet<String>();
        classFields.add("menuContainer");
        classMapToFields.put("br.com.lorvolio.semparar.activities.HomeActivity", classFields);

        classFields = new HashSet<String>();
        classFields.add("mainContainer");
        classFields.add("btnDesblock");
        classFields.add("spnDesblockTag");
        classMapToFields.put("br.com.lorvolio.semparar.fragments.myaccount.AccountDesblockTagFragment", classFields);

        classFields = new HashSet<String>();
        classFields.add("mainContainer");
        classMapToFields.put("br.com.lorvolio.semparar.fragments.myaccount.AccountMenuFragment", classFields);

        classFields = new HashSet<String>();
        classFields.add("mainContainer");
        classFields.add("lblMonth");
        classFields.add("listView");
        classFields.add("lblTotal");
        classMapToFields.put("br.com.lorvolio.semparar.fragments.myaccount.AccountExtractFragment", classFields);

        // AccountMessageDetailFragment has five view fields and no entry under the Inject key, but
        // it must still be listed in the injection-point set below.
        classFields = new HashSet<String>();
        classFields.add("btnGoMessage");
        classFields.add("btnExclude");
        classFields.add("webView");
        classFields.add("progressBar");
        classFields.add("btnBackMessage");
        classMapToFields.put("br.com.lorvolio.semparar.fragments.myaccount.AccountMessageDetailFragment", classFields);

        classFields = new HashSet<String>();
        classFields.add("mainContainer");
        classMapToFields.put("br.com.lorvolio.semparar.ui.OptinConfirmationDialog", classFields);

        classFields = new HashSet<String>();
        classFields.add("listView");
        classFields.add("btnGenerate");
        classMapToFields.put("br.com.lorvolio.semparar.fragments.myaccount.AccountInvoiceFragment", classFields);

        classFields = new HashSet<String>();
        classFields.add("mainContainer");
        classMapToFields.put("br.com.lorvolio.semparar.ui.AbasteceMenuDialog", classFields);

        classFields = new HashSet<String>();
        classFields.add("mainContainer");
        classFields.add("lblName");
        classFields.add("txtNumber");
        classFields.add("btnConfirm");
        classMapToFields.put("br.com.lorvolio.semparar.fragments.login.LoginTokenFragment", classFields);

        classFields = new HashSet<String>();
        classFields.add("mainContainer");
        classMapToFields.put("br.com.lorvolio.semparar.ui.OptinUpdateDialog", classFields);

        classFields = new HashSet<String>();
        classFields.add("mainContainer");
        classMapToFields.put("br.com.lorvolio.semparar.ui.OptinSimpleDialog", classFields);

        classFields = new HashSet<String>();
        classFields.add("mainContainer");
        classFields.add("btnLogin");
        classFields.add("lblName");
        classFields.add("txtSmsNumber");
        classMapToFields.put("br.com.lorvolio.semparar.fragments.login.LoginSmsFragment", classFields);

        classFields = new HashSet<String>();
        classFields.add("mainContainer");
        classFields.add("btnLogin");
        classFields.add("txtCPF");
        classFields.add("lblPasswordForgot");
        classFields.add("txtPassword");
        classMapToFields.put("br.com.lorvolio.semparar.fragments.login.LoginFragment", classFields);

        classFields = new HashSet<String>();
        classFields.add("mainContainer");
        classMapToFields.put("br.com.lorvolio.semparar.ui.FirstimeOptinConfirmationDialog", classFields);

        classFields = new HashSet<String>();
        classFields.add("mainContainer");
        classMapToFields.put("br.com.lorvolio.semparar.ui.AddOptinDialog", classFields);

        // A class appears in this block only once; putting the same class again under this key
        // would drop its earlier set, because put replaces.
        classFields = new HashSet<String>();
        classFields.add("webView");
        classMapToFields.put("br.com.lorvolio.semparar.fragments.myaccount.AccountTerms", classFields);

        classFields = new HashSet<String>();
        classFields.add("mainContainer");
        classFields.add("listView");
        classFields.add("lblTotal");
        classMapToFields.put("br.com.lorvolio.semparar.fragments.myaccount.AccountUnbilledFragment", classFields);

        classFields = new HashSet<String>();
        classFields.add("webView");
        classFields.add("progressBar");
        classMapToFields.put("br.com.lorvolio.semparar.activities.MyAccountWebViewActivity", classFields);

        // Third and last annotation key, for resource injection, handled with the same
        // get-or-create step as the other two.
        atKey = "roboguice.inject.InjectResource";
        classMapToFields = mapAnnotationToMapClassWithInjectionNameToFieldSet.get(atKey);
        if ( classMapToFields == null ) {
            classMapToFields = new HashMap<String,Set<String>>();
            mapAnnotationToMapClassWithInjectionNameToFieldSet.put(atKey, classMapToFields);
        }
        // WebserviceConsumer ends up in two inner maps: {"serverSender"} under Inject and {"url"}
        // here, so a lookup must check each annotation key to find all of its injected fields.
        classFields = new HashSet<String>();
        classFields.add("url");
        classMapToFields.put("br.com.lorvolio.semparar.core.WebserviceConsumer", classFields);

    }


    /**
     * Leaves the caller's map unchanged, so no method injection points are recorded by this class.
     */
    @Override
    public void fillAnnotationClassesAndMethods(HashMap<String,Map<String,Set<String>>> mapAnnotationToMapClassWithInjectionNameToMethodsSet) {
    }

    /**
     * Also leaves its map unchanged; callers see no constructor entries from here.
     */
    @Override
    public void fillAnnotationClassesAndConstructors(HashMap<String,Map<String,Set<String>>> mapAnnotationToMapClassWithInjectionNameToConstructorsSet) {
    }

    /**
     * Adds each class that has at least one entry in the field map, under any of the three
     * annotations. The 42 names here match that map's classes one to one, so a class added to or
     * dropped from the field map must be added or dropped here as well.
     */
    @Override
    public void fillClassesContainingInjectionPointSet(HashSet<String> classesContainingInjectionPointsSet) {
        // Adding a name the caller's set already holds has no effect, so calling this method twice
        // on the same set changes nothing.
        classesContainingInjectionPointsSet.add("br.com.lorvolio.semparar.interactor.impl.RouteInteractorImpl");
        classesContainingInjectionPointsSet.add("br.com.lorvolio.semparar.core.WebserviceConsumer");
        classesContainingInjectionPointsSet.add("br.com.lorvolio.semparar.fragments.abasteca.PlacesMapFragment");
        classesContainingInjectionPointsSet.add("br.com.lorvolio.semparar.ui.MWProgressDialog");
        classesContainingInjectionPointsSet.add("br.com.lorvolio.semparar.fragments.myaccount.AccountDesblockTagFragment");
        classesContainingInjectionPointsSet.add("br.com.lorvolio.semparar.fragments.myaccount.AccountExtractFragment");
        classesContainingInjectionPointsSet.add("br.com.lorvolio.semparar.fragments.myaccount.AccountInvoiceFragment");
        classesContainingInjectionPointsSet.add("br.com.lorvolio.semparar.interactor.impl.OptinInteractorImpl");
        classesContainingInjectionPointsSet.add("br.com.lorvolio.semparar.ui.OptinConfirmationDialog");
        classesContainingInjectionPointsSet.add("br.com.lorvolio.semparar.activities.RoboAppCompatActivity");
        classesContainingInjectionPointsSet.add("br.com.lorvolio.semparar.activities.NewBaseActivity");
        classesContainingInjectionPointsSet.add("br.com.lorvolio.semparar.ui.AbasteceMenuDialog");
        classesContainingInjectionPointsSet.add("br.com.lorvolio.semparar.core.ServerSender");
        classesContainingInjectionPointsSet.add("br.com.lorvolio.semparar.interactor.impl.EmporiumInteractorImpl");
        classesContainingInjectionPointsSet.add("br.com.lorvolio.semparar.ui.OptinUpdateDialog");
        classesContainingInjectionPointsSet.add("br.com.lorvolio.semparar.presenters.impl.OptinPresenterImpl");
        classesContainingInjectionPointsSet.add("br.com.lorvolio.semparar.interactor.cache.EmporiumCacheImpl");
        classesContainingInjectionPointsSet.add("br.com.lorvolio.semparar.ui.FirstimeOptinConfirmationDialog");
        classesContainingInjectionPointsSet.add("br.com.lorvolio.semparar.ui.AddOptinDialog");
        classesContainingInjectionPointsSet.add("br.com.lorvolio.semparar.ui.ViewLoginPasswordForgot");
        classesContainingInjectionPointsSet.add("br.com.lorvolio.semparar.fragments.myaccount.AccountMyDataFragment");
        classesContainingInjectionPointsSet.add("br.com.lorvolio.semparar.fragments.myaccount.AccountBlockTagFragment");
        classesContainingInjectionPointsSet.add("br.com.lorvolio.semparar.activities.EmporiumActivity");
        classesContainingInjectionPointsSet.add("br.com.lorvolio.semparar.activities.HomeActivity");
        classesContainingInjectionPointsSet.add("br.com.lorvolio.semparar.fragments.myaccount.AccountStatusTagFragment");
        classesContainingInjectionPointsSet.add("br.com.lorvolio.semparar.presenters.impl.RouteMapPresenterImpl");
        classesContainingInjectionPointsSet.add("br.com.lorvolio.semparar.activities.RouteActivity");
        classesContainingInjectionPointsSet.add("br.com.lorvolio.semparar.fragments.myaccount.AccountMenuFragment");
        classesContainingInjectionPointsSet.add("br.com.lorvolio.semparar.presenters.impl.EmporiumPresenterImpl");
        classesContainingInjectionPointsSet.add("br.com.lorvolio.semparar.fragments.myaccount.AccountMessageDetailFragment");
        classesContainingInjectionPointsSet.add("br.com.lorvolio.semparar.fragments.route.RouteDetailTabFragment");
        classesContainingInjectionPointsSet.add("br.com.lorvolio.semparar.fragments.route.RouteCreateFragment");
        classesContainingInjectionPointsSet.add("br.com.lorvolio.semparar.fragments.route.RouteDetailFragment");
        classesContainingInjectionPointsSet.add("br.com.lorvolio.semparar.fragments.login.LoginTokenFragment");
        classesContainingInjectionPointsSet.add("br.com.lorvolio.semparar.fragments.login.LoginSmsFragment");
        classesContainingInjectionPointsSet.add("br.com.lorvolio.semparar.ui.OptinSimpleDialog");
        classesContainingInjectionPointsSet.add("br.com.lorvolio.semparar.fragments.login.LoginFragment");
        classesContainingInjectionPointsSet.add("br.com.lorvolio.semparar.fragments.myaccount.AccountTerms");
        classesContainingInjectionPointsSet.add("br.com.lorvolio.semparar.fragments.route.RouteMapFragment");
        classesContainingInjectionPointsSet.add("br.com.lorvolio.semparar.fragments.myaccount.AccountUnbilledFragment");
        classesContainingInjectionPointsSet.add("br.com.lorvolio.semparar.fragments.abasteca.PlacesFragment");
        // Classes with only view fields, such as this one, must still be listed, because
        // membership here does not depend on which annotation marked the field.
        classesContainingInjectionPointsSet.add("br.com.lorvolio.semparar.activities.MyAccountWebViewActivity");
    }

    /**
     * Adds type names to the caller's set. They mix Android framework widgets, JDK types and app
     * interfaces or implementations, so the set is not limited to app classes.
     */
    @Override
    public void fillBindableClasses(HashSet<String> injectedClasses) {
        // Names are fully qualified; a simple name would not match the same type added elsewhere
        // under its full name.
        injectedClasses.add("android.content.Context");
        injectedClasses.add("br.com.lorvolio.semparar.presenters.interfaces.RouteMapPresenter");
        injectedClasses.add("android.widget.LinearLayout");
        injectedClasses.add("br.com.lorvolio.semparar.ui.MWSimpleButton");
        injectedClasses.add("br.com.lorvolio.semparar.core.WebserviceConsumer");
        injectedClasses.add("android.widget.ProgressBar");
        injectedClasses.add("br.com.lorvolio.semparar.interactor.interfaces.RouteInteractor");
        injectedClasses.add("br.com.lorvolio.semparar.presenters.interfaces.RoutePresenter");
        injectedClasses.add("roboguice.inject.ContentViewListener");
        injectedClasses.add("br.com.lorvolio.semparar.interactor.impl.OptinInteractorImpl");
        injectedClasses.add("br.com.lorvolio.semparar.ui.CPFEditText");
        injectedClasses.add("br.com.lorvolio.semparar.core.ServerSender");
        injectedClasses.add("br.com.lorvolio.semparar.presenters.interfaces.EmporiumPresenter");
        injectedClasses.add("br.com.lorvolio.semparar.interactor.impl.EmporiumInteractorImpl");
        injectedClasses.add("android.os.Handler");
        injectedClasses.add("android.widget.Button");
        // java.lang.String is listed by its full name like the others, even though it needs no
        // import in Java source.
        injectedClasses.add("java.lang.String");
        injectedClasses.add("android.webkit.WebView");
        injectedClasses.add("br.com.lorvolio.semparar.presenters.interfaces.RouteDrawPresenter");
        injectedClasses.add("br.com.lorvolio.semparar.presenters.interfaces.OptinPresenter");
        injectedClasses.add("br.com.lorvolio.semparar.presenters.impl.RouteMapPresenterImpl");
        injectedClasses.add("br.com.lorvolio.semparar.interactor.cache.EmporiumCache");
        injectedClasses.add("android.widget.Spinner");
        injectedClasses.add("android.widget.TextView");
        injectedClasses.add("br.com.lorvolio.semparar.interactor.interfaces.EmporiumInteractor");
        injectedClasses.add("br.com.lorvolio.semparar.presenters.interfaces.RouteCreatePresenter");
        injectedClasses.add("android.widget.RelativeLayout");
        injectedClasses.add("android.widget.ListView");
        injectedClasses.add("android.widget.EditText");
        // Added only when FragmentUtil.hasNative is true. The check is made at call time, so the
        // set's contents depend on the runtime: with neither flag set, no FragmentManager name is
        // added.
        if (FragmentUtil.hasNative) injectedClasses.add("android.app.FragmentManager");
        // Checked independently of the previous line, so with both flags true both FragmentManager
        // names are added. The two names differ only by package.
        if (FragmentUtil.hasSupport) injectedClasses.add("android.support.v4.app.FragmentManager");
    }
}
