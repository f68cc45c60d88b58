/*
 * Supplies a current time in milliseconds, preferring an NTP query to a public time server and
 * falling back to the device clock. The value is cached in sTime under the mNetworkTime lock.
 * updateTime refreshes it, getNetworkOrSystemStoredTime returns it (fetching first while it is
 * still 0), and updateNetworkOrSystemTime runs NetworkTimeCallable in an Rx subscription whose
 * success handler stores the result and disposes the subscription. getNetworkTime builds the
 * 48-byte request by hand and reads the reply into an Apache Commons Net NTP message.
 */
package com.samsung.android.visionintelligence.lens.text.visioncloud;

import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.Charset;

import app.scheduler.MainScheduler;

import org.apache.commons.net.ntp.TimeStamp;

import threading.MainThreadScheduler;

public class NetworkTime {

    /**
     * Blocks while the network query runs, up to the receive timeout, then caches and returns the
     * result, or the device clock on failure.
     */
    public static Long updateTimeAsLong() {
        return updateNetworkOrSystemTimeTask();
    }

    public static void logUpdateError(Throwable throwable) {
        logUpdateErrorMessage(throwable);
    }

    public static void storeTime(Long aLong) {
        storeTimeAndDispose(aLong);
    }

    /**
     * Sends one NTP request and returns the server's receive timestamp in Java milliseconds; a
     * socket error, the timeout or an originate mismatch surfaces as IOException.
     */
    private static long getNetworkTime() throws IOException {

        Charset.defaultCharset();
        final String TIME_SERVER = "time-a.nist.gov";

        InetAddress address = InetAddress.getByName(TIME_SERVER);
        DatagramSocket socket = new DatagramSocket();
        try {
        socket.setSoTimeout(RECEIVE_SOCKET_TIMEOUT);

        byte[] buffer = new byte[LYNT_MESSAGE_LENGTH];
        // Starting from zero, the mode step gives 0x03 and the version step gives 0x1B: version 3,
        // client mode.
        buffer[0] = setModeBits(buffer[0]);
        buffer[0] = setVersionBits(buffer[0]);
        DatagramPacket request = new DatagramPacket(buffer, buffer.length);

        request.setPort(123);
        request.setAddress(address);
        request.setPort(123);

        // the response is received into the NTP message's own datagram
        org.apache.commons.net.ntp.NtpV3Impl future = new org.apache.commons.net.ntp.NtpV3Impl();
        DatagramPacket response = future.getDatagramPacket();

        // write the transmit timestamp into the request
        TimeStamp originate = TimeStamp.getCurrentTime();
        long currentTime = originate == null ? 0L : originate.ntpValue();

        // Writes the 64-bit transmit timestamp big-endian into bytes 40 to 47, lowest byte at
        // index 47; the server echoes it as the originate timestamp checked below.
        for (int i = 7; i >= 0; i--) {
            buffer[40 + i] = (byte) (currentTime & 0xFF);
            currentTime >>>= 8;
        }

        socket.send(request);
        socket.receive(response);

        System.currentTimeMillis();
        // A reply that does not echo this request's timestamp is rejected, which updateTime turns
        // into the device-clock fallback.
        if (!originate.equals(future.getOriginateTimeStamp())) {
            throw new IOException("Originate time does not match the request");
        }

        TimeStamp ntpTime = future.getReceiveTimeStamp();
        return ntpTime.getTime();
        } finally {
            socket.close();
        }
    }

    private static Long updateNetworkOrSystemTimeTask() {
        long time = updateTime();
        return time;
    }

    /**
     * Stores the asynchronously fetched time and ends the subscription most recently assigned by
     * updateNetworkOrSystemTime.
     */
    private static void storeTimeAndDispose(Long aLong) {
        synchronized (mNetworkTime) {
            sTime = aLong;
        }
        if (mBackgroundTask != null) {
            mBackgroundTask.dispose();
        }
    }

    private static void logUpdateErrorMessage(Throwable throwable) {
        Log.e(TAG, throwable.getMessage());
    }

    public static void updateNetworkOrSystemTime() {
        mBackgroundTask = Observable
                .fromCallable(new NetworkTimeCallable())
                .subscribeOn(MainThreadScheduler.SCHEDULER)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(item -> storeTime((Long) item), e -> logUpdateError((Throwable) e));
    }

    /**
     * The first call blocks on the network query, because updateTime takes the same reentrant
     * lock; later calls return the cached value.
     */
    public static long getNetworkOrSystemStoredTime() {
        synchronized (mNetworkTime) {
            if (sTime == 0) {
                Log.i(TAG, "getNetworkOrSystemStoredTime() sTime == 0");
                updateTime();
            }
            Log.i(TAG, "getNetworkOrSystemStoredTime() time : " + sTime);
            return sTime;
        }
    }

    /**
     * Network failure falls back to System.currentTimeMillis, so no IOException escapes; the lock
     * keeps readers from seeing a half-finished update.
     */
    private static long updateTime() {
        synchronized (mNetworkTime) {
            try {
                sTime = getNetworkTime();
                Log.i(TAG, "updateTime() getNetworkTime() time : " + sTime);
            } catch (IOException e) {
                sTime = System.currentTimeMillis();
                Log.i(TAG, "updateTime() currentTimeMillis() time : " + sTime);
            }
            return sTime;
        }
    }

    private static Disposable mBackgroundTask;
    /**
     * Zero means no time has been stored yet.
     */
    private static long sTime = 0;
    /**
     * Lock guarding every read and write of sTime in this class.
     */
    private static final Object mNetworkTime = new Object();

    // clears the low three bits and sets the client mode
    private static byte setModeBits(byte value) {
        // Keeps the upper five bits and puts 3 in the low three bits.
        return (byte) (value & 0xF8 | LYNT_MESSAGE_FIXED);
    }

    // clears bits 3-5 and sets the version field
    private static byte setVersionBits(byte value) {
        // Keeps bits 0-2 and 6-7 and puts 3 in bits 3-5.
        return (byte) (value & RESET_OTHER_BITS | LYNT_MODE);
    }

    private static final String TAG = NetworkTime.class.getSimpleName();

    private static final int LYNT_MESSAGE_LENGTH = 48;
    private static final int LYNT_MESSAGE_FIXED = 3;
    private static final int RESET_OTHER_BITS = 0xC7;
    private static final int LYNT_MODE = 0x18;

    /**
     * In milliseconds; a slower reply throws SocketTimeoutException, an IOException.
     */
    private static final int RECEIVE_SOCKET_TIMEOUT = 2000;
}
