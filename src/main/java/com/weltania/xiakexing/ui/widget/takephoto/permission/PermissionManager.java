package com.weltania.xiakexing.ui.widget.takephoto.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.weltania.xiakexing.ui.widget.takephoto.app.TakePhoto;
import com.weltania.xiakexing.ui.widget.takephoto.model.InvokeParam;
import com.weltania.xiakexing.ui.widget.takephoto.model.TContextWrap;
import com.weltania.xiakexing.ui.widget.takephoto.model.TExceptionType;
import com.weltania.xiakexing.ui.widget.takephoto.model.TImage;
import com.weltania.xiakexing.ui.widget.takephoto.model.TResult;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions of the TakePhoto calls: the camera calls need the camera, the gallery
 * calls read storage. Missing ones are requested from the screen, whose
 * onRequestPermissionsResult hands the answer back here.
 */
public class PermissionManager {

    private static final int REQUEST_CODE = 0x3100;

    /**
     * GRANTED: the call may run; NOT_NEED: it needs nothing (or the answer was not ours); WAIT:
     * the permissions are being asked for; DENIED: the user refused.
     */
    public enum TPermissionType {
        GRANTED, NOT_NEED, WAIT, DENIED
    }

    /**
     * Checks the permissions the TakePhoto method needs, and asks for the missing ones (WAIT).
     */
    public static TPermissionType checkPermission(TContextWrap contextWrap, Method method) {
        String name = method.getName();
        String[] needed;
        if (name.startsWith("onPickFromCapture")) {
            needed = new String[]{Manifest.permission.CAMERA};
        } else if (name.startsWith("onPick")) {
            needed = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        } else {
            return TPermissionType.NOT_NEED;
        }
        Activity activity = contextWrap.getActivity();
        List<String> missing = new ArrayList<>();
        for (String permission : needed) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return TPermissionType.GRANTED;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), REQUEST_CODE);
        return TPermissionType.WAIT;
    }

    /**
     * Reads the user's answer to a request made by checkPermission.
     */
    public static TPermissionType onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return TPermissionType.NOT_NEED;
        }
        // No results means the request was interrupted: taken as refused.
        if (grantResults.length == 0) {
            return TPermissionType.DENIED;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return TPermissionType.DENIED;
            }
        }
        return TPermissionType.GRANTED;
    }

    /**
     * Makes the call that waited for the permissions again once they are granted; on a refusal
     * tells the user and reports the failure to the listener.
     */
    public static void handlePermissionsResult(Activity activity, TPermissionType type, InvokeParam invokeParam,
                                               TakePhoto.TakeResultListener listener) {
        if (invokeParam == null) {
            return;
        }
        if (type == TPermissionType.GRANTED) {
            try {
                invokeParam.getMethod().invoke(invokeParam.getProxy(), invokeParam.getArgs());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } else if (type == TPermissionType.DENIED) {
            String msg = TExceptionType.TYPE_NO_PERMISSION.getStringValue();
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            listener.takeFail(TResult.of(new ArrayList<TImage>()), msg);
        }
    }
}
