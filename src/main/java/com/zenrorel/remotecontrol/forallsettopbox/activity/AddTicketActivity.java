/*
 * Shows a request form where the user picks a remote category from a dialog and fills in brand,
 * model, description, email and mobile fields; tapping submit hides the keyboard, shows a toast
 * and closes the screen. Brand and model input pass through a character-blocking filter and a
 * 25-character cap, and the mobile field accepts only all-digit insertions. On creation it binds
 * the in-app billing service, and the connection callback queries purchases and stores an
 * ads-removed flag in preferences. Leaving through back runs an ad chain that tries a Facebook
 * interstitial, then AdMob, then Unity, and most branches end by finishing the activity.
 */
package com.zenrorel.remotecontrol.forallsettopbox.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import com.android.vending.billing.IInAppBillingService;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zenrorel.remotecontrol.forallsettopbox.MainApplication;
import com.zenrorel.remotecontrol.forallsettopbox.R;
import com.zenrorel.remotecontrol.forallsettopbox.billing.BillingHelper;
import com.zenrorel.remotecontrol.forallsettopbox.billing.BillingIntents;
import com.zenrorel.remotecontrol.forallsettopbox.data.RemoteDataStore;
import com.zenrorel.remotecontrol.forallsettopbox.util.AppHelper;
import com.zenrorel.remotecontrol.forallsettopbox.util.PrefsUtils;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;

public class AddTicketActivity extends AppCompatActivity {

    /**
     * Index into subjects of the chosen category; -1 means nothing is checked when the dialog
     * first opens, and afterwards the dialog reopens with the previous choice checked.
     */
    int selectedSubject = -1;
    TextView subjectText;
    EditText mobileInput;
    LinearLayout submitTicketLayout;
    Activity activity;
    EditText brandNameInput;
    EditText modelNameInput;
    ImageView removeAdsIcon;
    private BillingHelper billingHelper;
    private IInAppBillingService billingService;

    /**
     * Positions 0 to 8 line up with the cases of the dialog's switch, but the label written to
     * subjectText is hard-coded in each case, so changing an entry here needs a matching change
     * there.
     */
    String[] subjects = {"TV Remote",
            "Set-Top Box Remote",
            "AC Remote",
            "Camera Remote",
            "Projector Remote",
            "AV Receiver Remote",
            "DVD Remote",
            "Fan Remote",
            "Wifi Device Remote"};


