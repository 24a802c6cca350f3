/*
 * Follows a push message from start to finish. An ordered GCM RECEIVE broadcast carrying alert,
 * URL, CpfCnpj and Date extras is sent, and the service it starts is run by hand. The test then
 * checks the Message row stored through ActiveAndroid and the notification's text. Finally it
 * checks that the notification's intent opens AccountActivity on the message page with the given
 * URL.
 */
package br.com.lorvolio.semparar.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import br.com.lorvolio.semparar.R;
import br.com.lorvolio.semparar.activities.AccountActivity;
import br.com.lorvolio.semparar.entities.Message;

import com.activeandroid.query.Select;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GcmIntentServiceTest {

    @Test
    public void pushIsStoredNotifiedAndOpensTheMessages() {
        Application app = RuntimeEnvironment.getApplication();
        String text = "A fatura de novembro vence em 20/12/2026.";
        // The category is the app's package name, so a receiver filtered on that category matches
        // the broadcast.
        app.sendOrderedBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
                .putExtra("alert", text).putExtra("URL", "http://127.0.0.1/Mensagens/2")
                .putExtra("CpfCnpj", "12345678909").putExtra("Date", "2026-12-01T08:00:00"), null);
        // Delivers the broadcast; the service the receiver starts is only recorded by Robolectric,
        // not run.
        ShadowLooper.idleMainLooper();
        // The recorded start intent is given to a built GcmIntentService, and handleIntent is
        // called directly to process it.
        Robolectric.buildIntentService(GcmIntentService.class, shadowOf(app).getNextStartedService()).create().handleIntent();

        Message stored = new Select().from(Message.class).executeSingle();
        // Text and CPF/CNPJ are joined with a space, so one assertion checks both stored columns.
        assertEquals(text + " 12345678909", stored.getText() + " " + stored.getCpfCnpj());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(GcmIntentService.NOTIFICATION_ID);
        assertEquals(text, shadowOf(notification).getContentText());
        // The same text must also be set as the expanded big-text content, read back through the
        // notification extras.
        assertEquals(text, notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());

        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        // The default here is false, so the test fails if the isMessage extra is missing.
        assertTrue(open.getBooleanExtra("isMessage", false));
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, open).setup().get();
        // Runs the pending fragment transaction so the accountMessage fragment and its WebView
        // exist before the lookup.
        account.getSupportFragmentManager().executePendingTransactions();
        WebView page = (WebView) account.getSupportFragmentManager().findFragmentByTag("accountMessage").getView()
                .findViewById(R.id.account_message_detail_webview);
        assertEquals("http://127.0.0.1/Mensagens/2", shadowOf(page).getLastLoadedUrl());
    }
}
