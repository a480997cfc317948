/* Stand-in for the Myo armband SDK's Arm: the arm an armband is synced to. */
package com.thalmic.myo;

public enum Arm { LEFT, RIGHT }
