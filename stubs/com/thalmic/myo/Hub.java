/*
 * Stand-in for the Myo armband SDK's Hub. There is no radio: it attaches stand-in armbands by
 * address and hands their events to the registered listeners. As over a radio, attaching is
 * asynchronous: the armband connects CONNECT_MILLIS later, on the main thread.
 */
package com.thalmic.myo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Hub {

    public enum LockingPolicy { NONE, STANDARD }

    public static final long CONNECT_MILLIS = 1000;

    private static final Hub instance = new Hub();

    private final ArrayList<Myo> attached = new ArrayList<Myo>();
    final List<DeviceListener> listeners = new CopyOnWriteArrayList<DeviceListener>();
    private boolean sendUsageData = true;
    private int attachAllowance = 0;
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    public static Hub getInstance() { return instance; }

    /**
     * A stand-in armband locks and unlocks only when it sends those events, so every policy acts
     * as NONE.
     */
    public void setLockingPolicy(LockingPolicy policy) { }

    public boolean isSendingUsageData() { return sendUsageData; }

    public void setSendUsageData(boolean send) { sendUsageData = send; }

    public boolean init(Context context) { return true; }

    public void setMyoAttachAllowance(int allowance) { attachAllowance = allowance; }

    public void attachByMacAddress(final String macAddress) {
        mainThread.postDelayed(() -> {
            if (attached.size() < attachAllowance) {
                Myo myo = new Myo(macAddress);
                attached.add(myo);
                myo.connect();
            }
        }, CONNECT_MILLIS);
    }

    public ArrayList<Myo> getConnectedDevices() { return new ArrayList<Myo>(attached); }

    public void addListener(DeviceListener listener) { listeners.add(listener); }

    public void removeListener(DeviceListener listener) { listeners.remove(listener); }

    public void shutdown() {
        mainThread.removeCallbacksAndMessages(null);
        for (Myo myo : attached) {
            myo.disconnect();
        }
        attached.clear();
    }
}
