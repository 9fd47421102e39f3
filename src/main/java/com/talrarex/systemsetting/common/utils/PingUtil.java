/*
 * Measures latency by running the ping binary as a child process and parsing its summary line. Any
 * failure, no reply or a missing summary gives -1, and the process is always destroyed.
 */
package com.talrarex.systemsetting.common.utils;

import android.net.Uri;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Round-trip time to a server, measured with the system's ping command.
 */
public class PingUtil {
    private static final String TAG = "PingUtil";

    /**
     * Pings the host of the address ("http://ota.example.com/x" or "ota.example.com") four times
     * and returns the average RTT in whole ms, or -1 when no reply came.
     */
    public static int getAvgRTT(String address) {
        // Adding a scheme to a bare host lets Uri find the host, and any path or port is dropped:
        // ota.example.com/x gives ota.example.com.
        String host = Uri.parse(address.contains("://") ? address : "http://" + address).getHost();
        Process process = null;
        try {
            // Four echoes with a 10 second deadline bound the call, which blocks the calling
            // thread until ping ends or the summary line is read.
            process = Runtime.getRuntime().exec(new String[]{"ping", "-c", "4", "-w", "10", host});
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                // e.g. "rtt min/avg/max/mdev = 20.1/25.3/30.2/3.1 ms"
                if (line.contains("min/avg/max")) {
                    // Takes the text after =, then the second slash field: for 20.1/25.3/30.2/3.1
                    // ms it reads 25.3 and truncates it to 25.
                    return (int) Float.parseFloat(line.split("=")[1].trim().split("/")[1]);
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "getAvgRTT: " + e.getMessage());
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return -1;
    }
}
