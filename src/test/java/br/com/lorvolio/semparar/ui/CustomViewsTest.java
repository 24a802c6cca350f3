/*
 * Builds each custom view and dialog on a plain Activity and shows the three dialogs. It checks
 * that each getter returns the very view its layout id finds in the same window. It also checks
 * that the close or confirm buttons of the shown dialogs are on screen.
 */
package br.com.lorvolio.semparar.ui;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import br.com.lorvolio.semparar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomViewsTest {

    @Test
    public void viewsAndDialogsInflateWithTheirViews() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HomeMessageButton message = new HomeMessageButton(activity, null);
        ViewCircle circle = new ViewCircle(activity, null, 0);
        AbasteceMenuDialog menu = new AbasteceMenuDialog(activity);
        OptinSimpleDialog simple = new OptinSimpleDialog(activity);
        FirstimeOptinConfirmationDialog first = new FirstimeOptinConfirmationDialog(activity);
        menu.show();
        simple.show();
        first.show();
        // The array alternates a view with the id it must carry, so its length is even and the
        // loop below steps by two.
        Object[] viewsAndIds = {message.getLblMenssage(), R.id.homeMessageButtonTxtLenght,
                message.getButton(), R.id.homeMessageMWSimpleButton, circle.getLblTitle(), R.id.view_circle_lbl_title,
                circle.getImgCircleBackground(), R.id.view_circle_img_background, menu.getBtnAdd(), R.id.abasteca_menu_btn_add,
                menu.getBtnRemove(), R.id.abasteca_menu_btn_remove, menu.getBtnUpdate(), R.id.abasteca_menu_btn_update,
                menu.getBtnCancel(), R.id.optin_simpleview_btn_close, simple.getLblTitle(), R.id.optin_simpleview_lbl_title,
                simple.getBtnClose(), R.id.optin_simpleview_btn_close, first.getMainContainer(), R.id.view_firstime_container,
                first.getBtnAcess(), R.id.view_firstime_btn_confirmation, first.getBtnCancel(), R.id.view_firstime_btn_deny};
        for (int i = 0; i < viewsAndIds.length; i += 2) {
            View view = (View) viewsAndIds[i];
            // Looking the id up from the view's root checks that the getter returns the inflated
            // view itself, not another or a new view.
            assertSame(view, view.getRootView().findViewById((Integer) viewsAndIds[i + 1]));
        }
        // isShown is true only when the view and all its ancestors are visible and attached, so it
        // confirms the shown dialogs display these buttons.
        assertTrue(menu.getBtnCancel().isShown() && simple.getBtnClose().isShown() && first.getBtnAcess().isShown());
    }
}
