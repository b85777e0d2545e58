package com.zenrorel.remotecontrol.forallsettopbox.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

public class AppHelper {

    // Key under which MainActivity stores its list of remote types.
    public static final String STORE_KEY = "remote_list";

    // Position of the remote type tapped last on MainActivity.
    public static int selectedPosition = 0;

    // Set by SaveRemoteActivity when a saved remote is opened; the remote screen reads and clears it.
    public static boolean openedForShortcut = false;

    // When set, launching a remote screen from the pairing screen also finishes the screens behind it.
    public static boolean clearStackOnLaunch = false;

    // Lock flag checked before a screen builds its content; nothing in the app sets it.
    private static boolean locked = false;

    /**
     * Plain display lists. A brand can appear in several arrays, for example Samsung for TV,
     * set-top box and AC.
     */
    public static String[] tvCompanies = {"Sony", "Samsung", "LG", "Panasonic", "Philips", "Toshiba", "Sharp",
            "Hisense", "TCL", "Vizio", "Haier", "Hitachi", "JVC", "Sanyo", "Akai", "Onida", "Videocon",
            "Micromax", "Xiaomi", "OnePlus", "Thomson", "Grundig"};

    public static String[] setTopBoxCompanies = {"Tata Sky", "Dish TV", "Airtel Digital TV", "Videocon d2h",
            "Sun Direct", "Hathway", "Humax", "Sky", "DirecTV", "Dish Network", "Arris", "Technicolor",
            "Pace", "Motorola", "Samsung", "TiVo"};

    public static String[] acCompanies = {"Daikin", "Voltas", "LG", "Samsung", "Hitachi", "Blue Star",
            "Carrier", "Whirlpool", "Panasonic", "Mitsubishi Electric", "Lloyd", "O General", "Godrej",
            "Haier", "Gree", "Midea", "Electrolux", "Hisense", "Toshiba", "Fujitsu"};

    public static String[] cameraCompanies = {"Canon", "Nikon", "Sony", "Pentax", "Olympus", "Fujifilm",
            "Panasonic", "Minolta", "Samsung", "Kodak"};

    public static String[] avReceiverCompanies = {"Yamaha", "Denon", "Onkyo", "Pioneer", "Marantz", "Sony",
            "Harman Kardon", "Philips", "Bose", "JBL"};

    public static String[] projectorCompanies = {"Epson", "Canon", "BenQ", "Optoma", "ViewSonic", "Sony",
            "NEC", "Panasonic", "Acer", "Hitachi", "InFocus", "LG"};

    public static String[] dvdCompanies = {"Philips", "Sony", "LG", "Samsung", "Panasonic", "Toshiba",
            "Pioneer", "Onida", "Videocon", "JVC"};

    public static String[] fanCompanies = {"Havells", "Crompton", "Usha", "Orient", "Bajaj", "Dyson",
            "Honeywell", "Lasko", "Vornado", "Hunter", "Xiaomi", "Atomberg"};

    public static String[] wifiDeviceCompanies = {"Roku", "Apple", "Google", "Amazon", "Xiaomi", "Nvidia",
            "TP-Link", "Netgear", "D-Link", "Tenda"};

    public static boolean hasStoragePermission(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    // The answer arrives in MainActivity.onRequestPermissionsResult with request code 1.
    public static void requestStoragePermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
    }

    public static boolean isLocked() {
        return locked;
    }

