/*
 * save turns each RemoteModel into a four-field JSON object and writes the whole array as one
 * string under the caller's key; load parses that string back into new RemoteModel objects. Both
 * work on the private "remote_store" file, so edits to loaded objects reach storage only through
 * another save.
 */
package com.zenrorel.remotecontrol.forallsettopbox.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenrorel.remotecontrol.forallsettopbox.model.RemoteModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Keeps a list of remote types in SharedPreferences as a JSON array, one object per type with its
 * key, name, icon and enabled flag.
 */
public class RemoteDataLoader {

    private static final String PREFS_NAME = "remote_store";

    private SharedPreferences preferences;

    public RemoteDataLoader(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    // Nothing stored under the key, or text that is not a valid list, gives an empty list.
    public ArrayList<RemoteModel> load(String key) {
        ArrayList<RemoteModel> list = new ArrayList<>();
        String text = preferences.getString(key, null);
        if (text == null) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(text);
            for (int i = 0; i < array.length(); i++) {
                // One bad item, including one missing any of the four fields, makes getJSONObject,
                // getString or getBoolean throw, and the catch below drops the whole list, so
                // callers get all items or none.
                JSONObject item = array.getJSONObject(i);
                RemoteModel remoteModel = new RemoteModel();
                remoteModel.setKey(item.getString("key"));
                remoteModel.setName(item.getString("name"));
                remoteModel.setIcon(item.getString("icon"));
                remoteModel.setEnabled(item.getBoolean("enabled"));
                list.add(remoteModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            list.clear();
        }
        return list;
    }

    public void save(String key, ArrayList<RemoteModel> list) {
        JSONArray array = new JSONArray();
        try {
            for (RemoteModel remoteModel : list) {
                JSONObject item = new JSONObject();
                // JSONObject.put leaves a key out when its value is null, so a model with a null
                // key, name or icon makes a later load of this list return an empty list.
                item.put("key", remoteModel.getKey());
                item.put("name", remoteModel.getName());
                item.put("icon", remoteModel.getIcon());
                item.put("enabled", remoteModel.isEnabled());
                array.put(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        preferences.edit().putString(key, array.toString()).apply();
    }
}
