package com.alibaba.sdk.android.oss.common.auth;

/**
 * Stand-in for the OSS SDK's credential source (no registry serves the SDK): the key pair the
 * client names in its requests.
 */
public interface OSSCredentialProvider {
    String getAccessKeyId();
}
