/*
 * Initializes the mobile ads SDK with ads muted, then makes entry to MainActivity depend on the
 * write-external-storage permission. If the permission is already granted, it opens MainActivity
 * at once; otherwise it requests it, and the result callback either opens MainActivity or shows a
 * dialog. The dialog asks again when the system says a rationale should be shown and points to the
 * app settings otherwise, and its cancel button goes to ExitAppListener.
 */
package com.jalvelix.statusdownloader;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.MobileAds;

import app.status.AdLoadListener;
import app.status.ExitAppListener;
import app.status.OpenAppSettingsListener;
import app.status.PermissionRequestListener;

public class SplashScreen extends AppCompatActivity {

    /**
     * Request code checked in onRequestPermissionsResult; results for any other code are ignored
     * there.
     */
    public final static int storagePermissionRequest = 0;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MobileAds.initialize(this, AdLoadListener.INSTANCE);
        MobileAds.setAppMuted(true);

        if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, storagePermissionRequest);
        }
        else{
            Intent toMain = new Intent(this, MainActivity.class);
            // If MainActivity is already in the task, CLEAR_TOP closes the activities above it
            // instead of stacking a new one, and the zero transitions make the switch unanimated.
            toMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(toMain);
            overridePendingTransition(0, 0);
        }
    }

    /**
     * Option 1 swaps the message text and sends the positive button to the app settings, while any
     * other value keeps the layout's text and requests the permission again. The layout is
     * inflated against the content view for its layout parameters but not attached, because the
     * dialog takes it as its view.
     */
    public final void showPermissionDialog(int option){
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialog = LayoutInflater.from(this).inflate(R.layout.alert_permission, viewGroup, false);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(dialog);
        int okBtnText;
        DialogInterface.OnClickListener okBtnAction;
        switch (option){
            default:
                okBtnText = R.string.permission_ok_button_first_text;
                okBtnAction = new PermissionRequestListener(this);
                break;
            case 1:
                TextView permissionText = dialog.findViewById(R.id.alert_permission_text);
                permissionText.setText(R.string.permission_request_last_text);
                okBtnText = R.string.permission_ok_button_last_text;
                okBtnAction = new OpenAppSettingsListener(this);
                break;
        }
        alertDialogBuilder.setPositiveButton(okBtnText, okBtnAction);
        alertDialogBuilder.setNegativeButton(R.string.permission_cancel_button_text, new ExitAppListener(this));
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == storagePermissionRequest){
            // An empty result array, which the system delivers when the request is interrupted,
            // counts as a denial here.
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                Intent toMain = new Intent(this, MainActivity.class);
                toMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(toMain);
                overridePendingTransition(0, 0);
            }
            else{
                // From Marshmallow on, a false rationale after a denial means the system will not
                // show the prompt again, so only the settings page can grant the permission; below
                // Marshmallow there is no runtime prompt, and option 1 is used.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    boolean shouldRequestAgain = shouldShowRequestPermissionRationale(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    );
                    if (shouldRequestAgain) {
                        showPermissionDialog(0);
                    }
                    else{
                        showPermissionDialog(1);
                    }
                }
                else{
                    showPermissionDialog(1);
                }
            }
        }
    }
}
