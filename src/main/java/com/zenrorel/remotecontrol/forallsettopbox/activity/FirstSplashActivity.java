/*
 * Fades the logo in over two seconds, then opens SplashActivity after a five-second delay posted
 * on the activity's own handler and finishes itself. On resume it reloads the shared remote data
 * when it is empty and starts loading the Facebook and AdMob interstitials if they are not yet
 * loaded.
 */
package com.zenrorel.remotecontrol.forallsettopbox.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.zenrorel.remotecontrol.forallsettopbox.MainApplication;
import com.zenrorel.remotecontrol.forallsettopbox.R;
import com.zenrorel.remotecontrol.forallsettopbox.data.RemoteDataStore;

public class FirstSplashActivity extends AppCompatActivity {
    /**
     * Created with the activity on the main thread, so the posted runnable runs on the UI thread
     * and can start an activity.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_splash);

        YoYo.with(Techniques.FadeIn)
                .duration(2000)
                .repeat(0)
                .playOn(findViewById(R.id.logo2));

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                Intent intent = new Intent(FirstSplashActivity.this, SplashActivity.class);
                startActivity(intent);

                // Finishing after startActivity removes this screen from the back stack, so back
                // from SplashActivity does not return here.
                FirstSplashActivity.this.finish();

            }
        }, 5000);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (RemoteDataStore.remotes.size() == 0) {
            Log.e("MMMMM","LOAD DATA");
            RemoteDataStore.loadData();
        }

        if (!MainApplication.getInstance().isFacebookAdLoaded()) {
            MainApplication.getInstance().loadFacebookAd();
        }
        if (!MainApplication.getInstance().isAdMobAdLoaded()) {
            MainApplication.getInstance().loadAdMobAd();
        }
    }

    // Leaving during the splash delay cancels the pending switch to the onboarding.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending runnable and message on this handler.
        handler.removeCallbacksAndMessages(null);
    }
}
