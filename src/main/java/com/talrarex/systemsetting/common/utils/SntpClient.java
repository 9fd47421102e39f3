/*
 * One-shot SNTP client. requestTime sends a 48-byte client packet over UDP, waits up to the
 * timeout for the reply, and stores the server's transmit time plus half the round trip.
 * getNtpTime then returns that value in ms since 1970; it means something only after requestTime
 * returned true, and the instance keeps the last value.
 */
package com.talrarex.systemsetting.common.utils;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * NTP request: requestTime(host, timeoutMs) then getNtpTime(). The platform's SntpClient refuses
 * requestTime(String, int) from API 29 on, so the request is made here. The system property
 * "sntp.server", when set, names the server to ask instead of the given host.
 */
public class SntpClient {
    private static final int NTP_PORT = 123;
    /**
     * Seconds between 1900, where NTP time starts, and 1970.
     */
    private static final long OFFSET_1900_TO_1970 = 2208988800L;

    private long mNtpTime;

    public boolean requestTime(String host, int timeout) {
        DatagramSocket socket = null;
        try {
            socket = new DatagramSocket();
            socket.setSoTimeout(timeout);
            byte[] buffer = new byte[48];
            buffer[0] = 0x1B; // version 3, client mode
            InetAddress address = InetAddress.getByName(System.getProperty("sntp.server", host));
            long requestTime = System.currentTimeMillis();
            socket.send(new DatagramPacket(buffer, buffer.length, address, NTP_PORT));
            // The reply is read into the same buffer, overwriting the request.
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            // Measured with the wall clock, so a clock change during the wait skews it.
            long roundTrip = System.currentTimeMillis() - requestTime;
            // Bytes 40 to 47 of the reply hold the transmit timestamp: whole seconds, then a
            // 32-bit fraction of a second.
            long seconds = readUnsigned32(buffer, 40);
            long fraction = readUnsigned32(buffer, 44);
            // E.g. seconds 2208989800, fraction 0x80000000, roundTrip 40: 1000 * 1000 + 500 + 20 =
            // 1000520 ms.
            mNtpTime = (seconds - OFFSET_1900_TO_1970) * 1000 + fraction * 1000 / 0x100000000L
                    + roundTrip / 2;
            // A zero seconds field marks an unset timestamp and is reported as failure.
            return seconds != 0;
        } catch (Exception e) {
            LogUtils.d("SntpClient", "requestTime " + host + " failed: " + e);
            return false;
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }

    public long getNtpTime() {
        return mNtpTime;
    }

    /**
     * Each byte is masked with 0xFFL so negative bytes do not sign-extend, giving a result from 0
     * to 4294967295.
     */
    private static long readUnsigned32(byte[] buffer, int offset) {
        return ((buffer[offset] & 0xFFL) << 24) | ((buffer[offset + 1] & 0xFFL) << 16)
                | ((buffer[offset + 2] & 0xFFL) << 8) | (buffer[offset + 3] & 0xFFL);
    }
}
