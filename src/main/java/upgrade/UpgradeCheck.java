package upgrade;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import util.AppUtils;

/**
 * Asks the app server for the latest version of this app (a GET through OkHttp, which honours
 * the JVM's proxy settings); the answer is JSON {"versionCode": n, "versionName": "..."}.
 */
public class UpgradeCheck {
    public static final String URL = "http://appapi.example/watch/index.php?r=api/app/checkUpgrade";

    /** The newer version's name, or null when the installed version is the latest. */
    public static String newerVersion(Context context) throws IOException, PackageManager.NameNotFoundException {
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        String channel = AppUtils.getChannel(context);
        JsonObject latest = JsonParser.parseString(get(URL + "&packageName=" + URLEncoder.encode(info.packageName, "UTF-8")
                + "&channel=" + URLEncoder.encode(channel == null ? "" : channel, "UTF-8"))).getAsJsonObject();
        return latest.get("versionCode").getAsInt() > info.versionCode ? latest.get("versionName").getAsString() : null;
    }

    /** GETs a URL through OkHttp and returns the body; an answer other than 200 is an IOException. */
    public static String get(String url) throws IOException {
        Request request = new Request.Builder().url(url).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (response.code() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + response.code());
            }
            return response.body().string();
        }
    }
}
