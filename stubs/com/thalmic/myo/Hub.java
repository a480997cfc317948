/*
 * Stand-in for the Myo armband SDK's Hub. There is no radio: it attaches stand-in armbands by
 * address and hands their events to the registered listeners.
 */
package com.thalmic.myo;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Hub {

    public enum LockingPolicy { NONE, STANDARD }

    private static final Hub instance = new Hub();

    private final ArrayList<Myo> attached = new ArrayList<Myo>();
    final List<DeviceListener> listeners = new CopyOnWriteArrayList<DeviceListener>();
    private boolean sendUsageData = true;
    private int attachAllowance = 0;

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

    public void attachByMacAddress(String macAddress) {
        if (attached.size() < attachAllowance) {
            Myo myo = new Myo(macAddress);
            attached.add(myo);
            myo.connect();
        }
    }

    public ArrayList<Myo> getConnectedDevices() { return new ArrayList<Myo>(attached); }

    public void addListener(DeviceListener listener) { listeners.add(listener); }

    public void removeListener(DeviceListener listener) { listeners.remove(listener); }

    public void shutdown() {
        for (Myo myo : attached) {
            myo.disconnect();
        }
        attached.clear();
    }
}
