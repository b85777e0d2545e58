/*
 * Checks RemoteDataStore.loadData against a local JSON database. load() writes a temp file holding
 * a remote_data node, points the Firebase file property at it, calls loadData and idles the main
 * looper so that the read's callback fills the static fields. The single test runs two loads in a
 * row on the same static state. The @After then resets that state so that later tests start from
 * the defaults.
 */
package com.zenrorel.remotecontrol.forallsettopbox;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.database.FirebaseDatabase;
import com.zenrorel.remotecontrol.forallsettopbox.data.RemoteDataStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** RemoteDataStore.loadData: the four values of remote_data, and the free-access default. */
@RunWith(RobolectricTestRunner.class)
public class RemoteDataStoreTest {

    @After
    public void restoreDatabase() {
        // The property and the store's fields are process-wide, so they are cleared back to no
        // file, an empty remotes collection and the "1" flag.
        System.clearProperty(FirebaseDatabase.FILE_PROPERTY);
        RemoteDataStore.remotes.clear();
        RemoteDataStore.freeAccessFlag = "1";
    }

    private static void load(String remoteData) throws Exception {
        File file = File.createTempFile("database", ".json");
        file.deleteOnExit();
        // The argument is wrapped as a node: for example, load("{}") writes {"remote_data": {}}.
        Files.write(file.toPath(), ("{\"remote_data\": " + remoteData + "}").getBytes(StandardCharsets.UTF_8));
        System.setProperty(FirebaseDatabase.FILE_PROPERTY, file.getPath());
        RemoteDataStore.loadData();
        // The database callback runs on the main looper; without idling, the fields would still
        // hold their earlier values when asserted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadDataReadsTheFourValuesAndKeepsFreeAccessWhenAbsent() throws Exception {
        RemoteDataStore.freeAccessFlag = "1";
        // Three keys and no freeAccessFlag: the flag keeps the "1" set just above, and remotes
        // holds only the three values that were read.
        load("{\"adMobUnitId\": \"inter-1\", \"bannerAdUnitId\": \"banner-1\", \"nativeAdUnitId\": \"native-1\"}");
        assertEquals("1", RemoteDataStore.freeAccessFlag);
        assertEquals("inter-1", RemoteDataStore.adMobUnitId);
        assertEquals(3, RemoteDataStore.remotes.size());

        // The second load has all four keys, so every field is overwritten, the flag included, and
        // remotes then holds 4.
        load("{\"adMobUnitId\": \"inter-2\", \"bannerAdUnitId\": \"banner-2\", \"nativeAdUnitId\": \"native-2\", \"freeAccessFlag\": \"0\"}");
        assertEquals("inter-2", RemoteDataStore.adMobUnitId);
        assertEquals("banner-2", RemoteDataStore.bannerAdUnitId);
        assertEquals("native-2", RemoteDataStore.nativeAdUnitId);
        assertEquals("0", RemoteDataStore.freeAccessFlag);
        assertEquals(4, RemoteDataStore.remotes.size());
    }
}
