// Stand-in for Firebase Realtime Database's com.google.firebase.database.DatabaseReference: a path
// into the JSON tree of the database file (see FirebaseDatabase). Listeners get a snapshot of the
// node at the path, on the main thread; a file that cannot be read is reported to onCancelled.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class DatabaseReference {

    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    // Value listeners stay registered until removeEventListener; a delivery still pending when its
    // listener is removed is dropped.
    private static final Set<ValueEventListener> registered = Collections.synchronizedSet(new HashSet<ValueEventListener>());

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        registered.add(listener);
        // Delivered once; unlike Firebase, later file changes never reach the listener.
        deliver(listener, true);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        deliver(listener, false);
    }

    public void removeEventListener(ValueEventListener listener) {
        registered.remove(listener);
    }

    private void deliver(final ValueEventListener listener, final boolean untilRemoved) {
        DataSnapshot snapshot = null;
        DatabaseError error = null;
        File file = FirebaseDatabase.databaseFile();
        try {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            snapshot = new DataSnapshot(null, new JSONObject(text)).child(path);
        } catch (IOException | JSONException e) {
            error = new DatabaseError("cannot read " + file.getPath() + ": " + e.getMessage(), e);
        }
        final DataSnapshot result = snapshot;
        final DatabaseError failure = error;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (untilRemoved && !registered.contains(listener)) {
                    return;
                }
                if (failure != null) {
                    listener.onCancelled(failure);
                } else {
                    listener.onDataChange(result);
                }
            }
        });
    }
}
