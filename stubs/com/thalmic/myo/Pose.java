/* Stand-in for the Myo armband SDK's Pose: the hand poses an armband reports. */
package com.thalmic.myo;

public enum Pose { REST, FIST, WAVE_IN, WAVE_OUT, FINGERS_SPREAD, DOUBLE_TAP, UNKNOWN }
