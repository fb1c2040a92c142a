/*
 * Network helpers for Android: connectivity checks through ConnectivityManager, an
 * SSLSocketFactory that trusts only a CA certificate bundled in the app's assets, and a 4xx status
 * test. getSocketFactory gets the certificate from loadCertificate and places it in an empty
 * in-memory key store. It then builds trust managers from that store and initialises a TLS context
 * with them. Any failure along that path yields null instead of an exception.
 */
package de.zendetra.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import de.zendetra.Environment;
import de.zendetra.MyGoal;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class Net {

    /**
     * A null context yields false. Otherwise the result is true only when an active network exists
     * and reports itself connected.
     */
    public static boolean isNetworkConnected(final Context context) {
        if (context != null) {
            final ConnectivityManager connManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            final NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isWifiConnected(final Context context) {
        if (context != null) {
            final ConnectivityManager connManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            return connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
        }
        return false;
    }

    public static SSLSocketFactory getSocketFactory() {
        try {
            final KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with a null stream and password creates an empty key store that holds just
            // the single CA entry.
            ks.load(null, null);
            ks.setCertificateEntry("ca", Net.loadCertificate("my-goal.cer"));

            final TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory
                    .getDefaultAlgorithm());
            tmf.init(ks);

            final SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, tmf.getTrustManagers(), null);

            return sslContext.getSocketFactory();

        } catch (final Exception e) {
            // The error is shown as a short toast only when debug display is on. The method then
            // returns null, so callers must handle a null factory.
            if (Environment.isDisplayDebug()) {
                Toast.makeText(MyGoal.getCurrentInstance(),
                        e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        return null;
    }

    private static Certificate loadCertificate(final String c) throws IOException,
            CertificateException {
        final CertificateFactory cf = CertificateFactory.getInstance("X.509");

        // The asset is opened through the current application instance and closed in the finally
        // block once parsing ends.
        final InputStream caInput = new BufferedInputStream(
                MyGoal.getCurrentInstance().getAssets().open(c));

        try {
            return cf.generateCertificate(caInput);
        } finally {
            caInput.close();
        }
    }

    public static boolean is4XX(final int statusCode) {
        // A half-open range check: 404 gives true, while 399 and 500 give false.
        return statusCode >= 400 && statusCode < 500;
    }
}
