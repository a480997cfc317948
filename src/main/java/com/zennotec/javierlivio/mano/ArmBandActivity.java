/*
 * Connects to a Myo armband and shows its state, pose, arm and orientation on screen. onCreate
 * stops at once without Bluetooth LE; otherwise it configures the Hub singleton, asks it to attach
 * a fixed MAC address and records any device that is already connected. A device listener is
 * created and registered in onResume and removed in onPause and onDestroy, and the Hub is shut
 * down only when the activity is finishing. All status text goes through setArmBandMovement, which
 * also looks up the two text views on first use. mMyoDevice is shared by setup, onConnect and the
 * ping button.
 */
package com.zennotec.javierlivio.mano;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.thalmic.myo.AbstractDeviceListener;
import com.thalmic.myo.Arm;
import com.thalmic.myo.DeviceListener;
import com.thalmic.myo.Hub;
import com.thalmic.myo.Myo;
import com.thalmic.myo.Pose;
import com.thalmic.myo.Quaternion;
import com.thalmic.myo.XDirection;
import com.thalmic.myo.scanner.ScanActivity;

import java.util.ArrayList;

public class ArmBandActivity extends AppCompatActivity {

    /**
     * Stays null until the first setArmBandMovement call; onCreate makes that call before onResume
     * registers the listener that writes to this view.
     */
    private TextView motionTextView = null;
    private Context context;
    /**
     * Assigned together with motionTextView in setArmBandMovement, and only written by the lock
     * and unlock callbacks.
     */
    private TextView mLockStateView = null;
    private DeviceListener mListener;
    /**
     * The single address passed to the Hub both at startup and on each scan button press.
     */
    private final String MYO_MAC_ADDRESS = "00:00:5E:00:53:01";
    /**
     * Set either from the Hub's connected devices at startup or by onConnect; the ping button does
     * nothing while it is null.
     */
    private Myo mMyoDevice = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arm_band);

        // check if bluetooth is available or not
        if(getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE) == false) {
            CommonLib.showToaster(this,getString(R.string.ble_not_supported));
            // Without Bluetooth LE the activity closes before any Hub setup.
            finish();
        }
        else {
            context = this;
            // Besides showing "Scanning", this first call fills in both text view references used
            // by the listener callbacks.
            setArmBandMovement("Scanning");
            setMyoHubInstance();
        }
    }

    private void setMyoHubInstance() {
        try {
                // Here you are calling Hub.getInstance to get the Hub singleton
                if (Hub.getInstance() != null) {

                    // Specify a locking policy for the Hub.
                    Hub.getInstance().setLockingPolicy(Hub.LockingPolicy.NONE);

                    // Turns off usage data reporting only when it is currently on.
                    if (Hub.getInstance().isSendingUsageData())
                        Hub.getInstance().setSendUsageData(false);

                    // Then, we tell the Hub to begin communicating with Myo devices.
                    if (!Hub.getInstance().init(this)) {
                        // If init fails, the activity shows the message and closes before any
                        // attach is attempted.
                        CommonLib.showToaster(this, "Could not initialize the Myo Hub");
                        finish();
                    } else {
                        //Discover attached devices
                        Hub.getInstance().setMyoAttachAllowance(1);
                        // The attach allowance of one set just before limits the Hub to a single
                        // armband, the one at this address.
                        Hub.getInstance().attachByMacAddress(MYO_MAC_ADDRESS);
                        // Read right after the attach request, this list usually reflects only
                        // devices already connected at that moment.
                        ArrayList<Myo> myos = Hub.getInstance().getConnectedDevices();

                        // Attaching is asynchronous, so the armband may connect only later; onConnect
                        // then saves it for the ping button.
                        if (myos.size() <= 0)
                            setArmBandMovement("Unknown");
                        else {
                            // save device connected as a global variable
                            mMyoDevice = myos.get(0);
                            // Shows the device name in the status text when a device is already
                            // connected.
                            setArmBandMovement(myos.get(0).getName());
                        }
                    }
                }
        }
        catch (Exception ex) {
            // Any failure during Hub setup is only shown as a toast, and the activity stays open.
            CommonLib.showToaster(this,ex.getMessage());
        }
    }

    /**
     * Builds a new listener on every call; mListener always holds the latest one, so the
     * removeListener calls in onPause and onDestroy remove the instance that was added.
     */
    private void createAndAddListener() {
        // now create a listener
        mListener = new AbstractDeviceListener() {
            @Override
            public void onConnect(Myo myo, long timestamp) {
                // Recording the device here is what enables the ping button when the attach
                // completes after startup.
                mMyoDevice = myo;
                motionTextView.setTextColor(Color.CYAN);
                CommonLib.showToaster(ArmBandActivity.this,"Myo Connected!");
                setArmBandMovement("Ready");
            }
            @Override
            public void onDisconnect(Myo myo, long timestamp) {
                motionTextView.setTextColor(Color.RED);
                CommonLib.showToaster(ArmBandActivity.this,"Myo Disconnected!");
                setArmBandMovement("Disconnected");
            }


            @Override
            public void onArmSync(Myo myo, long timestamp, Arm arm, XDirection xDirection) {
                // Takes the arm from the device rather than from the callback's arm argument.
                String arm_string = myo.getArm() == Arm.LEFT ? "arm_left" : "arm_right";
                motionTextView.setText(arm_string);
            }

            @Override
            public void onArmUnsync(Myo myo, long timestamp) {
                // Placeholder text while the arm is not known.
                motionTextView.setText("????");
            }

            @Override
            public void onUnlock(Myo myo, long timestamp) {
                mLockStateView.setText("unlocked");
            }

            @Override
            public void onLock(Myo myo, long timestamp) {
                mLockStateView.setText("locked");
            }

            @Override
            public void onOrientationData(Myo myo, long timestamp, Quaternion rotation) {
                // Calculate Euler angles (roll, pitch, and yaw) from the quaternion.
                float roll = (float) Math.toDegrees(Quaternion.roll(rotation));
                // Math.toDegrees implies the Quaternion helpers return radians, so for example a
                // pitch of π/2 becomes 90.
                float pitch = (float) Math.toDegrees(Quaternion.pitch(rotation));
                float yaw = (float) Math.toDegrees(Quaternion.yaw(rotation));

                // Adjust roll and pitch for the orientation of the Myo on the arm.
                if (myo.getXDirection() == XDirection.TOWARD_ELBOW) {
                    // When the armband is worn with its x axis toward the elbow, roll and pitch
                    // are mirrored, so for example a roll of 30 becomes -30.
                    roll *= -1;
                    pitch *= -1;
                }
                // Next, we apply a rotation to the text view using the roll, pitch, and yaw.
                motionTextView.setRotation(roll);
                // Pitch tilts the text about its horizontal axis and yaw turns it about its
                // vertical axis, so the label follows the arm in 3D.
                motionTextView.setRotationX(pitch);
                motionTextView.setRotationY(yaw);
            }

            @Override
            public void onPose(Myo myo, long timestamp, Pose pose) {
                // show pose name based on enum
                switch (pose){
                    // Each pose is shown by its name, and a pose not listed leaves the text
                    // unchanged.
                    case REST: setArmBandMovement("REST");
                        break;
                    case FIST: setArmBandMovement("FIST");
                        break;
                    case WAVE_IN:setArmBandMovement("WAVE_IN");
                        break;
                    case WAVE_OUT: setArmBandMovement("WAVE_OUT");
                        break;
                    case FINGERS_SPREAD: setArmBandMovement("FINGERS_SPREAD");
                        break;
                    case DOUBLE_TAP: setArmBandMovement("DOUBLE_TAP");
                        break;
                    case UNKNOWN: setArmBandMovement("UNKNOWN");
                        break;
                }
            }
        };
        // register this listener
        Hub.getInstance().addListener(mListener);
    }

    @Override
    protected void onDestroy() {
        // The listener is always removed, but the Hub is shut down only when the activity is
        // really finishing, not when it is destroyed to be recreated.
        super.onDestroy();
        // unregister this listener
        Hub.getInstance().removeListener(mListener);
        // finalize Myo hub instance
        if (isFinishing()) {
            // The Activity is finishing, so shutdown the Hub. This will disconnect from the Myo.
            Hub.getInstance().shutdown();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration happens on every resume and is undone in onPause, so at most one listener
        // from this activity is attached while it is in the foreground.
        createAndAddListener();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // unregister this listener
        Hub.getInstance().removeListener(mListener);
    }

    public void clickOnBackButton(View view) {
        // Starts the therapist home screen as a new activity without closing this one.
        Intent i = new Intent(this,TherapistHomeActivity.class);
        startActivity(i);
    }

    public void clickOnScanButton(View view) {
        // Shows "Scanning" and repeats the attach request before opening the Myo library's scanner
        // screen.
        setArmBandMovement("Scanning");
        Hub.getInstance().attachByMacAddress(MYO_MAC_ADDRESS);

        // display mac scanner window
        Intent intent = new Intent(context, ScanActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, an existing scanner instance is reused instead of a new
        // one being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("keep", true);
        context.startActivity(intent);
    }

    public void clickOnPingButton(View view) {
            // Sends one short vibration to the recorded device and does nothing if no device is
            // recorded yet.
            if (mMyoDevice != null) {
                mMyoDevice.vibrate(Myo.VibrationType.SHORT);
            }
    }

    /**
     * Every status update goes through here, so the first caller also resolves both view
     * references.
     */
    private void setArmBandMovement(String motion) {
        if (motionTextView == null) {
            motionTextView = findViewById(R.id.motionTextView);
            mLockStateView = findViewById(R.id.lock_state);
        }
        motionTextView.setText(motion);
    }
}