    /**
     * Characters stripped from brand and model input; the string contains spaces, so spaces are
     * removed as well.
     */
    private String blockedCharacters = "\u03c0!\u0178\u0152\u0153~` ₹ €@\"$%^&*()_#-+=|\\ ';:,.?/ <>[]{}¢£¤¥¦§¨`©ª«¬®ˉ°±²³´µ¶¸¹º»¼½½¿" +
            "ÀÁÂÃÄÅÆÇÈÉÊËÌÍÎÏÐÑÒÓÔÕÖ×ØÙÚÛÜÝÞßäåæçèéêëìíîïðñòóôõö÷øùúûüýþÿ";
    /**
     * Only the inserted range source[start, end) is passed to AppHelper.withoutBlocked; returning
     * null is the InputFilter signal to accept the insertion unchanged.
     */
    private InputFilter blockedCharsFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source != null) {
                return AppHelper.withoutBlocked(source, start, end, blockedCharacters);
            }
            return null;
        }
    };


    /**
     * Called when the Facebook step is skipped or fails: if MainApplication.showAdMobAd returns
     * true, a callback sends a show failure on to Unity and, on dismissal, reloads AdMob before
     * finishing; otherwise it goes straight to Unity.
     */
    private void showExitAd() {
        if (MainApplication.getInstance().showAdMobAd(this)) {
            MainApplication.getInstance().adMobInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                    showUnityAd();
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d("MMM", "The ad was dismissed.");
                    // The dismissed interstitial and its request are cleared from the shared
                    // MainApplication state before loadAdMobAd is called, so the next load starts
                    // from empty fields.
                    MainApplication.getInstance().adMobInterstitial = null;
                    MainApplication.getInstance().adRequest = null;
                    MainApplication.getInstance().loadAdMobAd();
                    AddTicketActivity.this.finish();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                }
            });
        } else {
            showUnityAd();
        }
    }

    /**
     * Binding is asynchronous, so purchases can only be queried from onServiceConnected, and only
     * when a network is available; on disconnect the field is cleared so the binder is not used
     * after the service goes away.
     */
    ServiceConnection billingConnection = new ServiceConnection() {
        public void onServiceDisconnected(ComponentName componentName) {
            billingService = null;
        }

        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            billingService = IInAppBillingService.Stub.asInterface(iBinder);
            if (AppHelper.isNetworkAvailable(AddTicketActivity.this.getApplicationContext())) {
                checkPurchases();
            }
        }
    };

    private void bindBillingService() {
        try {
            bindService(BillingIntents.createBindIntent(), billingConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queries owned in-app items with billing API version 3 and a null continuation token. A
     * response code of 0 (OK) writes is_ads_removed; any other code leaves the stored flag
     * unchanged. A null billingService or a missing list throws, and the catch below leaves the
     * flag unchanged.
     */
    private void checkPurchases() {
        try {
            Bundle bundle = this.billingService.getPurchases(3, getPackageName(), "inapp", (String) null);
            int i = bundle.getInt("RESPONSE_CODE");
            Log.e("response", i + "");
            if (i == 0) {
                ArrayList<String> stringArrayList = bundle.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                ArrayList<String> stringArrayList2 = bundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                ArrayList<String> stringArrayList3 = bundle.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                bundle.getString("INAPP_CONTINUATION_TOKEN");
                // Any owned in-app item, whatever its SKU, counts as ads removed; an empty list
                // resets the flag to false.
                if (stringArrayList2.size() > 0) {
                  Log.e("load ads", "load ads (purchased)");
                    for (int i2 = 0; i2 < stringArrayList2.size(); i2++) {
                        String str = stringArrayList2.get(i2);
                        String str2 = stringArrayList3.get(i2);
                        String str3 = stringArrayList.get(i2);
                    }
                    PrefsUtils.putBoolean(this, "is_ads_removed", true);

                } else {
                  Log.e("load ads", "load ads");
                    PrefsUtils.putBoolean(this, "is_ads_removed", false);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the promo card from the first entry of the static SplashHomeActivity.otherAds list;
     * when that list is empty, the layout keeps whatever visibility the XML gives it. The install
     * count shown is a fixed string, not data from the entry.
     */
    private void setupAdLayout() {
        FrameLayout layout = findViewById(R.id.ads_layout);
        ImageView icon = findViewById(R.id.iv_icon);
        TextView appname = findViewById(R.id.tv_appname);
        TextView download = findViewById(R.id.tv_download);
        TextView installs = findViewById(R.id.tv_installs);

        if (SplashHomeActivity.otherAds.size() > 0) {

            layout.setVisibility(View.VISIBLE);
            appname.setText(SplashHomeActivity.otherAds.get(0).getName());
            installs.setText("10,000 - 50,000");

            download.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Opens the entry's store URL through ACTION_VIEW in a new task.
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(SplashHomeActivity.otherAds.get(0).getPlayurl()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });

            // The icon loads asynchronously; only a successful load triggers the
            // garbage-collection request, and errors are ignored.
            Picasso.with(this).load(SplashHomeActivity.otherAds.get(0).getImgurl()).into(icon, new Callback() {
                @Override
                public void onError() {
                }

                @Override
                public void onSuccess() {
                    System.gc();
                }
            });
        }
    }

    /**
     * Passes results to billingHelper when one has been assigned; otherwise the result is logged
     * and dropped.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("InAppPurchase", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        if (this.billingHelper == null) {
            return;
        }
        this.billingHelper.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Initializes Unity Ads on every call, then requests a load and shows the video only if the
     * placement already reports ready. If it is not ready, the activity finishes at once; once
     * shown, both a finished and a failed ad close the activity through the listener.
     */
    private void showUnityAd() {
        UnityAds.initialize(getApplicationContext(),
                getApplicationContext().getResources().getString(R.string.unity_app_id),
                MainApplication.testMode);
        UnityAds.setListener(new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String s) {

            }

            @Override
            public void onUnityAdsStart(String s) {

            }

            @Override
            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                AddTicketActivity.this.finish();
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                AddTicketActivity.this.finish();
            }
        });
        UnityAds.load(getApplicationContext().getResources().getString(R.string.unity_video));
        if (UnityAds.isReady(getApplicationContext().getResources().getString(R.string.unity_video))) {
            UnityAds.show(this, getApplicationContext().getResources().getString(R.string.unity_video));
        } else {
            finish();
        }
    }

    /**
     * When MainApplication.showFacebookAd returns true, a Facebook interstitial load is started
     * with a listener: dismissal finishes the activity, and an error falls back to showExitAd.
     * Otherwise the AdMob and Unity chain runs directly.
     */
    @Override
    public void onBackPressed() {
        if (MainApplication.getInstance().showFacebookAd()) {
            InterstitialAdListener listener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    AddTicketActivity.this.finish();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    showExitAd();
                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            };
            MainApplication.getInstance().facebookInterstitial.loadAd(MainApplication.getInstance().facebookInterstitial.buildLoadAdConfig().withAdListener(listener).build());
        } else {
            showExitAd();
        }
    }

    /**
     * Portrait is forced before the lock check. When AppHelper.isLocked is true, the method
     * returns before setContentView, so every view field stays null and billing is never bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (AppHelper.isLocked()) {
            AppHelper.requestStoragePermission(AddTicketActivity.this);
            return;
        }
        setContentView(R.layout.activity_add_ticket);

        // The returned instance is not kept; the call only creates the analytics instance for this
        // context.
        FirebaseAnalytics.getInstance(this);

        setupAdLayout();

        // Stored so the anonymous submit listener can use it as the Toast context.
        activity = this;

        brandNameInput = findViewById(R.id.id_brand_name);
        modelNameInput = findViewById(R.id.id_model_name);
        EditText discriptionInput = findViewById(R.id.id_discription);
        EditText emailInput = findViewById(R.id.id_email);
        subjectText = findViewById(R.id.id_subject);
        mobileInput = findViewById(R.id.id_mobile);
        submitTicketLayout = findViewById(R.id.submit_ticket);
        removeAdsIcon = findViewById(R.id.ivRemoveAds);

        // Without a network, the remove-ads icon is made INVISIBLE, so it is hidden but still
        // takes up its layout space.
        if (AppHelper.isNetworkAvailable(this)) {
            Animation bounceAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_anim);
            bounceAnimation.setRepeatCount(0);
            removeAdsIcon.startAnimation(bounceAnimation);
        } else {
            removeAdsIcon.setVisibility(View.INVISIBLE);
        }

        // checkPurchases runs later, from billingConnection, once the service connects.
        bindBillingService();

        // Filters run in array order, so blocked characters are removed first and the 25-character
        // cap then applies to what remains.
        brandNameInput.setFilters(new InputFilter[]{blockedCharsFilter, new InputFilter.LengthFilter(25)});
        modelNameInput.setFilters(new InputFilter[]{blockedCharsFilter, new InputFilter.LengthFilter(25)});

        ImageView back = findViewById(R.id.id_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routes the on-screen back arrow through the same ad chain as the system back
                // key.
                onBackPressed();
            }
        });

        subjectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the soft keyboard first so it does not sit over the dialog.
                hideKeyboard();
                AlertDialog.Builder builder = new AlertDialog.Builder(AddTicketActivity.this);
                builder.setTitle("Select Subject:");

                builder.setSingleChoiceItems(subjects, selectedSubject, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Each case stores the index, writes its label and closes the dialog; a
                        // which value outside 0 to 8 changes nothing and leaves the dialog open.
                        switch (which) {
                            case 0:
                                selectedSubject = 0;
                                subjectText.setText("TV Remote");
                                dialog.dismiss();
                                break;

                            case 1:
                                selectedSubject = 1;
                                subjectText.setText("Set-Top-Box Remote");
                                dialog.dismiss();
                                break;

                            case 2:
                                selectedSubject = 2;
                                subjectText.setText("AC Remote");
                                dialog.dismiss();
                                break;

                            case 3:
                                selectedSubject = 3;
                                subjectText.setText("Camera Remote");
                                dialog.dismiss();
                                break;

                            case 4:
                                selectedSubject = 4;
                                subjectText.setText("Projector Remote");
                                dialog.dismiss();
                                break;

                            case 5:
                                selectedSubject = 5;
                                subjectText.setText("AV Receiver Remote");
                                dialog.dismiss();
                                break;

                            case 6:
                                selectedSubject = 6;
                                subjectText.setText("DVD Remote");
                                dialog.dismiss();
                                break;

                            case 7:
                                selectedSubject = 7;
                                subjectText.setText("Fan Remote");
                                dialog.dismiss();
                                break;

                            case 8:
                                selectedSubject = 8;
                                subjectText.setText("Wifi Device Remote");
                                dialog.dismiss();
                                break;
                        }
                    }
                });


                AlertDialog dialogToShow = builder.create();
                dialogToShow.show();
            }
        });


        // Rejects the whole insertion if any character in it is not a digit: pasting "98a7" adds
        // nothing, while "987" is accepted. Deletions have start equal to end and return null, so
        // they always go through. Character.isDigit also accepts non-ASCII digits.
        InputFilter digitsOnlyFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                if (start < end) {
                    for (int i = start; i < end; i++) {
                        if (!Character.isDigit(source.charAt(i))) {
                            return "";
                        }
                    }
                    return source; // Keep original
                } else {
                    return null; // No source.
                }
            }
        };

        // The numeric keyboard alone does not stop pasted text, so the filter still guards the
        // field.
        mobileInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        mobileInput.setFilters(new InputFilter[]{digitsOnlyFilter});
        // No field is checked before the toast, and the activity finishes directly, so the
        // back-press ad chain does not run on submit.
        submitTicketLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();

                Toast.makeText(activity, "Submit Ticket Successfully.", Toast.LENGTH_LONG).show();
                AddTicketActivity.this.finish();

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // RemoteDataStore.remotes is shared static state, and it is reloaded only when empty, so
        // resuming with data already present does nothing.
        if (RemoteDataStore.remotes.size() == 0) {
            Log.e("MMMMM","LOAD DATA");
            RemoteDataStore.loadData();
        }

        // Starts loading both interstitials if they are not loaded, so onBackPressed has a chance
        // of finding one ready.
        if (!MainApplication.getInstance().isFacebookAdLoaded()) {
            MainApplication.getInstance().loadFacebookAd();
        }
        if (!MainApplication.getInstance().isAdMobAdLoaded()) {
            MainApplication.getInstance().loadAdMobAd();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * getCurrentFocus returns null when no view has focus; the resulting exception is swallowed,
     * so the call then does nothing.
     */
    public void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    Activity.INPUT_METHOD_SERVICE);

            View view = getCurrentFocus();

            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

        } catch (Exception e) {

        }
    }
}
