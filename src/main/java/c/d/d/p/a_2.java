/*
 * Opens a preferences store named after a persistence key and resolves a data-collection flag into
 * d at construction. It checks the stored preference first, then the manifest meta-data, and
 * otherwise defaults to true. The context a and publisher c are only stored here.
 */
package c.d.d.p;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.google.firebase.events.Publisher;

public class a_2 {
    public final Context a;
    public final SharedPreferences b_4;
    public final Publisher c;
    public boolean d;

    public a_2(Context applicationContext, String persistenceKey, Publisher publisher) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 24) {
            if (sdkInt >= 24) {
                // From API 24 the device-protected storage context is used, so these preferences
                // can be read before the user unlocks the device.
                applicationContext = applicationContext.createDeviceProtectedStorageContext();
            } else {
                applicationContext = null;
            }
        }

        a = applicationContext;
        // The file name is a fixed prefix plus persistenceKey, so each key gets its own
        // preferences file.
        b_4 = applicationContext.getSharedPreferences(
                "com.google.firebase.common.prefs:" + persistenceKey,
                Context.MODE_PRIVATE);
        c = publisher;

        // Stays true when neither the preference nor the meta-data sets the key, and also when the
        // package lookup throws NameNotFoundException.
        boolean enabled = true;
        // First, try reading the stored preference.
        if (b_4.contains("firebase_data_collection_default_enabled")) {
            enabled = b_4.getBoolean("firebase_data_collection_default_enabled", true);
        } else {
            // Next, check if it is explicitly enabled or disabled in the manifest meta-data.
            try {
                PackageManager packageManager = applicationContext.getPackageManager();
                if (packageManager != null) {
                    ApplicationInfo applicationInfo =
                            packageManager.getApplicationInfo(applicationContext.getPackageName(), PackageManager.GET_META_DATA);
                    if (applicationInfo != null) {
                        Bundle metaData = applicationInfo.metaData;
                        if (metaData != null
                                && metaData.containsKey("firebase_data_collection_default_enabled")) {
                            // Bundle.getBoolean returns false if the key holds a non-boolean
                            // value.
                            enabled = applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        d = enabled;
    }
}
