/*
 * Shows a splash image for 1.5 seconds and then opens HomeActivity, unless back was pressed first.
 * The image comes from splash.jpg in external storage when that file is non-empty, or else from
 * the bundled resource. Meanwhile a background thread sends a HEAD request to read the server's
 * Last-Modified date. It downloads over splash.jpg only when that date is strictly later than the
 * saved "splash_date". Since the image view is filled before the download starts, a new image
 * appears on a later launch.
 */
package br.com.lorvolio.semparar.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import br.com.lorvolio.semparar.R;
import br.com.lorvolio.semparar.util.Const;
import br.com.lorvolio.semparar.util.DateHelper;
import br.com.lorvolio.semparar.util.MySharedPreferences;
import br.com.lorvolio.semparar.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

import roboguice.activity.RoboActivity;

public class SplashActivity extends RoboActivity {
    /**
     * Milliseconds the splash stays on screen before HomeActivity opens.
     */
    private final static int SPLASH_DURATION = 1500; // 1.5 seconds
    /**
     * 1024 × 1024 bytes, used as the read buffer size in DownloadFile.
     */
    private final static int MEGABYTE = 1048576;
    private boolean mIsBackButtonPressed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        ImageView image = (ImageView) findViewById(R.id.img_splash);
        File file = new File(Environment.getExternalStorageDirectory() + "/splash.jpg");

        // A zero-length file, such as one left when a download fails right after opening its
        // output, falls back to the bundled splash.
        if (file != null && file.exists() && file.length() > 0) {
            image.setImageDrawable(Drawable.createFromPath(file.getAbsolutePath()));
        } else {
            image.setImageResource(R.drawable.splash);
        }

        // The suffix picks the image variant, "2" on tablets and "1" otherwise, and is appended to
        // the base string from Const.setting.
        final String url = Const.setting("splash", "https://images.example/Splash/Image/") + (Utils.isTablet(this) ? "2" : "1");
        // The network work runs on its own thread because Android forbids network calls on the
        // main thread. The delayed jump to HomeActivity does not wait for it.
        Thread urlDownloadThread = new Thread() {
            @Override
            public void run() {
                try {
                    DownloadFile(url, file);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        urlDownloadThread.start();

        // Because it is created in onCreate, the Handler runs the Runnable on the main thread
        // after SPLASH_DURATION.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // If the back button was pressed, don't.
                if (!mIsBackButtonPressed) {
                    Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }, SPLASH_DURATION);
    }

    @Override
    public void onBackPressed() {
        // Set before super.onBackPressed finishes the activity, so the pending Runnable sees it
        // and skips opening HomeActivity.
        mIsBackButtonPressed = true;
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Sends a HEAD request and reads the Last-Modified header. With no header, getLastModified
     * gives 0, so the result is the epoch date, which is earlier than the default saved date and
     * ends DownloadFile. The method returns null only after an IOException.
     */
    public static Date LastModified(String url) {
        try {
            // setFollowRedirects is static: it turns off redirects for every HttpURLConnection
            // created afterwards in the process, including the download connection in
            // DownloadFile.
            HttpURLConnection.setFollowRedirects(false);
            HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
            con.setRequestMethod("HEAD");
            Date lastModified = new Date(con.getLastModified());
            con.disconnect();
            return lastModified;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * targetFile is overwritten only when the server date is strictly newer than the saved
     * "splash_date".
     */
    public void DownloadFile(String fileURL, File targetFile) {
        try {
            // Used when no "splash_date" is stored yet, so the first run downloads whenever the
            // server date is later than this one.
            String DEFAULT_DATE_HEADER = "Sat, 01 Mar 2016 00:00:00 GMT";
            String FORMAT_DATE_HEADER = "EEE, dd MMM yyyy HH:mm:ss zzz";
            String lastModified = MySharedPreferences.retrieve(this, "splash_date", DEFAULT_DATE_HEADER);
            Date lastModifiedDate = LastModified(fileURL);

            //PARAR SE:
                // Data do header do servidor é nula
                // A data do header do servidor for menor que a data do último donwload
                // A data do servidor for igual a do último donwload
            Date lastModifiedDateShared = DateHelper.getDate(lastModified, FORMAT_DATE_HEADER);
            if (lastModifiedDate == null || lastModifiedDate.before(lastModifiedDateShared) || lastModifiedDate.compareTo(lastModifiedDateShared) == 0) {
                return;
            }

            URL url = new URL(fileURL);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.connect();

            InputStream inputStream = urlConnection.getInputStream();
            // Opening the stream truncates targetFile at once, so the old image is gone from this
            // point even if reading then fails.
            FileOutputStream fileOutputStream = new FileOutputStream(targetFile);

            byte[] buffer = new byte[MEGABYTE];
            int bufferLength = 0;

            try {
                while ((bufferLength = inputStream.read(buffer)) > 0) {
                    fileOutputStream.write(buffer, 0, bufferLength);
                }

                // Saved only once the whole image is written, so a failed download is tried again
                // on the next run. The raw header string is saved in the same format that
                // FORMAT_DATE_HEADER parses on the next run.
                MySharedPreferences.persist(this, "splash_date", urlConnection.getHeaderField("Last-Modified"));
            } finally {
                fileOutputStream.close();
                inputStream.close();
                urlConnection.disconnect();
            }

        } catch (Exception e) {
            // Any exception in the check, the download or the write is only logged. Because this
            // runs on the download thread, the splash flow goes on regardless.
            Log.d("Donwload", "Erro ao fazer donwload do arquivo" + fileURL + "; ERRO:" + e.toString());
        }
    }

    private void setOrientation() {
        if (Utils.isTablet(this)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
