package com.dalreren.sunnat;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.dalreren.helper.ContentStore;
import com.dalreren.sunnat.dailylife.R;

import java.io.IOException;

public class SplashActivity extends BaseActivity {

    private boolean fromNotification = false;

    // Boolean to track whether to proceed or not
    private boolean navigationReady = false;

    // Handler for auto navigation
    private final Handler handler = new Handler();

    // Time to wait before navigating to the main screen.
    private long delayMillis = 2000;

    // Runnable that initiates navigation. The runnable also checks whether all the content has finished loading
    private Runnable delayRunnable = new Runnable() {
        // Polls once a second until prefetch finishes. Each retry adds 1000 to delayMillis, so
        // after two retries a pause and resume waits 4000 ms instead of 2000.
        @Override
        public void run() {
            if (navigationReady)
                openMainActivity();
            else {
                delayMillis += 1000;
                handler.postDelayed(this, 1000);
            }
        }
    };

    private void openMainActivity() {
        Bundle extras = new Bundle();
        extras.putBoolean("FROM_NOTIF", fromNotification);
        openActivity(MainActivity.class, extras);

        // Finishing keeps the splash out of the back stack.
        finish();
    }

    @Override
    protected void setupViews(Bundle savedState) {
        context = this;
        fromNotification = getIntent().getBooleanExtra("FROM_NOTIF", false);

    }

    @Override
    protected void setupListeners(Bundle savedState) {
        // Start loading content as soon as possible
        startPrefetch();


        String openUrl = getIntent().getStringExtra("LINK");

        // The link opens right away; the splash timer keeps running behind it.
        if (!TextUtils.isEmpty(openUrl))
            AppConfig.openLink(this, openUrl);


    }

    @Override
    public void onBackPressed() {
        // Back button does nothing on the splash screen.
    }

    @Override
    protected void onPause() {
        // Stop pending navigation while the activity is in the background.
        handler.removeCallbacks(delayRunnable);
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Restart pending navigation using the current delay.
        handler.removeCallbacks(delayRunnable);
        // Removing first keeps a single pending runnable when onResume runs more than once.
        handler.postDelayed(delayRunnable, delayMillis);
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }







    public void startPrefetch() {
        new PrefetchTask().execute("");

    }


    /**
     * The inner task keeps a reference to the activity until doInBackground returns.
     */
    @SuppressLint("StaticFieldLeak")
    private class PrefetchTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {

            try {
                try {
                    ContentStore.from(SplashActivity.this).load();
                    // The version is set only when load succeeds. Errors are swallowed and
                    // onPostExecute still marks navigation ready, so the splash never waits
                    // forever.
                    AppConfig.contentVersion = ContentStore.from(SplashActivity.this).getVersion();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } catch (Exception e) { e.printStackTrace(); }

            return "";
        }

        @Override
        protected void onPostExecute(String result) {


            // Once the content has loaded, the pending runnable can transition to the next screen
            navigationReady = true;
        }
    }




}