    // For an InputFilter: the inserted text without the characters in blocked, or null to keep it as
    // it is. A paste or a composed word loses the same characters as typing them one by one.
    public static CharSequence withoutBlocked(CharSequence source, int start, int end, String blocked) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            // Each character is tested on its own, so blocked lists single characters, not words.
            if (blocked.indexOf(source.charAt(i)) < 0) {
                kept.append(source.charAt(i));
            }
        }
        // With source "a-b", start 0, end 3 and blocked "-", two of the three characters are kept,
        // so "ab" replaces the input.
        return kept.length() == end - start ? null : kept;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, hence the null
        // check.
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void launchScreen(Activity activity, Intent intent, boolean finishCurrent) {
        activity.startActivity(intent);
        // When finishCurrent is false, this screen stays on the back stack.
        if (finishCurrent) {
            activity.finish();
        }
    }

    /**
     * The code file that holds the candidate code sets of a remote type, for example "objects.txt"
     * for "tv". An unknown type gives "".
     */
    public static String getCodeFileName(String id) {
        // Ids compare without regard to case, so "TV" also maps to objects.txt.
        if (id.equalsIgnoreCase("tv")) {
            return "objects.txt";
        } else if (id.equalsIgnoreCase("stb")) {
            return "sounds.txt";
        } else if (id.equalsIgnoreCase("ac")) {
            return "fonts.txt";
        } else if (id.equalsIgnoreCase("camera")) {
            return "controls.txt";
        } else if (id.equalsIgnoreCase("fan")) {
            return "fan.txt";
        } else if (id.equalsIgnoreCase("wifidevice")) {
            return "wifidevice.txt";
        } else if (id.equalsIgnoreCase("av")) {
            return "animations.txt";
        } else if (id.equalsIgnoreCase("project")) {
            return "proj.txt";
        } else if (id.equalsIgnoreCase("dvd")) {
            return "customs.txt";
        }
        return "";
    }

    /**
     * Turns a Pronto hex code "0000 FFFF nOnce nRepeat d1 d2 ..." into "frequency,d1,d2,..." with
     * every duration in carrier cycles. The carrier is 1000000 / (FFFF * 0.241246) Hz, cut to a
     * whole number: 006D gives 38028 and 006C gives 38380.
     */
    public static String prontoToCycles(String pronto) {
        // Splitting on runs of whitespace after trimming means extra spaces or line breaks never
        // produce empty words.
        String[] words = pronto.trim().split("\\s+");
        // Only words[1] feeds the frequency. Fewer than two words throws
        // ArrayIndexOutOfBoundsException, and a non-hex word throws NumberFormatException.
        int frequency = (int) (1000000 / (Integer.parseInt(words[1], 16) * 0.241246));
        StringBuilder cycles = new StringBuilder();
        cycles.append(frequency);
        // Starting at 4 skips the four header words. The counts nOnce and nRepeat are not read, so
        // all bursts are copied in order. "0000 006D 0000 0002 0010 0020" gives "38028,16,32".
        for (int i = 4; i < words.length; i++) {
            cycles.append(",").append(Integer.parseInt(words[i], 16));
        }
        return cycles.toString();
    }

    /**
     * The candidate code sets of remote type `id` from the asset `file`, which holds
     * {"<id>": [ {"0": {...}}, {"1": {...}}, ... ]}.
     */
    public static JSONArray loadRemoteArray(Context context, String file, String id) throws IOException, JSONException {
        // The asset is read whole and closed in finally, even when parsing throws.
        InputStream in = context.getAssets().open(file);
        try {
            // getJSONArray throws JSONException when id is absent or its value is not an array.
            return new JSONObject(readText(in)).getJSONArray(id);
        } finally {
            in.close();
        }
    }

    /**
     * The code set of a saved remote, stored as a JSON object in <filesDir>/Favourites/<file>.
     */
    public static JSONObject loadRemoteJson(Context context, String file) throws IOException, JSONException {
        // file is joined to the Favourites directory as given. A missing file throws
        // FileNotFoundException.
        InputStream in = new FileInputStream(new File(context.getFilesDir().getAbsolutePath() + "/Favourites", file));
        try {
            return new JSONObject(readText(in));
        } finally {
            in.close();
        }
    }

    private static String readText(InputStream in) throws IOException {
        // Decodes as UTF-8 whatever the platform default is.
        Reader reader = new InputStreamReader(in, "UTF-8");
        StringBuilder text = new StringBuilder();
        char[] buffer = new char[4096];
        int count;
        while ((count = reader.read(buffer)) != -1) {
            text.append(buffer, 0, count);
        }
        return text.toString();
    }
}
