/*
 * Drives the armband screen under Robolectric. open() turns on the Bluetooth LE feature, runs the
 * activity's full setup, and advances the looper past the Hub's connect delay so that one armband
 * is connected. Each test then pushes poses, arm syncs, locks and orientations through armband()
 * and reads back the motion text view and its rotations. tearDown destroys the activity and shuts
 * down the instance that Hub.getInstance() returns, which every test reaches the same way.
 * turned() builds a quaternion from known Euler angles so that rotation results can be compared in
 * degrees.
 */
package com.zennotec.javierlivio.mano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.widget.TextView;

import com.thalmic.myo.Arm;
import com.thalmic.myo.Hub;
import com.thalmic.myo.Myo;
import com.thalmic.myo.Pose;
import com.thalmic.myo.Quaternion;
import com.thalmic.myo.XDirection;
import com.thalmic.myo.scanner.ScanActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ArmBandActivityTest {

    private ActivityController<ArmBandActivity> controller;
    private ArmBandActivity screen;
    private TextView motion;

    @After
    public void tearDown() {
        // Every test assigns controller, either in open() or directly, so it is never null here.
        controller.destroy();
        Hub.getInstance().shutdown();
    }

    private void open() {
        // Without this feature the screen toasts and finishes, as
        // withoutBluetoothLeTheScreenCloses shows, so it has to be set before the activity is
        // built.
        shadowOf(Ui.app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        controller = Robolectric.buildActivity(ArmBandActivity.class).setup();
        screen = controller.get();
        motion = screen.findViewById(R.id.motionTextView);
        // Until the connect delay has passed, the motion text still reads "Unknown".
        assertEquals("Unknown", shown());
        // Runs whatever falls due within Hub.CONNECT_MILLIS on the main looper, including the
        // delayed connection that armband() depends on.
        Ui.idleFor(Hub.CONNECT_MILLIS);
    }

    /**
     * Takes the first connected device, so it is only usable after open() has let the connection
     * happen.
     */
    private Myo armband() { return Hub.getInstance().getConnectedDevices().get(0); }

    private String shown() { return motion.getText().toString(); }

    /** The orientation of these Euler angles, in degrees. */
    private static Quaternion turned(double roll, double pitch, double yaw) {
        // Uses the roll-pitch-yaw conversion with half-angle cosines and sines, and the last
        // constructor argument is the scalar term. For example, turned(0, 0, 0) gives every sine 0
        // and every cosine 1, which is (0, 0, 0, 1), the identity.
        double cr = Math.cos(Math.toRadians(roll) / 2), sr = Math.sin(Math.toRadians(roll) / 2);
        double cp = Math.cos(Math.toRadians(pitch) / 2), sp = Math.sin(Math.toRadians(pitch) / 2);
        double cy = Math.cos(Math.toRadians(yaw) / 2), sy = Math.sin(Math.toRadians(yaw) / 2);
        return new Quaternion(sr * cp * cy - cr * sp * sy, cr * sp * cy + sr * cp * sy,
                cr * cp * sy - sr * sp * cy, cr * cp * cy + sr * sp * sy);
    }

    @Test
    public void screenFollowsTheAttachedArmband() {
        open();
        // Once the device connects, the text changes from "Unknown" to "Ready".
        assertEquals("Ready", shown());
        Ui.click(screen, "Ping");
        // Ping writes exactly one entry under the "Myo" log tag.
        assertEquals(1, ShadowLog.getLogsForTag("Myo").size());
        TextView lock = screen.findViewById(R.id.lock_state);

        armband().pose(Pose.FIST);
        assertEquals("FIST", shown());
        armband().syncArm(Arm.LEFT, XDirection.TOWARD_WRIST);
        assertEquals("arm_left", shown());
        armband().unsyncArm();
        // Unsyncing the arm shows "????" instead of clearing the text.
        assertEquals("????", shown());
        armband().lock();
        assertEquals("locked", lock.getText().toString());
        armband().unlock();
        assertEquals("unlocked", lock.getText().toString());
        armband().syncArm(Arm.RIGHT, XDirection.TOWARD_WRIST);
        assertEquals("arm_right", shown());
        // When the armband is synced toward the wrist, the angles pass through unchanged: roll 30
        // becomes the view rotation, pitch 20 becomes rotationX and yaw 10 becomes rotationY.
        armband().orientation(turned(30, 20, 10));
        assertEquals(30, motion.getRotation(), 0.01);
        assertEquals(20, motion.getRotationX(), 0.01);
        assertEquals(10, motion.getRotationY(), 0.01);
        armband().disconnect();
        assertEquals("Disconnected", shown());

        Ui.click(screen, "Scan");
        // Scan opens the library's ScanActivity, and Back returns to the therapist home.
        assertEquals(ScanActivity.class.getName(), Ui.nextClass(screen));
        Ui.click(screen, "Back");
        assertEquals(TherapistHomeActivity.class.getName(), Ui.nextClass(screen));

        // After pause(), the next armband event leaves "Scanning" on screen rather than the pose
        // name "REST".
        controller.pause();
        armband().pose(Pose.REST);
        assertEquals("Scanning", shown());
    }

    @Test
    public void withoutBluetoothLeTheScreenCloses() {
        // Only create() runs and the feature is never granted, so the toast and the finish both
        // happen during creation.
        controller = Robolectric.buildActivity(ArmBandActivity.class).create();
        ArmBandActivity closed = controller.get();
        assertEquals("Bluetooth LE is not supported on this device", ShadowToast.getTextOfLatestToast());
        assertTrue(closed.isFinishing());
        // No armband connects when the screen gives up.
        assertTrue(Hub.getInstance().getConnectedDevices().isEmpty());
    }

    @Test
    public void eachPoseShowsItsName() {
        open();
        // For every Pose constant, the shown text is exactly its name().
        for (Pose pose : Pose.values()) {
            armband().pose(pose);
            assertEquals(pose.name(), shown());
        }
    }

    @Test
    public void armbandTowardTheElbowTurnsRollAndPitchTheOtherWay() {
        open();
        // Toward the elbow, roll and pitch change sign (30 to -30 and 20 to -20) while yaw stays
        // at 10.
        armband().syncArm(Arm.LEFT, XDirection.TOWARD_ELBOW);
        armband().orientation(turned(30, 20, 10));
        assertEquals(-30, motion.getRotation(), 0.01);
        assertEquals(-20, motion.getRotationX(), 0.01);
        assertEquals(10, motion.getRotationY(), 0.01);
    }
}
