package app.vsg3.com.vsgsdk;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The server sends "data" as Base64 of a JSON text.
 */
public class DataDecoder {
    public static String decode(String data) {
        try {
            return new String(Base64.decode(data, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
