// Small working replacement of Firebase Realtime Database (not served by the registries): see README, "Stand-ins".
package com.google.firebase.database;

/**
 * The database at the URL of the system property firebase.database.url (for example the backend
 * replacement's http://127.0.0.1:PORT/firebase). Without it every read is cancelled.
 */
public final class FirebaseDatabase {
    public static final String URL_PROPERTY = "firebase.database.url";
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(System.getProperty(URL_PROPERTY), path);
    }
}
