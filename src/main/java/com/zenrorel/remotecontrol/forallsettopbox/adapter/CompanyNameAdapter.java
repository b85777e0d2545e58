/*
 * Lists company names for the selected remote type and, on a tap, opens LetsStartActivity with the
 * type id, image name, code file name and company name. Before navigating it tries the Facebook
 * interstitial first; if none is loaded it falls back to launchWithAd, which tries AdMob and
 * otherwise navigates straight away. The intent is built before any ad shows, and whichever ad
 * callback ends the flow starts it. setCompanies replaces the data and toggles the list view and
 * empty view, both held as statics in SelectCompanyActivity.
 */
package com.zenrorel.remotecontrol.forallsettopbox.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.zenrorel.remotecontrol.forallsettopbox.MainApplication;
import com.zenrorel.remotecontrol.forallsettopbox.R;
import com.zenrorel.remotecontrol.forallsettopbox.activity.LetsStartActivity;
import com.zenrorel.remotecontrol.forallsettopbox.activity.SelectCompanyActivity;
import com.zenrorel.remotecontrol.forallsettopbox.util.AppHelper;

import java.util.ArrayList;

public class CompanyNameAdapter extends RecyclerView.Adapter<CompanyNameAdapter.CompanyViewHolder> {

    Activity activity;
    ArrayList<String> companies;

    /**
     * Works for any activity; the focused view is preferred so that the token belongs to the
     * window that holds the keyboard.
     */
    public static void hideKeyboard(Activity ctx) {
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = ctx.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(ctx);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public CompanyNameAdapter(Activity activity, ArrayList<String> companies) {
        this.activity = activity;
        this.companies = companies;
    }

    @Override
    public CompanyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // No parent is passed, so layout parameters declared on the row's root in XML are not
        // applied.
        View view = LayoutInflater.from(activity).inflate(R.layout.company_name_item, null);

        return new CompanyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CompanyViewHolder holder, final int position) {

        holder.nameView.setText(companies.get(position));
        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The keyboard is closed first because an input may still hold focus when the next
                // screen or an ad opens.
                hideKeyboard(activity);

                final Intent intent = new Intent(activity, LetsStartActivity.class);
                // The id and image name are read from static fields of SelectCompanyActivity at
                // click time, so they reflect the type selected when the user taps.
                intent.putExtra("id", SelectCompanyActivity.selectedId);
                intent.putExtra("imagename", SelectCompanyActivity.imageName);

                // The filename extra names the code file of the selected type, e.g. "objects.txt" for tv.
                intent.putExtra("filename", AppHelper.getCodeFileName(SelectCompanyActivity.selectedId));

                intent.putExtra("name", companies.get(position));

                // showFacebookAd shows a loaded ad and returns true; a listener holding the intent
                // is then attached through a new load config and a load starts. That listener
                // navigates on dismissal and passes to launchWithAd on error.
                if (MainApplication.getInstance().showFacebookAd()) {

                    com.facebook.ads.InterstitialAdListener fbListener = new com.facebook.ads.InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {

                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            activity.startActivity(intent);
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // After a Facebook error the flow moves on to AdMob, so the user still
                            // reaches the next screen, either after an AdMob ad or directly.
                            launchWithAd(intent);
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
                    InterstitialAd.InterstitialLoadAdConfig loadAdConfig = MainApplication.getInstance().facebookInterstitial.buildLoadAdConfig().withAdListener(fbListener).build();
                    MainApplication.getInstance().facebookInterstitial.loadAd(loadAdConfig);
                } else {
                    launchWithAd(intent);
                }


            }
        });

    }

    /**
     * Shows the AdMob interstitial if one is ready and otherwise starts the activity at once; the
     * full-screen callback is attached after show has been called.
     */
    private void launchWithAd(Intent intent) {
        if (!MainApplication.getInstance().showAdMobAd(activity)) {
            activity.startActivity(intent);
        } else {
            MainApplication.getInstance().adMobInterstitial.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                            // The user still navigates when the ad cannot be displayed; the shared
                            // ad field is left unchanged here.
                            activity.startActivity(intent);
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            Log.d("MMM", "The ad was dismissed.");
                            // Clearing the shared ad and request before reloading keeps the
                            // dismissed ad from being shown again while the new one loads.
                            MainApplication.getInstance().adMobInterstitial = null;
                            MainApplication.getInstance().adRequest = null;
                            MainApplication.getInstance().loadAdMobAd();
                            activity.startActivity(intent);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                        }
                    });
        }
    }

    @Override
    public int getItemCount() {
        return companies.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public class CompanyViewHolder extends RecyclerView.ViewHolder {


        TextView nameView;

        LinearLayout rowLayout;

        public CompanyViewHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.id_remotename);
            rowLayout = itemView.findViewById(R.id.mainlout);
        }
    }

    /**
     * Copies the given list into a new ArrayList, so later changes to the caller's list don't
     * reach the adapter; an empty list hides remoteList and shows noDataView, and both static
     * views must be set before this runs.
     */
    public void setCompanies(ArrayList<String> list) {
        companies = new ArrayList<>();
        companies.addAll(list);
        notifyDataSetChanged();

        if (companies.size() > 0) {
            SelectCompanyActivity.remoteList.setVisibility(View.VISIBLE);
            SelectCompanyActivity.noDataView.setVisibility(View.GONE);
        } else {
            SelectCompanyActivity.remoteList.setVisibility(View.GONE);
            SelectCompanyActivity.noDataView.setVisibility(View.VISIBLE);
        }
    }
}
