/* Stand-in for the Myo armband SDK's XDirection: where the armband's x axis points on the arm. */
package com.thalmic.myo;

public enum XDirection { TOWARD_WRIST, TOWARD_ELBOW }
