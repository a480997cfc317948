/* Stand-in for the Myo armband SDK's Quaternion: an orientation and its Euler angles in radians. */
package com.thalmic.myo;

/**
 * Unlike the SDK class, this stub lacks its x(), y(), z() and w() accessors.
 */
public class Quaternion {

    private final double x;
    private final double y;
    private final double z;
    private final double w;

    public Quaternion(double x, double y, double z, double w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }

    public static double roll(Quaternion q) {
        return Math.atan2(2 * (q.w * q.x + q.y * q.z), 1 - 2 * (q.x * q.x + q.y * q.y));
    }

    public static double pitch(Quaternion q) {
        return Math.asin(Math.max(-1, Math.min(1, 2 * (q.w * q.y - q.z * q.x))));
    }

    public static double yaw(Quaternion q) {
        return Math.atan2(2 * (q.w * q.z + q.x * q.y), 1 - 2 * (q.y * q.y + q.z * q.z));
    }
}
