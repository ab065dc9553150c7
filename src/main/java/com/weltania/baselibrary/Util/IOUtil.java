package com.weltania.baselibrary.Util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads bundled text (JSON) files.
 */
public class IOUtil {

    /**
     * Reads the whole stream as UTF-8 text and closes it.
     */
    public static String convertStreamToJson(InputStream in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            try {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            // The streams come from the app's own raw resources.
            throw new IllegalStateException(e);
        }
    }
}
