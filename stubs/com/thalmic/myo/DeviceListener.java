/* Stand-in for the Myo armband SDK's DeviceListener: the events a stand-in Myo sends. */
package com.thalmic.myo;

public interface DeviceListener {
    void onConnect(Myo myo, long timestamp);
    void onDisconnect(Myo myo, long timestamp);
    void onArmSync(Myo myo, long timestamp, Arm arm, XDirection xDirection);
    void onArmUnsync(Myo myo, long timestamp);
    void onUnlock(Myo myo, long timestamp);
    void onLock(Myo myo, long timestamp);
    void onOrientationData(Myo myo, long timestamp, Quaternion rotation);
    void onPose(Myo myo, long timestamp, Pose pose);
}
