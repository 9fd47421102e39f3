package com.talrarex.systemsetting.common.utils;

/**
 * NTP request: requestTime(host, timeoutMs) then getNtpTime(). The platform's client does the
 * work.
 */
public class SntpClient extends android.net.SntpClient {
}
