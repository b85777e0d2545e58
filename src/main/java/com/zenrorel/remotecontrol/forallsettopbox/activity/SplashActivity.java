package com.zenrorel.remotecontrol.forallsettopbox.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import c.b.a.c_2;

import com.google.android.gms.ads.l;
import com.zenrorel.remotecontrol.forallsettopbox.MainApplication;
import com.zenrorel.remotecontrol.forallsettopbox.R;
import com.zenrorel.remotecontrol.forallsettopbox.data.RemoteDataStore;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends c.b.a.a_2 {
    static {
        // Loaded once, when the class is first used. If the library is missing,
        // UnsatisfiedLinkError is thrown before any activity code runs.
        System.loadLibrary("native-lib");
    }

    public static String sharedValue;

    public SplashActivity() {
        new Handler();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        c_2 _card1 = new c_2(
                "Set-Top Box Remote",
                "Set-Top Box remote control which can control for all Set-Top Box devices.",
                R.drawable.settopbox_button);

        c_2 _card2 = new c_2(
                "Set-Top Box Remote",
                "Connect Your Mobile Phone With Settopbox.. Enjoy.",
                R.drawable.settopbox_button);


        _card1.a(R.color.black_transparent);
        _card2.a(R.color.black_transparent);

        List<c_2> cards = new ArrayList<c_2>();
        cards.add(_card1);
        cards.add(_card2);

        // Both cards get identical colors and dimensions, so they look the same apart from their
        // text.
        for (c_2 card : cards) {
            card.c(R.color.white);
            card.b(R.color.grey_200);
            card.b(a(10, this));
            card.a(a(8, this));

            card.a(400, 400, 200, 100, 100, 100);
        }


        a("Finish");
        a(true);
        A();
        // This drawable is applied only on API 16 and above. Older devices keep the default look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            a(b.g.d.a_2.c(this, R.drawable.rounded_button));
        }
        a(Typeface.createFromAsset(this.getAssets(), "fonts/productsans_black.TTF"));
        a(cards);



    }

    /**
     * Same preload as the company screen: reload the data if it is empty, then make sure Facebook
     * and AdMob ads are loaded.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (RemoteDataStore.dataList.size() == 0) {
            Log.e("MMMMM", "LOAD DATA");
            RemoteDataStore.loadData();
        }
        if (!MainApplication.getInstance().isAdMobAdLoaded()) {
            MainApplication.getInstance().loadFacebookAd();
        }

        if (!MainApplication.getInstance().hasAdMobInterstitial()) {
            MainApplication.getInstance().loadAdMobAd();
        }
    }

    /**
     * All three outcomes open SplashHomeActivity and finish the splash: no AdMob ad to show, a
     * show error, or the ad being dismissed. A dismissal also replaces the used interstitial with
     * a fresh load.
     */
    @Override
    public void z() {
        if (!MainApplication.getInstance().showAdMobAd(this)) {
            startActivity(new Intent(getApplicationContext(), SplashHomeActivity.class));
            finish();
        } else {
            MainApplication.getInstance().adMobInterstitial.a(new l() {
                @Override
                public void a(com.google.android.gms.ads.a_2 adError) {
                    startActivity(new Intent(getApplicationContext(), SplashHomeActivity.class));
                    finish();
                }


                @Override
                public void b() {
                    Log.d("MMM", "The ad was dismissed.");
                    MainApplication.getInstance().adMobInterstitial = null;
                    MainApplication.getInstance().adRequest = null;
                    MainApplication.getInstance().loadAdMobAd();
                    startActivity(new Intent(getApplicationContext(), SplashHomeActivity.class));
                    finish();
                }

                @Override
                public void d() {

                }
            });

        }

    }


}
