/* Stand-in for the Myo armband SDK's scanner screen: a plain activity, as there is no radio to scan. */
package com.thalmic.myo.scanner;

import android.app.Activity;

public class ScanActivity extends Activity {
}
