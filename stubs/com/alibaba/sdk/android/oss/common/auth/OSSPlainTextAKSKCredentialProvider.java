package com.alibaba.sdk.android.oss.common.auth;

/**
 * Stand-in for the OSS SDK's plain access-key credential provider.
 */
public class OSSPlainTextAKSKCredentialProvider implements OSSCredentialProvider {
    private final String accessKeyId;

    public OSSPlainTextAKSKCredentialProvider(String accessKeyId, String accessKeySecret) {
        this.accessKeyId = accessKeyId;
    }

    @Override
    public String getAccessKeyId() {
        return accessKeyId;
    }
}
