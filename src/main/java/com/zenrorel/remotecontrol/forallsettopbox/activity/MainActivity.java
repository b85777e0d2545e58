/*
 * Shows the home grid of remote types and routes a tap through an interstitial ad to the company
 * picker. onCreate builds the views, banner and FileDownloader setup only behind the
 * storage-permission and lock gate. onResume, behind the same gate, loads the saved remote list,
 * seeds it with nine defaults when it is empty, and refreshes each entry's enabled flag from
 * whether its zip exists. A tap first tries the Facebook interstitial and falls back to the AdMob
 * path. A dismissal or failure of either ad ends in openSelectCompany with the key and icon at
 * AppHelper.selectedPosition.
 */
package com.zenrorel.remotecontrol.forallsettopbox.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.zenrorel.remotecontrol.forallsettopbox.MainApplication;
import com.zenrorel.remotecontrol.forallsettopbox.R;
import com.zenrorel.remotecontrol.forallsettopbox.adapter.RemoteAdapter;
import com.zenrorel.remotecontrol.forallsettopbox.data.RemoteDataStore;
import com.zenrorel.remotecontrol.forallsettopbox.model.RemoteModel;
import com.zenrorel.remotecontrol.forallsettopbox.util.AppHelper;
import com.zenrorel.remotecontrol.forallsettopbox.util.RemoteDataLoader;

import org.wlf.filedownloader.FileDownloadConfiguration;
import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;

