package com.weltania.xiakexing.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands actions over to system apps.
 */
public class SystemIntentUtil {

    /**
     * Opens the dialer with the number filled in; the user places the call.
     */
    public static void gotoTel(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
