package norretra.wifi.link.util;

import android.net.TrafficStats;
import android.os.SystemClock;

/**
 * Upload and download speeds in KB/s, {up, down}, over the time since the previous call of the
 * same kind; the first call gives zeros. Wi-Fi traffic is the total less the mobile traffic.
 */
public class NetSpeed {

    /** Time, sent bytes and received bytes at the previous call. */
    private final long[] wifi = new long[3];
    /**
     * Kept apart from wifi so that each kind of call measures from its own previous call.
     */
    private final long[] mobile = new long[3];

    public long[] getWifiNetSpeed() {
        return speed(TrafficStats.getTotalTxBytes() - TrafficStats.getMobileTxBytes(),
                TrafficStats.getTotalRxBytes() - TrafficStats.getMobileRxBytes(), wifi);
    }

    public long[] getMobileNetSpeed() {
        return speed(TrafficStats.getMobileTxBytes(), TrafficStats.getMobileRxBytes(), mobile);
    }

    private static long[] speed(long tx, long rx, long[] last) {
        long now = SystemClock.elapsedRealtime();
        long ms = now - last[0];
        // last[0] of 0 means there was no previous call. ms <= 0 guards the division when two
        // calls fall in the same millisecond.
        long[] speed = last[0] == 0 || ms <= 0 ? new long[]{0, 0}
                : new long[]{(tx - last[1]) * 1000 / 1024 / ms, (rx - last[2]) * 1000 / 1024 / ms};
        last[0] = now;
        last[1] = tx;
        last[2] = rx;
        return speed;
    }
}
