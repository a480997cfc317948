/*
 * Stand-in for the Myo armband SDK's Myo, one armband attached by the stand-in Hub. Its public
 * event methods send what a real armband would send to the hub's listeners.
 */
package com.thalmic.myo;

import android.util.Log;

public class Myo {

    public enum VibrationType { SHORT, MEDIUM, LONG }

    private interface Event { void sendTo(DeviceListener listener, long timestamp); }

    private final String macAddress;
    private Arm arm = null;
    private XDirection xDirection = null;

    Myo(String macAddress) { this.macAddress = macAddress; }

    public String getName() { return macAddress; }

    public Arm getArm() { return arm; }

    public XDirection getXDirection() { return xDirection; }

    /** There is no motor, so the buzz is logged. */
    public void vibrate(VibrationType type) { Log.i("Myo", macAddress + " vibrates " + type); }

    public void connect() { send((l, t) -> l.onConnect(this, t)); }

    public void disconnect() { send((l, t) -> l.onDisconnect(this, t)); }

    public void syncArm(Arm arm, XDirection xDirection) {
        this.arm = arm;
        this.xDirection = xDirection;
        send((l, t) -> l.onArmSync(this, t, arm, xDirection));
    }

    public void unsyncArm() {
        arm = null;
        xDirection = null;
        send((l, t) -> l.onArmUnsync(this, t));
    }

    public void lock() { send((l, t) -> l.onLock(this, t)); }

    public void unlock() { send((l, t) -> l.onUnlock(this, t)); }

    public void pose(Pose pose) { send((l, t) -> l.onPose(this, t, pose)); }

    public void orientation(Quaternion rotation) { send((l, t) -> l.onOrientationData(this, t, rotation)); }

    private void send(Event event) {
        long timestamp = System.currentTimeMillis();
        for (DeviceListener listener : Hub.getInstance().listeners) {
            event.sendTo(listener, timestamp);
        }
    }
}
