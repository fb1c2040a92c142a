package de.zendetra.reporting;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import de.zendetra.rest.dto.Trainings;
import de.zendetra.storage.MyTrainingsStorage;

import java.util.Locale;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Wrapper for accessing Android information that is remotely reported.
 */
@Singleton
public class ClientInfoProvider {
    private static final String TAG = ClientInfoProvider.class.getName();

    private static final String REPORTING_PARAMS_FILE = "reporting-params";

    private static final String USER_INFO_FILE = "user-info";

    @Inject Context mContext;

    @Inject MyTrainingsStorage mMyTrainingsStorage;

    /** The cache for the user ID. */
    private static String cachedUserId;

    /**
     * Constructor.
     */
    @Inject
    public ClientInfoProvider() {
        // this initializer is intentionally empty
    }

    /**
     * The number of trainings in "my trainings".
     * @return the trainings count.
     */
    public int getOwnedTrainingsCount() {
        int result = 0;

        final Trainings myTrainings = mMyTrainingsStorage.get();
        if (myTrainings != null && myTrainings.getResult() != null) {
            result = myTrainings.getResult().size();
        }

        return result;
    }

    /**
     * Get a reporting parameter.
     * @param parameterName the parameter name
     * @return the parameter value.
     */
    public String getReportingParam(final String parameterName) {
        final SharedPreferences prefs = mContext.getSharedPreferences(REPORTING_PARAMS_FILE, Context.MODE_PRIVATE);
        return prefs.getString(parameterName, null);
    }

    /**
     * Set a reporting parameter.
     * @param parameterName the name
     * @param value the value.
     */
    public void setReportingParam(final String parameterName, final String value) {
        final SharedPreferences prefs = mContext.getSharedPreferences(REPORTING_PARAMS_FILE, Context.MODE_PRIVATE);
        final SharedPreferences.Editor prefEditor = prefs.edit();
        prefEditor.putString(parameterName, value);
        prefEditor.commit();
    }

    /**
     * Returns the screen resolution.
     *
     * @return the screen resolution in the format &#123;width&#125;x&#123;height&#125;, e.g. "800x1280".
     */
    public String getResolution() {
        final WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

        final DisplayMetrics metrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            windowManager.getDefaultDisplay().getRealMetrics(metrics);
        } else {
            windowManager.getDefaultDisplay().getMetrics(metrics);
        }

        final StringBuilder resolution = new StringBuilder();
        resolution.append(metrics.widthPixels).append("x").append(metrics.heightPixels);

        return resolution.toString();
    }

    /**
     * Returns the version name of the app.
     *
     * @return the version name.
     */
    public String getAppVersionName() {

        final String packageName = mContext.getPackageName();

        try {
            final PackageInfo pInfo = mContext.getPackageManager().getPackageInfo(packageName, 0);
            return pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "Could not determine app version name for " + packageName, e);
        }
        return "unknown";
    }

    /**
     * Returns the current locale of the device.
     * @return Something like "de_DE" is returned.
     */
    public static String getLocale() {
        return Locale.getDefault().toString();
    }

    /**
     * Returns the API level of the OS.
     *
     * @return the API level.
     */
    public static int getApiLevel() {
        return android.os.Build.VERSION.SDK_INT;
    }

    /**
     * Returns the release version of the OS.
     * @return the OS version.
     */
    public static String getOsVersion() {
        return String.valueOf(android.os.Build.VERSION.RELEASE);
    }

    /**
     * Returns the device info.
     *
     * @return a string containing the manufacturer and the product model.
     */
    public static String getDeviceInfo() {

        String prefix = "";
        final boolean productHasManufacturer =
                android.os.Build.MODEL.toLowerCase(Locale.US).contains(
                        android.os.Build.MANUFACTURER.toLowerCase(Locale.US));

        if (!productHasManufacturer) {
            prefix = android.os.Build.MANUFACTURER + " ";
        }

        return prefix + android.os.Build.MODEL;
    }

    /**
     * Returns the version code of the app.
     *
     * @return the version code, 0 otherwise.
     */
    public int getAppVersionCode() {

        final String packageName = mContext.getPackageName();

        try {
            final PackageInfo pInfo = mContext.getPackageManager().getPackageInfo(packageName, 0);
            return pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "Could not determine app version code for " + packageName, e);
        }

        return 0;
    }


    /**
     * Get an anonymous user id, kept in the preferences and in an encrypted meta file on external storage.
     *
     * @return an anonymous user id.
     */
    public String getUserId() {
        if (cachedUserId != null) {
            return cachedUserId;
        } else {
            final SharedPreferences prefs = mContext.getSharedPreferences(USER_INFO_FILE, Context.MODE_PRIVATE);
            String newUserId = prefs.getString("userId", null);

            if (newUserId == null) {

                // step 1: try to load the user ID from meta file
                final MCryptor cryptor = new MCryptor();
                final String metaFileContents = IOUtility.getMetaFileContents();
                if (metaFileContents != null) {
                    final String decryptedContents = cryptor.tryDecrypt(metaFileContents);
                    if (decryptedContents != null && decryptedContents.startsWith("userId=")) {
                        newUserId = decryptedContents.replaceFirst("userId=", "");
                    }
                }

                // step 2: if missing or too short, make a new one.
                if (newUserId == null || newUserId.length() < 16) {
                    final UUID uuid = UUID.randomUUID();
                    final long l = uuid.getMostSignificantBits();
                    newUserId = String.format("%016x", l);

                    // step 3: save it to local meta file
                    IOUtility.setMetaFileContents(cryptor.tryEncrypt("userId=" + newUserId));

                    System.gc();
                }

                // step 4: save it to internal storage
                final SharedPreferences.Editor editor = prefs.edit();
                editor.putString("userId", newUserId);
                editor.commit();
            }

            ClientInfoProvider.cachedUserId = newUserId;

            return ClientInfoProvider.cachedUserId;
        }
    }
}
