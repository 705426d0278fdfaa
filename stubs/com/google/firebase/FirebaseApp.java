/* Stand-in for Firebase's com.google.firebase.FirebaseApp (Firebase is not served here): the app's Firebase
 * instances. None is configured here, so the list is empty (the reader then skips Crashlytics). */
package com.google.firebase;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public class FirebaseApp {
    public static List<FirebaseApp> getApps(Context context) {
        return Collections.emptyList();
    }
}
