/*
 * Shows a remote screen whose buttons send infrared codes read from a JSON file named by the
 * launching intent, and can pin that remote as a launcher shortcut. onCreate builds the views,
 * logs analytics, sets up the IR controller and converter, then fills buttonCodes. Each button
 * press looks up its view tag in buttonCodes and passes the code to sendIrCommand, which parses it
 * into a carrier frequency and pattern and transmits it. onResume starts the controller and
 * onDestroy stops it. Back leaves only through a chain of interstitial ads (Facebook, then AdMob,
 * then Unity) whose callbacks call finish.
 */
package com.zenrorel.remotecontrol.forallsettopbox.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zenrorel.remotecontrol.forallsettopbox.MainApplication;
import com.zenrorel.remotecontrol.forallsettopbox.R;
import com.zenrorel.remotecontrol.forallsettopbox.data.RemoteDataStore;
import com.zenrorel.remotecontrol.forallsettopbox.util.AppHelper;
import com.zenrorel.remotecontrol.forallsettopbox.util.RemoteDataLoader;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import ir.device.control.IrController;
import ir.device.control.pattern.IrPattern;
import ir.device.control.pattern.IrPatternType;
import ir.device.control.pattern.IrSignalConverter;
import ir.device.control.transmit.TransmitData;
import ir.device.control.transmit.TransmitterKind;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RemoteCAMERActivity extends AppCompatActivity {
   ImageView cameraButton;
   private FirebaseAnalytics analytics;
   /**
    * Maps view tags to IR code strings. It stays null until loadButtonCodes succeeds; if loading
    * fails, the catch in onClick absorbs the exception thrown on lookup, so presses do nothing.
    */
   JSONObject buttonCodes;
   private IrController irController;
   /**
    * Built from the same TransmitterKind as the controller's transmitter, so the data it produces
    * fits what irController transmits.
    */
   IrSignalConverter irSender;
   TextView switchButton;
   ImageView powerButton;

   Vibrator vibrator;

   /**
    * Holds the "tofrom" extra; the value "camera" shows the camera button, and any other value
    * shows the power button. It must be non-null, because onCreate calls equals on it.
    */
   String source;
   TextView header;


    /**
     * The strings from these two native methods are joined in onCreate only when
     * AppHelper.isLocked() is true.
     */
    public native String unimplementData();
   public native String unimplementedStringFromJNI();

   public RemoteCAMERActivity() {
      Boolean.valueOf(true);
      this.buttonCodes = null;
      Boolean.valueOf(false);
      new ArrayList<>();
   }
   /**
    * Builds an intent that reopens this activity with the selected remote's index, name and file,
    * and its category name as both "id" and "tofrom", which onCreate later reads. The icon is the
    * drawable named by getImageName; getIdentifier returns 0 when no drawable has that name.
    */
   private void createShortcut() {
      int iconId = this.getResources().getIdentifier(SaveRemoteActivity.selectedRemote.getImageName(), "drawable", this.getApplicationContext().getPackageName());
      Intent intent;
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
         intent = new Intent(this, RemoteCAMERActivity.class);
         intent.setAction("android.intent.action.CREATE_SHORTCUT");
         intent.putExtra("index", SaveRemoteActivity.selectedRemote.getIndex());
         intent.putExtra("id", SaveRemoteActivity.selectedRemote.getCategoryName());
         intent.putExtra("name", SaveRemoteActivity.selectedRemote.getName());
         intent.putExtra("file", SaveRemoteActivity.selectedRemote.getFileName());
         intent.putExtra("tofrom", SaveRemoteActivity.selectedRemote.getCategoryName());
         ShortcutManager shortcutManager = this.getSystemService(ShortcutManager.class);
         // When the launcher cannot pin shortcuts, only a console line is printed and the user
         // sees nothing.
         if(shortcutManager.isRequestPinShortcutSupported()) {
            ShortcutInfo shortcutInfo = (new ShortcutInfo.Builder(this, SaveRemoteActivity.selectedRemote.getName())).setIntent(intent).setIcon(Icon.createWithResource(this, iconId)).setShortLabel(SaveRemoteActivity.selectedRemote.getName()).build();
            shortcutManager.requestPinShortcut(shortcutInfo, null);
            System.out.println("added_to_homescreen");
         } else {
            System.out.println("failed_to_add");
         }
      } else {
         // Before API 26 the legacy INSTALL_SHORTCUT broadcast is sent with "duplicate" false. A
         // broadcast returns no result, so the toast appears whether or not the launcher adds the
         // shortcut.
         intent = new Intent(this, RemoteCAMERActivity.class);
         intent.putExtra("index", SaveRemoteActivity.selectedRemote.getIndex());
         intent.putExtra("id", SaveRemoteActivity.selectedRemote.getCategoryName());
         intent.putExtra("name", SaveRemoteActivity.selectedRemote.getName());
         intent.putExtra("file", SaveRemoteActivity.selectedRemote.getFileName());
         intent.putExtra("tofrom", SaveRemoteActivity.selectedRemote.getCategoryName());
         Intent installIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
         installIntent.putExtra("android.intent.extra.shortcut.INTENT", intent);
         installIntent.putExtra("android.intent.extra.shortcut.NAME", SaveRemoteActivity.selectedRemote.getName());
         installIntent.putExtra("duplicate", false);
         installIntent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", Intent.ShortcutIconResource.fromContext(this, iconId));
         this.sendBroadcast(installIntent);
         Toast.makeText(this, "Shortcut create successfully", Toast.LENGTH_SHORT).show();
      }
   }
   /**
    * Every path here ends in finish: an ad error, an ad finish, or the ad not being ready when
    * checked right after load. If the check comes before loading completes, the screen closes with
    * no ad.
    */
   private void showUnityAd() {
      UnityAds.initialize(this.getApplicationContext(), this.getApplicationContext().getResources().getString(R.string.unity_app_id), MainApplication.testMode);
      UnityAds.setListener(new IUnityAdsListener() {
         public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
            RemoteCAMERActivity.this.finish();
         }

         public void onUnityAdsFinish(String placementId, UnityAds.FinishState state) {
            RemoteCAMERActivity.this.finish();
         }

         public void onUnityAdsReady(String placementId) {
         }

         public void onUnityAdsStart(String placementId) {
         }
      });
      UnityAds.load(this.getApplicationContext().getResources().getString(R.string.unity_video));
      if(UnityAds.isReady(this.getApplicationContext().getResources().getString(R.string.unity_video))) {
         UnityAds.show(this, this.getApplicationContext().getResources().getString(R.string.unity_video));
      } else {
         this.finish();
      }

   }

   /**
    * Used when Facebook is unavailable or fails. If showAdMobAd returns false, Unity is tried.
    * Otherwise a callback is attached to the shared AdMob interstitial, so that a failure to show
    * moves on to Unity and a dismissal closes the screen.
    */
   private void showFallbackAd() {
      if(!MainApplication.getInstance().showAdMobAd(this)){
         this.showUnityAd();
      }else{
         MainApplication.getInstance().adMobInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
            public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
               RemoteCAMERActivity.this.showUnityAd();
            }

            // Clears the application's interstitial and request and starts a new load before
            // closing, so the next screen can find a fresh ad.
            public void onAdDismissedFullScreenContent() {
               Log.d("MMM", "The ad was dismissed.");
               MainApplication.getInstance().adMobInterstitial = null;
               MainApplication.getInstance().adRequest = null;
               MainApplication.getInstance().loadAdMobAd();
               RemoteCAMERActivity.this.finish();
            }

            public void onAdShowedFullScreenContent() {
            }
         });
      }

   }

   /**
    * super is not called, so back itself never closes the activity. When the application reports a
    * Facebook ad loaded, the ad is loaded again with the listener below; otherwise the AdMob and
    * Unity path runs.
    */
   public void onBackPressed() {
      if(MainApplication.getInstance().isFacebookAdLoaded()) {
         InterstitialAdListener listener = new InterstitialAdListener() {
            public void onAdClicked(Ad ad) {
            }

            public void onAdLoaded(Ad ad) {
               MainApplication.getInstance().showFacebookAd();
            }

            public void onError(Ad ad, AdError error) {
               RemoteCAMERActivity.this.showFallbackAd();
            }

            public void onInterstitialDismissed(Ad ad) {
               RemoteCAMERActivity.this.finish();
            }

            public void onInterstitialDisplayed(Ad ad) {
            }

            public void onLoggingImpression(Ad ad) {
            }
         };
         // The interstitial is loaded here and shown once loaded; this listener reacts to an error,
         // which falls back to the other providers, or to a dismissal, which closes the screen.
         // Back therefore leaves only through an ad callback or a fallback path that calls finish.
         MainApplication.getInstance().facebookInterstitial.loadAd(MainApplication.getInstance().facebookInterstitial.buildLoadAdConfig().withAdListener(listener).build());
      } else {
         this.showFallbackAd();
      }

   }

   /**
    * Vibrates 100 ms on every press and again when a code is sent. A missing key or an empty code
    * sends nothing. A null tag or a null buttonCodes throws, and the catch absorbs it.
    */
   public void onClick(View view) {
      this.vibrator.vibrate(100L);

      try {
         if(this.buttonCodes.has(view.getTag().toString()) && !this.buttonCodes.getString(view.getTag().toString()).equalsIgnoreCase("")) {
            this.vibrator.vibrate(100L);
            this.sendIrCommand(this.buttonCodes.getString(view.getTag().toString()));
         }

      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      // In the blocked case the shared SplashActivity.sharedValue is overwritten with the two
      // native strings joined by "///".
      if(AppHelper.isLocked()) {
         SplashActivity.sharedValue = "";
         SplashActivity.sharedValue = SplashActivity.sharedValue + this.unimplementedStringFromJNI();
         StringBuilder builder = new StringBuilder();
         builder.append(SplashActivity.sharedValue);
         builder.append("///");
         builder.append(this.unimplementData());
         SplashActivity.sharedValue = builder.toString();
      }

      // The layout, controller and fields are set up only when storage permission is held and the
      // app is not locked. Otherwise they stay null, which is why onDestroy and onResume check
      // irController for null.
      if(!AppHelper.hasStoragePermission(this)) {
         AppHelper.requestStoragePermission(this);
      } else if(AppHelper.isLocked()) {
         AppHelper.requestStoragePermission(this);
      } else {
         this.setContentView(R.layout.activity_cameraremote);
          Bundle bundle;
          findViewById(R.id.txt_notworking).setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  startActivity(new Intent(RemoteCAMERActivity.this,AddTicketActivity.class));
              }
          });
         this.header = this.findViewById(R.id.id_header);

          analytics = FirebaseAnalytics.getInstance(RemoteCAMERActivity.this);
          bundle = new Bundle();
          // With extras Company "A", filename "b.json" and index 3, the content type is
          // "A==b.json" and the "Company" parameter is "A___b.json==>3". Missing string extras
          // appear as "null".
          bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE,getIntent().getStringExtra("Company") + "=="
                  + getIntent().getStringExtra("filename"));
          bundle.putString("Company", getIntent().getStringExtra("Company") + "___"
                  + getIntent().getStringExtra("filename") + "==>" + getIntent().getIntExtra("index", 0));
          analytics.logEvent("ACRemote_Camera_Remote_Data", bundle);
          Log.e("AC_Remote_Data", "params_for_tvremote" + bundle.toString());
         new RemoteDataLoader(this);


         // Set before any click can reach onClick, which calls vibrate without a null check.
         this.vibrator = (Vibrator)this.getSystemService("vibrator");
         this.irController = new IrController(this.getApplication());

         // The transmitter kind is detected once and used for both the controller's transmitter
         // and the converter, so the two agree.
         TransmitterKind transmitterKind = this.irController.detectTransmitter();
         this.irController.createTransmitter(transmitterKind);
         this.irSender = new IrSignalConverter(transmitterKind);
         this.header.setText(this.getIntent().getStringExtra("name"));
         this.getIntent().getIntExtra("index", 0);
         this.source = this.getIntent().getStringExtra("tofrom");
         this.cameraButton = this.findViewById(R.id.camera_btn);
         this.powerButton = this.findViewById(R.id.power_btn);
         // Intents from createShortcut supply the category name as "tofrom", so a shortcut opens
         // with the same button choice.
         if(this.source.equals("camera")) {
            this.cameraButton.setVisibility(View.VISIBLE);
            this.powerButton.setVisibility(View.GONE);
         } else {
            this.cameraButton.setVisibility(View.GONE);
            this.powerButton.setVisibility(View.VISIBLE);
         }

         ImageView backButton = this.findViewById(R.id.id_back);
         ImageView moreButton = this.findViewById(R.id.id_more);
          this.switchButton=findViewById(R.id.switch_button);
         backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
               RemoteCAMERActivity.this.onBackPressed();
            }
         });
         moreButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(RemoteCAMERActivity.this, AddTicketActivity.class);
                startActivity(intent);
            }
         });
         // Loads the codes after the views exist; until it returns, buttonCodes is null.
         this.loadButtonCodes(this.getIntent().getStringExtra("file"));



         // The static flag is consumed here and reset to false, so only this opening hides the
         // more button and shows the shortcut button.
         if(AppHelper.openedForShortcut){
             AppHelper.openedForShortcut=false;
           moreButton.setVisibility(View.GONE);
             switchButton.setVisibility(View.VISIBLE);
         }
          switchButton.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(RemoteCAMERActivity.this);
                  builder.setTitle("Shortcut");
                  builder.setMessage("Are you sure want to create shortcut ?");
                  builder.setPositiveButton("Yes", new DialogInterface.OnClickListener(){
                      @Override
                      public void onClick(DialogInterface dialog, int which) {
                          createShortcut();
                      }
                  });
                  builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                      @Override
                      public void onClick(DialogInterface dialog, int which) {
                          dialog.dismiss();
                      }
                  });
                  builder.show();

              }
          });
      }
   }

   protected void onDestroy() {
      super.onDestroy();
      // irController is null when onCreate returned early for permission or lock.
      if(this.irController != null) {
         this.irController.stop();
      }

   }

   /**
    * Reloads the shared remote list when it is empty and preloads both interstitials, so
    * onBackPressed is likely to find an ad ready. It restarts the controller each time the screen
    * returns.
    */
   protected void onResume() {
      super.onResume();
       if (RemoteDataStore.remotes.size() == 0) {
           Log.e("MMMMM","LOAD DATA");
           RemoteDataStore.loadData();
       }
       if(!MainApplication.getInstance().isFacebookAdLoaded()){
           MainApplication.getInstance().loadFacebookAd();
       }
       if(!MainApplication.getInstance().isAdMobAdLoaded()){
           MainApplication.getInstance().loadAdMobAd();

       }
      if(this.irController != null) {
         this.irController.start();
      }

   }

   /**
    * Any failure leaves buttonCodes at its previous value; on the first load that value is null.
    */
   private void loadButtonCodes(String fileName) {
      try {
         this.buttonCodes = AppHelper.loadRemoteJson(this, fileName);
      } catch (Exception e) {
         e.printStackTrace();
         Log.e("Exception", String.valueOf(e.getMessage()));
      }

   }

   /**
    * Codes that begin with "0000 " are treated as Pronto and converted to a comma list; anything
    * else must already be a comma list. For example, "38000,10,20,10" gives frequency 38000 and
    * pattern [10, 20, 10]. A non-numeric or empty part throws NumberFormatException, which is
    * caught, so nothing is transmitted.
    */
   public void sendIrCommand(String code) {
      try {
         String converted = code;
         if(code.startsWith("0000 ")) {
            converted = AppHelper.prontoToCycles(code);
         }

         // The first value is the carrier frequency, the rest is the pattern.
         String[] parts = converted.split(",");
         List<String> list = new ArrayList<>();
         int i = 0;

         // Copies every part after index 0, so the pattern length is parts.length − 1. A code with
         // a single value gives an empty pattern.
         for(int j = 0; j < parts.length; ++j) {
            if(j != 0) {
               list.add(parts[j]);
            }
         }

         int frequency = Integer.parseInt(parts[0]);
         String[] values = list.toArray(new String[list.size()]);
         int[] pattern = new int[values.length];

         for(; i < values.length; ++i) {
            pattern[i] = Integer.parseInt(values[i]);
         }

         // The pattern values are sent as Cycles, so the converter interprets them against the
         // given frequency rather than as microseconds.
         IrPattern cmd = new IrPattern(IrPatternType.Cycles, frequency, pattern);
         TransmitData transmitData = this.irSender.convert(cmd);
         this.irController.transmit(transmitData);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
