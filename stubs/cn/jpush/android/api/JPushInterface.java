package cn.jpush.android.api;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Plain stand-in of the JPush push service. It delivers no pushes; the registration id is 16 hex
 * digits built from the device's ANDROID_ID and model, so one device always reports the same id.
 */
public class JPushInterface {

    public static String getRegistrationID(Context context) {
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)
                + Build.MODEL;
        return String.format("%08x%08x", device.hashCode(), new StringBuilder(device).reverse().toString().hashCode());
    }
}
