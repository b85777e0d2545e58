package com.zenrorel.remotecontrol.forallsettopbox.data;

import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

/**
 * App-wide values read once from the database node "remote_data": the ad unit ids and the free
 * access flag ("0" means remotes open only after the purchase).
 */
public class RemoteDataStore {

    // Every value under "remote_data", in the order the database gives them.
    public static ArrayList<String> remotes = new ArrayList<>();

    public static String adMobUnitId = "";
    public static String bannerAdUnitId = "";
    public static String nativeAdUnitId = "";
    // Stays "1" until the data says otherwise.
    public static String freeAccessFlag = "1";

    public static void loadData() {
        // A single-value listener reads the node once, so later database changes are not picked
        // up.
        FirebaseDatabase.getInstance().getReference("remote_data").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Cleared first so that calling loadData again does not duplicate entries.
                remotes.clear();
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    String value = child.getValue(String.class);
                    remotes.add(value);
                    // Keys not matched here land only in remotes. A field whose key is absent
                    // keeps its earlier value.
                    if ("adMobUnitId".equals(child.getKey())) {
                        adMobUnitId = value;
                    } else if ("bannerAdUnitId".equals(child.getKey())) {
                        bannerAdUnitId = value;
                    } else if ("nativeAdUnitId".equals(child.getKey())) {
                        nativeAdUnitId = value;
                    } else if ("freeAccessFlag".equals(child.getKey())) {
                        freeAccessFlag = value;
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // On failure every field keeps its default or earlier value.
                Log.e("RemoteDataStore", "Failed to read remote_data.", databaseError.toException());
            }
        });
    }
}