import java.io.File;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    /**
     * Holds the last key handed to openSelectCompany; every ad callback sets it from remoteKeys
     * just before that call.
     */
    String selectedKey = "";
    Boolean isFan = true;
    /**
     * Replaced wholesale by loadRemotes on each resume. The adapter and the ad callbacks read it
     * by index, so it must keep the same order as remoteKeys.
     */
    ArrayList<RemoteModel> remotes = new ArrayList<>();
    /**
     * remoteNames, remoteKeys and remoteIcons are parallel arrays and must stay the same length
     * and order. The seeding loop walks them by one index, and AppHelper.selectedPosition is looked
     * up in remoteKeys.
     */
    String[] remoteNames = new String[]{"AC", "TV", "Set-Top Box", "DVD Player", "Camera", "Projector", "A/V Receiver", "Fan", "Wifi Device"};
    String[] remoteKeys = new String[]{"ac", "tv", "stb", "dvd", "camera", "project", "av", "fan", "wifidevice"};
    String[] remoteIcons = new String[]{"ic_ac", "ic_tv", "ic_set_top_box", "iv_dvd", "ic_camera", "ic_projector", "ic_speaker", "ic_fan", "ic_wifi"};

    {
        new g.a.a.o.a_2() {};
    }

    /**
     * Set only on the gated path of onCreate, so it stays null while permission is missing or the
     * app is locked, and again after onDestroy.
     */
    public static MainActivity instance;

    // Load the 'native-lib' library.
    static {
        // Runs once when the class loads, before any instance exists; if the library cannot be
        // found, the class fails to load with UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
    }

    RemoteAdapter remoteAdapter;
    RecyclerView remoteList;
    ImageView removeAdsView;

    /**
     * Recreated on every loadRemotes call rather than kept across resumes.
     */
    RemoteDataLoader remoteStore;
    /**
     * Stays null unless the gated setup in onCreate ran, which is why onDestroy checks it before
     * unregistering.
     */
    OnFileDownloadStatusListener eventListener;
    FileDownloadConfiguration.Builder downloadBuilder;

    private AdView adView;



    @Override
    public void onBackPressed() {
        // Ends the activity directly; the on-screen back image also routes through here.
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout, views, banner and download setup only happen when storage permission is held
        // and AppHelper.isLocked() is false. Otherwise the activity shows no content view until
        // onRequestPermissionsResult recreates it on a full grant. onResume checks the same two
        // conditions before building the list.
        if (!AppHelper.hasStoragePermission(this)) {
            AppHelper.requestStoragePermission(this);
        } else {
            if (AppHelper.isLocked()) {
                AppHelper.requestStoragePermission(this);
            } else {
                setContentView(R.layout.activity_main);
                instance = this;
                setupViews();
                setupBackButton();

                // The banner's unit id comes from string resources. The view is destroyed in
                // onDestroy.
                adView = new AdView(this, getResources().getString(R.string.facebook_banner_ad_unit_id), AdSize.BANNER_HEIGHT_50);

                // Find the Ad Container
                FrameLayout adContainer = findViewById(R.id.fl_adplaceholder);

                // Add the ad view to your activity layout
                adContainer.addView(adView);

                // Request an ad
                adView.loadAd();


                downloadBuilder = new FileDownloadConfiguration.Builder(this);
                // Downloads are written to a Remotes folder at the root of shared external
                // storage, which is the reason this whole block sits behind the storage-permission
                // gate.
                downloadBuilder.configFileDownloadDir(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Remotes");
                downloadBuilder.configDownloadTaskSize(7);
                // With zero retries, a failed download is reported as failed at once and is not
                // attempted again.
                downloadBuilder.configRetryDownloadTimes(0);
                downloadBuilder.configDebugMode(true);
                // The connect timeout is in milliseconds, so 25000 is 25 seconds.
                downloadBuilder.configConnectTimeout(25000);
                // init must run before the listener is registered below, because registration goes
                // through the same FileDownloader.
                FileDownloader.init(downloadBuilder.build());

                // This listener is registered with FileDownloader here and unregistered in onDestroy, and the
                // two calls must stay paired.
                eventListener = new OnFileDownloadStatusListener() {};
                if (eventListener != null)
                    FileDownloader.registerDownloadStatusListener(eventListener);
            }
        }

    }

    private void setupViews() {
        //recycler view
        remoteList = findViewById(R.id.remote_list);
        // Three columns, so the nine seeded remotes fill three rows.
        remoteList.setLayoutManager(new GridLayoutManager(this, 3));

        //share button
        removeAdsView = findViewById(R.id.ivRemoveAds);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.shake_anim);
        // A repeat count of 0 makes the shake animation play once when the screen is built.
        animation.setRepeatCount(0);
        removeAdsView.startAnimation(animation);

        // Despite the field name, this tap shares a plain-text store link through the system
        // chooser. Any exception is printed, and the tap then does nothing else.
        removeAdsView.setOnClickListener(v -> {
            try {
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                // The body is the app name in lower case, followed by a store link built from this
                // app's package name.
                String shareBody = "Download this amazing " + getString(R.string.app_name).toLowerCase() + " app from play store\n\n\n";
                shareBody = shareBody + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n";
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "choose one"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void loadRemotes() {
        //create remotes store
        remoteStore = new RemoteDataLoader(this);
        // An empty result means nothing has been saved under STORE_KEY yet, which on first run
        // sends the method down the seeding branch.
        remotes = remoteStore.load(AppHelper.STORE_KEY);
        if (remotes.size() == 0) {
            //nothing stored yet, so add initial remote list
            for (int i = 0; i < remoteNames.length; i++) {
                RemoteModel remoteModel = new RemoteModel();

                // Only fan and wifidevice start enabled; the other seven types stay disabled until
                // their zip is found on a later resume.
                if (remoteKeys[i].equalsIgnoreCase("fan"))
                    remoteModel.setEnabled(true);
                else if (remoteKeys[i].equalsIgnoreCase("wifidevice"))
                    remoteModel.setEnabled(true);
                else
                    remoteModel.setEnabled(false);

                remoteModel.setIcon(remoteIcons[i]);
                remoteModel.setKey(remoteKeys[i]);
                remoteModel.setName(remoteNames[i]);

                remotes.add(remoteModel);
            }
            // Saving the seeded list means every later call takes the refresh branch instead.
            remoteStore.save(AppHelper.STORE_KEY, remotes);
        } else {
            //stored list exists, update enabled state from downloaded remote files
            for (int i = 0; i < remotes.size(); i++) {
                RemoteModel remoteModel = remotes.get(i);
                String key = remoteModel.getKey();
                try {
                    if (key.equalsIgnoreCase("tv")) {
                        boolean isDownloaded = isRemoteDownloaded("tv");
                        if (!isDownloaded) {
                            remoteModel.setEnabled(false);
                        } else {
                            remoteModel.setEnabled(true);
                        }
                    } else if (key.equalsIgnoreCase("stb")) {
                        boolean isDownloaded = isRemoteDownloaded("stb");
                        if (!isDownloaded) {
                            remoteModel.setEnabled(false);
                        } else {
                            remoteModel.setEnabled(true);
                        }
                    } else if (key.equalsIgnoreCase("ac")) {
                        boolean isDownloaded = isRemoteDownloaded("ac");
                        if (!isDownloaded) {
                            remoteModel.setEnabled(false);
                        } else {
                            remoteModel.setEnabled(true);
                        }
                    } else if (key.equalsIgnoreCase("camera")) {
                        boolean isDownloaded = isRemoteDownloaded("camera");
                        if (!isDownloaded) {
                            remoteModel.setEnabled(false);
                        } else {
                            remoteModel.setEnabled(true);
                        }
                    } else if (key.equalsIgnoreCase("av")) {
                        boolean isDownloaded = isRemoteDownloaded("av");
                        if (!isDownloaded) {
                            remoteModel.setEnabled(false);
                        } else {
                            remoteModel.setEnabled(true);
                        }
                    } else if (key.equalsIgnoreCase("project")) {
                        boolean isDownloaded = isRemoteDownloaded("project");
                        if (!isDownloaded) {
                            remoteModel.setEnabled(false);
                        } else {
                            remoteModel.setEnabled(true);
                        }
                    } else if (key.equalsIgnoreCase("dvd")) {
                        boolean isDownloaded = isRemoteDownloaded("dvd");
                        if (!isDownloaded) {
                            remoteModel.setEnabled(false);
                        } else {
                            remoteModel.setEnabled(true);
                        }
                    } else if (key.equalsIgnoreCase("fan")) {
                        boolean isDownloaded = isRemoteDownloaded("fan");
                        if (!isDownloaded) {
                            remoteModel.setEnabled(true);
                        } else {
                            remoteModel.setEnabled(true);
                        }
                    } else if (key.equalsIgnoreCase("wifidevice")) {
                        boolean isDownloaded = isRemoteDownloaded("wifidevice");
                        if (!isDownloaded) {
                            remoteModel.setEnabled(true);
                        } else {
                            remoteModel.setEnabled(true);
                        }
                    }
                } catch (NullPointerException e) {
                    // A null key, or a null external files dir inside isRemoteDownloaded, lands
                    // here; that entry keeps its stored flag and the loop goes on.
                    e.printStackTrace();
                }
                // The entry is taken out and put back at the same index, so the list's size and
                // order do not change.
                remotes.remove(i);
                remotes.add(i, remoteModel);
            }
            // Writes the refreshed flags back under the same key, so the next launch starts from
            // them.
            remoteStore.save(AppHelper.STORE_KEY, remotes);
        }

        // The adapter is rebuilt on every resume with the current list. The clicked model is not
        // read; the selection comes from AppHelper.selectedPosition.
        remoteAdapter = new RemoteAdapter(this, remotes, new RemoteAdapter.ItemClickListener() {
            @Override
            public void onRemoteSelected(RemoteModel clicked) {
                // When a Facebook interstitial is reported loaded, a new load is started with this
                // listener, and the ad is shown from onAdLoaded.
                if (MainApplication.getInstance().isFacebookAdLoaded()) {
                    InterstitialAdListener listener = new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            // Interstitial ad displayed callback
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            // Interstitial dismissed callback
                            selectedKey = remoteKeys[AppHelper.selectedPosition];
                            openSelectCompany(selectedKey, remotes.get(AppHelper.selectedPosition).getIcon());

                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // Ad error callback
                            showAdThenOpen();
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            // The ad is shown as soon as its load completes, which is what
                            // eventually leads to onInterstitialDismissed.
                            MainApplication.getInstance().showFacebookAd();
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            // Ad clicked callback
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                            // Ad impression logged callback
                        }
                    };

                    MainApplication.getInstance().facebookInterstitial.loadAd(
                            MainApplication.getInstance().facebookInterstitial.buildLoadAdConfig()
                                    .withAdListener(listener)
                                    .build());
                } else {
                    showAdThenOpen();
                }
            }
        });
        if (remoteList != null) {
            remoteList.setAdapter(remoteAdapter);

        }

    }

    private void setupBackButton() {
        ImageView back = findViewById(R.id.id_back);
        back.setOnClickListener(v -> onBackPressed());
    }

    public boolean isRemoteDownloaded(String name) {
        // For name "tv" the path is the app-specific external files dir plus /Remotes/tv.zip. This
        // is a different base from the download directory configured in onCreate.
        String path = this.getApplicationContext().getExternalFilesDir(null).getAbsolutePath() + "/Remotes/" + name + ".zip";
        File file = new File(path);
        // Both the path and whether the file exists are logged at error level on every check.
        Log.e("file path", "path==>" + path);
        Log.e("file resent", "path==>" + file.exists());
        return file.exists();
    }

    private void showAdThenOpen() {

        // When showAdMobAd is false, the company screen opens at once with no interstitial.
        boolean showAd = MainApplication.getInstance().showAdMobAd(this);

        if (!showAd) {
            // Same key-and-icon lookup as in the Facebook dismissal callback, keyed by
            // AppHelper.selectedPosition.
            selectedKey = remoteKeys[AppHelper.selectedPosition];
            openSelectCompany(selectedKey, remotes.get(AppHelper.selectedPosition).getIcon());
        } else {
            // Every path that ends the ad, whether a failure to show or a dismissal, opens the
            // company screen. Callback onAdShowedFullScreenContent() deliberately does nothing.
            MainApplication.getInstance().adMobInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {

                @Override
                public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                    selectedKey = remoteKeys[AppHelper.selectedPosition];
                    openSelectCompany(selectedKey, remotes.get(AppHelper.selectedPosition).getIcon());
                }

                @Override
                public void onAdShowedFullScreenContent() {
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d("MMM", "The ad was dismissed.");
                    // The used interstitial and its request are cleared, and a fresh load starts
                    // before the company screen opens, so the next tap has a new ad.
                    MainApplication.getInstance().adMobInterstitial = null;
                    MainApplication.getInstance().adRequest = null;
                    MainApplication.getInstance().loadAdMobAd();
                    selectedKey = remoteKeys[AppHelper.selectedPosition];
                    openSelectCompany(selectedKey, remotes.get(AppHelper.selectedPosition).getIcon());
                }

            });
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static field only if it still points at this activity, so an older instance
        // being destroyed cannot wipe a newer one, such as the one made by recreate.
        if (instance == this) {
            instance = null;
        }

        if (eventListener != null) {
            // Pairs with the registration in onCreate, so the listener does not outlive this
            // activity.
            FileDownloader.unregisterDownloadStatusListener(eventListener);
        }

        if (adView != null) {
            // Releases the banner created in onCreate; it is null if the gated setup did not run.
            adView.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        /*load remote data if not loaded yet*/
        if (RemoteDataStore.remotes.size() == 0) {
            Log.e("MMMMM", "LOAD DATA");
            RemoteDataStore.loadData();
        }
        // Both ad types are requested again on each resume when they are not ready, so a tap
        // usually finds one loaded.
        if (!MainApplication.getInstance().isFacebookAdLoaded()) {
            MainApplication.getInstance().loadFacebookAd();
        }

        if (!MainApplication.getInstance().isAdMobAdLoaded()) {
            MainApplication.getInstance().loadAdMobAd();
        }

        //create and load remotes
        if (AppHelper.hasStoragePermission(this) && !AppHelper.isLocked()) {
            loadRemotes();
        }
    }

    public void openSelectCompany(String name, String image) {
        try {
            Intent intent = new Intent(this, SelectCompanyActivity.class);
            // The receiving activity gets the remote key under "id" and the icon resource name
            // under "imagename".
            intent.putExtra("id", name);
            intent.putExtra("imagename", image);
            startActivity(intent);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty permissions array means the request was interrupted, so nothing is decided.
        if (permissions.length == 0) {
            return;
        }
        boolean allPermissionsGranted = true;
        // If grantResults is empty while permissions is not, the flag stays true and control goes
        // to the gate check at the end.
        if (grantResults.length > 0) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    allPermissionsGranted = false;
                    break;
                }
            }
        }

        if (!allPermissionsGranted) {
            boolean somePermissionsForeverDenied = false;
            for (String permission : permissions) {
                // A rationale means the user denied the request without choosing never ask again,
                // so both storage permissions are requested again with request code 1. The
                // incoming requestCode is not checked.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    //denied
                    Log.e("denied", permission);
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                } else {
                    // No rationale and no grant is treated as a permanent denial, which is then
                    // handled by the settings dialog below.
                    if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                        //allowed
                        Log.e("allowed", permission);
                    } else {
                        //set to never ask again
                        Log.e("set to never ask again", permission);
                        somePermissionsForeverDenied = true;
                    }
                }
            }
            if (somePermissionsForeverDenied) {
                final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                // The positive button is labelled Cancel and does nothing. The negative button is
                // labelled Ok and opens this app's system settings page. The dialog is not
                // cancelable, so one of the two must be pressed.
                alertDialogBuilder.setTitle("Permissions Required")
                        .setMessage("Please allow permission for storage.")
                        .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                                // NEW_TASK makes the settings screen open as its own task rather
                                // than on top of this activity's stack.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        })
                        .setCancelable(false)
                        .create()
                        .show();
            }
        } else if (AppHelper.hasStoragePermission(this) && !AppHelper.isLocked()) {
            // Every permission granted: build the screen now, through the same gate as onCreate.
            recreate();
        }
    }


}
