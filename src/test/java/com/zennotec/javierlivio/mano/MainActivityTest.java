/*
 * Covers two decisions of the start screen: whether a stored user type hides the role buttons and
 * goes straight to the PIN screen, and which runtime permissions it requests. Some permissions are
 * granted on the shadow application before setup, so the last recorded request shows which
 * permission was still missing.
 */
package com.zennotec.javierlivio.mano;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void freshInstallShowsBothButtonsAndARegisteredUserGoesToThePinScreen() {
        // With nothing stored in preferences, both role buttons show and nothing is started.
        MainActivity fresh = Robolectric.setupActivity(MainActivity.class);
        assertEquals(View.VISIBLE, fresh.findViewById(R.id.therapistButton).getVisibility());
        assertEquals(View.VISIBLE, fresh.findViewById(R.id.patientButton).getVisibility());
        assertNull(Ui.next(fresh));

        // Types 1 and 2 both hide the buttons and start LogInActivity; each pass overwrites the
        // stored type.
        for (int type = 1; type <= 2; type++) {
            Ui.signIn(type, "A-1", "1234");
            MainActivity registered = Robolectric.setupActivity(MainActivity.class);
            assertEquals(View.GONE, registered.findViewById(R.id.therapistButton).getVisibility());
            assertEquals(View.GONE, registered.findViewById(R.id.patientButton).getVisibility());
            assertEquals(LogInActivity.class.getName(), Ui.nextClass(registered));
        }
    }

    @Test
    public void asksForBluetoothAdminAndToastsOnlyItsResult() {
        // Location is already granted, so the last request is BLUETOOTH_ADMIN under code 1000.
        shadowOf(Ui.app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1000, request.requestCode);
        assertEquals(Manifest.permission.BLUETOOTH_ADMIN, request.requestedPermissions[0]);

        // A granted first result toasts "granted", and an empty result array toasts "denied"
        // rather than failing.
        activity.onRequestPermissionsResult(1000, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Bluetooth permission granted", ShadowToast.getTextOfLatestToast());
        activity.onRequestPermissionsResult(1000, request.requestedPermissions, new int[0]);
        assertEquals("Bluetooth permission denied", ShadowToast.getTextOfLatestToast());
        // The toast record is reset so the null check proves that results for code 1 produce no
        // toast.
        ShadowToast.reset();
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void locationIsAskedWhenNotGranted() {
        // With Bluetooth admin already granted, the last request is for both location permissions
        // under code 1, coarse before fine.
        shadowOf(Ui.app()).grantPermissions(Manifest.permission.BLUETOOTH_ADMIN);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION}, request.requestedPermissions);
    }
}
