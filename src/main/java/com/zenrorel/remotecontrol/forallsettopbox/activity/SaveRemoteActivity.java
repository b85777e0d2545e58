/*
 * Lists the remotes saved as files in the app's private "Favourites" folder, lets the user open
 * one, delete one or delete them all, and shows a Facebook native ad. onCreate builds the screen
 * only when storage permission is held and AppHelper.isLocked() is false, and onResume rescans the
 * folder under that same gate through loadSavedRemotes. That method refills savedRemotes, switches
 * between the list and empty layouts, and attaches a new adapter with tap and long-press
 * listeners. A tap stores the entry in the static selectedRemote, and openRemote then starts the
 * screen that matches its category. The delete-all button runs DeleteAllTask, which empties the
 * folder off the main thread and reloads the list.
 */
package com.zenrorel.remotecontrol.forallsettopbox.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zenrorel.remotecontrol.forallsettopbox.MainApplication;
import com.zenrorel.remotecontrol.forallsettopbox.R;
import com.zenrorel.remotecontrol.forallsettopbox.adapter.SavedRemoteAdapter;
import com.zenrorel.remotecontrol.forallsettopbox.data.RemoteDataStore;
import com.zenrorel.remotecontrol.forallsettopbox.listener.OnItemClickListener;
import com.zenrorel.remotecontrol.forallsettopbox.listener.OnItemLongClickListener;
import com.zenrorel.remotecontrol.forallsettopbox.model.SavedRemote;
import com.zenrorel.remotecontrol.forallsettopbox.util.AppHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SaveRemoteActivity extends AppCompatActivity {

    /**
     * Static, so the last tapped remote outlives this activity instance and can be read without an
     * Intent; only onRemoteSelected assigns it.
     */
    public static SavedRemote selectedRemote;
    RecyclerView recyclerView;
    /**
     * The same list object is refilled in place and handed to every new adapter, so an adapter
     * position is always an index into this list.
     */
    ArrayList<SavedRemote> savedRemotes = new ArrayList<>();
    /**
     * yesRemoteLayout and noRemoteLayout are shown one at a time depending on whether the list is
     * empty; addRemoteLayout opens MainActivity.
     */
    LinearLayout addRemoteLayout, yesRemoteLayout, noRemoteLayout;
    SavedRemoteAdapter adapter;
    ImageView deleteAllButton;
    /**
     * Kept in a field so onAdLoaded can check that a callback belongs to the request that is
     * current.
     */
    private com.facebook.ads.NativeAd nativeAd;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout adView;

    /**
     * Creates the ad with the placement id from resources and starts an asynchronous load. On
     * success the listener renders the ad, and on failure it only logs, so the container stays
     * empty. It is called from onCreate after setContentView, because renderNativeAd looks up
     * views in that layout.
     */
    private void loadNativeAd() {
        this.nativeAd = new com.facebook.ads.NativeAd(this, getString(R.string.facebook_native_id));
        NativeAdListener nativeAdListener = new NativeAdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("TAG", "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("TAG", "Native ad is loaded and ready to be displayed!");

                // Ignores a callback for any ad other than the one now held, such as an older
                // request replaced by a later load.
                if (SaveRemoteActivity.this.nativeAd == null || SaveRemoteActivity.this.nativeAd != ad) {
                    return;
                }
                renderNativeAd(SaveRemoteActivity.this.nativeAd);

            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("TAG", "Native ad clicked!");

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("TAG", "Native ad impression logged!");

            }

            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e("TAG", "Native ad finished downloading all assets.");

            }
        };

        // The listener travels with the load config; loadAd returns at once and the callbacks
        // arrive later.
        this.nativeAd.loadAd(this.nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }

    /**
     * Rebuilds the list from the files in filesDir/Favourites, one SavedRemote per file, then
     * reverses it, updates the layouts and attaches a fresh adapter. It runs on every onResume and
     * after delete-all, so files added or removed while the screen was away show up on return.
     */
    private void loadSavedRemotes() {
        if (savedRemotes != null) {
            savedRemotes.clear();
        }

        // The same folder path is built in the single-delete handler and in DeleteAllTask; all
        // three must stay equal or they would act on different folders.
        String folderPath = new ContextWrapper(getApplicationContext()).getFilesDir().getAbsolutePath() + "/Favourites" + "/";
        File file = new File(folderPath);
        if (!file.exists()) {
            // Creates the folder on first run so there is a directory to list; an empty directory
            // gives zero entries and the empty-state layout.
            file.mkdir();
        }

        // File.listFiles promises no particular order, so the order on screen follows whatever the
        // file system returns.
        File[] listFiles = file.listFiles();
        for (int i = 0; i < listFiles.length; i++) {
            SavedRemote savedRemote = new SavedRemote();
            // The category comes from a keyword in the code-file part of the name (after the last
            // "@"), so a typed name cannot change it. Keywords are tested in this order and the
            // first match wins; none leaves category and image unset.
            String codeFile = listFiles[i].getName().substring(listFiles[i].getName().lastIndexOf('@') + 1);
            if (codeFile.contains("animations")) {
                savedRemote.setCategoryName("av");
                savedRemote.setImageName("ic_speaker");
            }
            else if (codeFile.contains("controls")) {
                savedRemote.setCategoryName("camera");
                savedRemote.setImageName("ic_camera");
            }
            else if (codeFile.contains("fonts")) {
                savedRemote.setCategoryName("ac");
                savedRemote.setImageName("ic_ac");
            }
            else if (codeFile.contains("objects")) {
                savedRemote.setCategoryName("tv");
                savedRemote.setImageName("ic_tv");
            }
            else if (codeFile.contains("proj")) {
                savedRemote.setCategoryName("project");
                savedRemote.setImageName("ic_projector");
            }
            else if (codeFile.contains("sounds")) {
                savedRemote.setCategoryName("stb");
                savedRemote.setImageName("ic_set_top_box");
            }
            else if (codeFile.contains("customs")) {
                savedRemote.setCategoryName("dvd");
                savedRemote.setImageName("iv_dvd");
            }
            else if (codeFile.contains("fan")) {
                savedRemote.setCategoryName("fan");
                savedRemote.setImageName("ic_fan");
            }
            else if (codeFile.contains("wifidevice")) {
                savedRemote.setCategoryName("wifidevice");
                savedRemote.setImageName("ic_wifi");
            }

            // File names are "@"-separated; the last part is the index, the second the name
            String[] split = listFiles[i].getName().split("@");
            // Worked example: "Sony@Living Room@objects_3.txt" gives index "objects_3.txt", name
            // "Living Room" and category "tv", because its code file contains "objects".
            String index = split[split.length - 1];
            // Logs the index part of each file name under the tag "filename".
            Log.e("filename", "==>" + index);

            savedRemote.setIndex(index);
            savedRemote.setName(split[1]);
            // The full file name is kept so a single delete can find the matching file on disk.
            savedRemote.setFileName(listFiles[i].getName());
            savedRemotes.add(savedRemote);
        }
        // Reverses the scanned order, so the first file listed appears last on screen.
        Collections.reverse(savedRemotes);
        // A non-empty list shows the list layout and enables delete-all at full opacity; an empty
        // one shows the no-remote layout and dims delete-all to 0.5 alpha, disabled. The
        // single-delete handler and DeleteAllTask apply the same rule.
        if (savedRemotes.size() != 0) {
            if (yesRemoteLayout != null) {
                yesRemoteLayout.setVisibility(View.VISIBLE);
            }
            if (noRemoteLayout != null) {
                noRemoteLayout.setVisibility(View.GONE);
            }
            if (deleteAllButton != null) {
                deleteAllButton.setEnabled(true);
                deleteAllButton.setAlpha(1.0f);
            }
        }
        else {
            if (deleteAllButton != null) {
                deleteAllButton.setAlpha(0.5f);
                deleteAllButton.setEnabled(false);
            }
            if (yesRemoteLayout != null) {
                yesRemoteLayout.setVisibility(View.GONE);
            }
            if (noRemoteLayout != null) {
                noRemoteLayout.setVisibility(View.VISIBLE);
            }
        }
        // A new adapter is made on every call, so both listeners below must be set again on it
        // each time.
        adapter = new SavedRemoteAdapter(SaveRemoteActivity.this, savedRemotes);
        if (recyclerView != null && adapter != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            DividerItemDecoration divider = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
            divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.horizontal_divider));
            // loadSavedRemotes runs on every resume; without this check, each return to the screen
            // would stack one more divider.
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(divider);
            }
            recyclerView.setAdapter(adapter);
            // pos is the adapter position, which indexes savedRemotes directly because the adapter
            // was built on that list.
            adapter.setClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int pos) {
                    AppHelper.openedForShortcut = true;
                    SaveRemoteActivity.this.onRemoteSelected(pos);
                }

            });
            // A long press asks for confirmation. "Yes" deletes the file and its entry, and "No"
            // only closes the dialog.
            adapter.setLongClickListener(new OnItemLongClickListener() {
                @Override
                public void onItemLongClick(View view, final int pos) {
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(SaveRemoteActivity.this);
                    builder.setMessage("Do you want to delete?");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String folderPath = new ContextWrapper(SaveRemoteActivity.this).getFilesDir().getAbsolutePath() + "/Favourites" + "/";
                            File file = new File(folderPath);
                            if (!file.exists()) {
                                file.mkdir();
                            }
                            File[] listFiles = file.listFiles();
                            for (int i = 0; i < listFiles.length; i++) {
                                // The match ignores case, so any file whose name differs from the
                                // stored one only in letter case is deleted as well.
                                if (listFiles[i].getName().equalsIgnoreCase(savedRemotes.get(pos).getFileName())) {
                                    listFiles[i].delete();
                                }
                            }
                            // Removing the entry shifts later ones down by one;
                            // notifyDataSetChanged below redraws the whole list, keeping positions
                            // in step with the list.
                            savedRemotes.remove(pos);

                            if (savedRemotes.size() != 0) {
                                if (yesRemoteLayout != null) {
                                    yesRemoteLayout.setVisibility(View.VISIBLE);
                                }
                                if (noRemoteLayout != null) {
                                    noRemoteLayout.setVisibility(View.GONE);
                                }
                                if (deleteAllButton != null) {
                                    deleteAllButton.setEnabled(true);
                                    deleteAllButton.setAlpha(1.0f);
                                }
                            }
                            else {
                                if (deleteAllButton != null) {
                                    deleteAllButton.setAlpha(0.5f);
                                    deleteAllButton.setEnabled(false);
                                }
                                if (yesRemoteLayout != null) {
                                    yesRemoteLayout.setVisibility(View.GONE);
                                }
                                if (noRemoteLayout != null) {
                                    noRemoteLayout.setVisibility(View.VISIBLE);
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    });

                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create();
                    builder.show();

                }

            });
        }
    }

    /**
     * Stores the tapped entry in the static field first, then opens it from there.
     */
    private void onRemoteSelected(int pos) {
        selectedRemote = savedRemotes.get(pos);
        openRemote(selectedRemote);

    }

    /**
     * Wires the back, add-remote and delete-all controls and stores the layout references used by
     * loadSavedRemotes. It must run after setContentView, because findViewById searches the
     * content layout. loadSavedRemotes null-checks these fields, so it leaves the screen alone if
     * they were never set.
     */
    private void initViews() {

        ImageView imageView = findViewById(R.id.id_back);
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });

        addRemoteLayout = findViewById(R.id.layout_add_remote);
        addRemoteLayout.setOnClickListener(new View.OnClickListener() {


            public void onClick(View view) {
                Intent addremote = new Intent(SaveRemoteActivity.this, MainActivity.class);
                startActivity(addremote);

            }
        });

        recyclerView = findViewById(R.id.listSavedRemote);
        yesRemoteLayout = findViewById(R.id.yes_remote);
        noRemoteLayout = findViewById(R.id.no_remote);

        deleteAllButton = findViewById(R.id.del);
        deleteAllButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                AlertDialog.Builder deleteDialog = new AlertDialog.Builder(SaveRemoteActivity.this);
                deleteDialog.setTitle("Delete");
                deleteDialog.setMessage("Are you sure want to delete all remotes ?");
                deleteDialog.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                // A new task is made on each confirmation, because one AsyncTask
                                // instance can be executed only once.
                                new DeleteAllTask().execute();

                            }
                        });
                // With a null listener, "No" just closes the dialog.
                deleteDialog.setNegativeButton("No", null);
                deleteDialog.show();

            }
        });
    }

    public void onBackPressed() {
        finish();

    }

    /**
     * Without storage permission, or while AppHelper.isLocked() is true, it only requests
     * permission and sets no content view, so the screen stays blank until
     * onRequestPermissionsResult recreates the activity. Otherwise it sets the layout, gets the
     * analytics instance, wires the views and starts the ad load.
     */
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        if (!AppHelper.hasStoragePermission(this)) {
            AppHelper.requestStoragePermission(this);
        }
        else {
            if (AppHelper.isLocked()) {
                AppHelper.requestStoragePermission(this);
            }
            else {
                setContentView(R.layout.activity_save_remote);
                FirebaseAnalytics.getInstance(this);
                initViews();
                loadNativeAd();
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant builds the screen at once, through the same gate as onCreate; a denial keeps it empty.
        if (AppHelper.hasStoragePermission(this) && !AppHelper.isLocked()) {
            recreate();
        }
    }

    protected void onDestroy() {


        super.onDestroy();
    }

    protected void onPause() {


        super.onPause();
    }

    /**
     * Reloads RemoteDataStore if it is empty, asks MainApplication to load any ad not yet loaded,
     * then rescans the folder under the same gate as onCreate. Coming back from MainActivity
     * therefore shows any remote saved there.
     */
    protected void onResume() {

        super.onResume();
        // The data is loaded only while the store's list has zero entries; once filled, later
        // resumes skip the load.
        if (RemoteDataStore.remotes.size() == 0) {
            Log.e("MMMMM", "LOAD DATA");
            RemoteDataStore.loadData();
        }
        if (!MainApplication.getInstance().isFacebookAdLoaded()) {
            MainApplication.getInstance().loadFacebookAd();
        }
        if (!MainApplication.getInstance().isAdMobAdLoaded()) {
            MainApplication.getInstance().loadAdMobAd();
        }

        if (AppHelper.hasStoragePermission(this)) {
            if (!AppHelper.isLocked()) {
                loadSavedRemotes();
            }

        }


    }


    /**
     * unregisterView drops any earlier binding of this ad before it is bound again. The layout is
     * inflated with attachToRoot false and then added by hand, so each call appends one more ad
     * view to native_ad_container.
     */
    private void renderNativeAd(NativeAd nativeAd) {

        nativeAd.unregisterView();
        nativeAdLayout = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        adView = (LinearLayout) inflater.inflate(R.layout.fb_native_layout, nativeAdLayout, false);
        nativeAdLayout.addView(adView);

        // Add the AdChoices icon
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        // The AdOptionsView is bound to this ad and its layout; the container is emptied first so
        // exactly one options icon is shown.
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE hides the call-to-action but keeps its space, so the layout does not shift
        // between ads with and without one.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }


    /**
     * Chooses a target screen from the remote's category and starts it with the remote's fields as
     * extras; it is reached with the tapped entry through onRemoteSelected.
     */
    void openRemote(SavedRemote remote) {
        Intent intent = null;

        // The category string picks the screen. Comparisons ignore case, so "camera" set while
        // loading matches "CAMERA". tv, project, stb, dvd and av all share the set-top-box screen;
        // fan and wifidevice share the camera screen, whose "tofrom" then shows the power key.
        // A category matching nothing, including an unset one, starts no activity.
        if (remote.getCategoryName().equalsIgnoreCase("ac"))
            intent = new Intent(this, RemoteACActivity.class);
        else if (remote.getCategoryName().equalsIgnoreCase("tv"))
            intent = new Intent(this, RemoteSTBActivity.class);
        else if (remote.getCategoryName().equalsIgnoreCase("project"))
            intent = new Intent(this, RemoteSTBActivity.class);
        else if (remote.getCategoryName().equalsIgnoreCase("stb"))
            intent = new Intent(this, RemoteSTBActivity.class);
        else if (remote.getCategoryName().equalsIgnoreCase("dvd"))
            intent = new Intent(this, RemoteSTBActivity.class);
        else if (remote.getCategoryName().equalsIgnoreCase("CAMERA"))
            intent = new Intent(this, RemoteCAMERActivity.class);
        else if (remote.getCategoryName().equalsIgnoreCase("av"))
            intent = new Intent(this, RemoteSTBActivity.class);
        else if (remote.getCategoryName().equalsIgnoreCase("fan") || remote.getCategoryName().equalsIgnoreCase("wifidevice"))
            intent = new Intent(this, RemoteCAMERActivity.class);

        if (intent != null) {
            // The category is sent three times, under "id", "categoryname" and "tofrom".
            intent.putExtra("index", remote.getIndex());
            intent.putExtra("id", remote.getCategoryName());
            intent.putExtra("name", remote.getName());
            intent.putExtra("file", remote.getFileName());
            intent.putExtra("imagename", remote.getImageName());
            intent.putExtra("categoryname", remote.getCategoryName());
            intent.putExtra("tofrom", remote.getCategoryName());
            startActivity(intent);
        }
    }

    /**
     * Inner, non-static task, so its callbacks can reach the activity's fields and methods.
     * onPreExecute and onPostExecute run on the main thread, and doInBackground runs on a worker
     * thread, so file deletion does not block the UI.
     */
    public class DeleteAllTask extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;

        protected Void doInBackground(Void... voids) {
            String folderPath = new ContextWrapper(getApplicationContext()).getFilesDir().getAbsolutePath() + "/Favourites" + "/";
            File file = new File(folderPath);
            if (!file.exists()) {
                file.mkdir();
            }
            File[] listFiles = file.listFiles();
            // File.delete reports failure by returning false rather than throwing, so a file that
            // cannot be removed stays and appears again after the reload.
            for (int i = 0; i < listFiles.length; i++) {
                listFiles[i].delete();

            }
            return null;
        }

        protected void onPreExecute() {
            super.onPreExecute();

            // setCancelable(false) keeps the user from dismissing the dialog while files are still
            // being deleted.
            progressDialog = new ProgressDialog(SaveRemoteActivity.this);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        protected void onPostExecute(Void voidR) {
            super.onPostExecute(voidR);

            // isShowing guards dismiss, so it is called only on a dialog still on screen.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // Rescans the folder, so the list shows exactly what remains on disk; the block below
            // applies the same visibility rule to the reloaded list.
            loadSavedRemotes();
            if (savedRemotes.size() != 0) {
                yesRemoteLayout.setVisibility(View.VISIBLE);
                deleteAllButton.setEnabled(true);
                deleteAllButton.setAlpha(1.0f);
                noRemoteLayout.setVisibility(View.GONE);
            }
            else {
                deleteAllButton.setAlpha(0.5f);
                deleteAllButton.setEnabled(false);
                yesRemoteLayout.setVisibility(View.GONE);
                noRemoteLayout.setVisibility(View.VISIBLE);
            }
            Toast.makeText(SaveRemoteActivity.this, "All Remote Deleted Successfully", Toast.LENGTH_SHORT).show();

        }
    }
}
