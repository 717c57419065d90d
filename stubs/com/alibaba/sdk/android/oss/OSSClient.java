package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for the OSS (object storage) SDK client, which no registry serves: putObject sends the
 * file as HTTP PUT endpoint/bucket/key (the key URL-encoded) over HttpURLConnection, so the JVM
 * proxy setting reaches the log storage stand-in (feedbackstandin.FeedbackStandIn).
 */
public class OSSClient {
    private final String endpoint;
    private final OSSCredentialProvider credentialProvider;

    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider) {
        this.endpoint = endpoint;
        this.credentialProvider = credentialProvider;
    }

    /** Stores the file under the key; throws when the storage does not answer 200. */
    public void putObject(String bucketName, String objectKey, String uploadFilePath) throws IOException {
        byte[] bytes = Files.readAllBytes(Paths.get(uploadFilePath));
        HttpURLConnection connection = (HttpURLConnection) new URL(endpoint + "/" + bucketName + "/"
                + URLEncoder.encode(objectKey, "UTF-8").replace("+", "%20").replace("%2F", "/")).openConnection();
        try {
            connection.setRequestMethod("PUT");
            connection.setRequestProperty("Authorization", "OSS " + credentialProvider.getAccessKeyId());
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(bytes);
            }
            if (connection.getResponseCode() != 200) {
                throw new IOException("put " + objectKey + ": HTTP " + connection.getResponseCode());
            }
        } finally {
            connection.disconnect();
        }
    }
}
