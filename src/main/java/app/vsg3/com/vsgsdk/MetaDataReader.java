package app.vsg3.com.vsgsdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class MetaDataReader {

    /**
     * The value as text whatever its type (a numeric android:value is an Integer), or null.
     */
    public static String getString(Context context, String key) {
        Object value = metaData(context).get(key);
        return value == null ? null : String.valueOf(value);
    }

    /**
     * The value as a number, or -1 when it is missing or not a number.
     */
    public static int getInt(Context context, String key) {
        try {
            return Integer.parseInt(String.valueOf(getString(context, key)).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static Bundle metaData(Context context) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            return metaData == null ? Bundle.EMPTY : metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return Bundle.EMPTY;
        }
    }
}
