// Stand-in for Firebase Realtime Database's com.google.firebase.database.FirebaseDatabase. The
// database is a JSON file: the system property "firebase.database.file" names it, by default
// stubs/database.json under the working directory. The file is read on every listener request, so
// a test can point the property at another file before the app starts.
package com.google.firebase.database;

import java.io.File;

public class FirebaseDatabase {

    public static final String FILE_PROPERTY = "firebase.database.file";
    static final String DEFAULT_FILE = "stubs/database.json";

    private static FirebaseDatabase instance;

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    /**
     * The path is not validated here, unlike Firebase.
     */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }

    static File databaseFile() {
        return new File(System.getProperty(FILE_PROPERTY, DEFAULT_FILE));
    }
}
