/*
 * Checks five runtime permissions (write and read external storage, camera, audio recording, phone
 * state) and asks the given activity to request whichever are missing. checkPermission returns
 * true when nothing is missing or on systems below Android M. It returns false after the request
 * is launched, and the user's answer then arrives in the activity's permission result callback.
 */
package com.alverix.beling.module.chat.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import com.alverix.beling.App;

import java.util.ArrayList;
import java.util.List;

public class Utils {
    /**
     * Request code sent with the permission request so the activity's result callback can
     * recognise this request's answer.
     */
    public static final int REQ_PERMISSION_CODE = 0x100;
    private static final String TAG = "Utils";

    public static boolean checkPermission(Activity activity) {
        // Below API 23 permissions are granted at install time, so the checks are skipped and true
        // is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> pms = new ArrayList<>();
            if (PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(App.getAppContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) pms.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (PackageManager.PERMISSION_GRANTED !=  ActivityCompat.checkSelfPermission(App.getAppContext(), Manifest.permission.CAMERA)) pms.add(Manifest.permission.CAMERA);
            if (PackageManager.PERMISSION_GRANTED !=  ActivityCompat.checkSelfPermission(App.getAppContext(), Manifest.permission.RECORD_AUDIO)) pms.add(Manifest.permission.RECORD_AUDIO);
            if (PackageManager.PERMISSION_GRANTED !=   ActivityCompat.checkSelfPermission(App.getAppContext(), Manifest.permission.READ_PHONE_STATE)) pms.add(Manifest.permission.READ_PHONE_STATE);
            if (PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(App.getAppContext(), Manifest.permission.READ_EXTERNAL_STORAGE)) pms.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (pms.size() != 0){
                // toArray with a one-element array still returns an array sized to the list when
                // several permissions are missing. The request is asynchronous, so false means a
                // request was started, not that anything was denied.
                ActivityCompat.requestPermissions(activity, pms.toArray(new String [1]), REQ_PERMISSION_CODE);
                return false;
            }
        }
        return true;
    }
}
