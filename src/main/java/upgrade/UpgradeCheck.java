package upgrade;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import util.AppUtils;

/**
 * Asks the app server for the latest version of this app (a plain HTTP GET that honours the JVM's
 * proxy settings); the answer is JSON {"versionCode": n, "versionName": "..."}.
 */
public class UpgradeCheck {
    public static final String URL = "http://appapi.example/watch/index.php?r=api/app/checkUpgrade";
    public static final int TIMEOUT_MS = 10000;

    /** The newer version's name, or null when the installed version is the latest. */
    public static String newerVersion(Context context) throws IOException, PackageManager.NameNotFoundException {
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        String channel = AppUtils.getChannel(context);
        JsonObject latest = JsonParser.parseString(get(URL + "&packageName=" + URLEncoder.encode(info.packageName, "UTF-8")
                + "&channel=" + URLEncoder.encode(channel == null ? "" : channel, "UTF-8"))).getAsJsonObject();
        return latest.get("versionCode").getAsInt() > info.versionCode ? latest.get("versionName").getAsString() : null;
    }

    /** GETs a URL and returns the body; an answer other than 200 is an IOException. */
    public static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }
}
