// Small working replacement of Firebase Realtime Database (not served by the registries): see README, "Stand-ins".
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
