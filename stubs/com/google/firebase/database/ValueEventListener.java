// Small working replacement of Firebase Realtime Database (not served by the registries): see README, "Stand-ins".
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
