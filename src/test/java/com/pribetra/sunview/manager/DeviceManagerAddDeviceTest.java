/*
 * Adds IP devices through the device manager singleton with the same JSON as the add-device page,
 * then calls initDeviceManager again and reads the list back. addDevice answers with a list:
 * element 0 is a status code and element 1 a list of details. The tests read the new device ID at
 * index 1 of those details, and on a repeated address they read the existing device's nickname at
 * index 0.
 */
package com.pribetra.sunview.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.pribetra.sunview.bean.home.DeviceInfos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Adding a device through the app's device manager, as the add-device page does (HomeActivityPre "sdk_addLocalDevice"). */
@RunWith(RobolectricTestRunner.class)
public class DeviceManagerAddDeviceTest {

    /** The JSON the add-device page's handler builds for an IP device. */
    private static String ipDevice(String nickName, String address) {
        // Values are joined in without escaping, so names and addresses passed here must not
        // contain quotes or backslashes.
        return "{\"nickName\":\"" + nickName + "\",\"address\":\"" + address + "\",\"localPort\":30001,"
                + "\"user\":\"admin\",\"password\":\"secret\",\"phoneNum\":\"\",\"netLinkType\":1,\"platformType\":-1,"
                + "\"setAPPPush\":1,\"notShowAlarmInfo\":0}";
    }

    @Test
    public void addedDeviceIsInTheDeviceListTheAppReadsAtStart() {
        DeviceManager manager = DeviceManager.getInstant();
        manager.initDeviceManager();

        List<?> result = manager.addDevice(ipDevice("Garage", "cam.garage.lan"));
        assertEquals(0, result.get(0));
        String id = (String) ((List<?>) result.get(1)).get(1);

        // initDeviceManager runs again before the lookup, as at app start, so the device must come
        // back from that reload rather than from the add call.
        manager.initDeviceManager();
        DeviceInfos device = manager.getDeviceInfoByDeviceID(id);
        assertNotNull(device);
        assertEquals("Garage", device.getNickName());
        assertEquals("cam.garage.lan", device.getAddress());
        assertEquals(30001, device.getLocalPort());
    }

    @Test
    public void addingADeviceAtAKnownAddressReportsItAsAlreadyAdded() {
        DeviceManager manager = DeviceManager.getInstant();
        manager.initDeviceManager();
        manager.addDevice(ipDevice("Porch", "cam.porch.lan"));

        List<?> again = manager.addDevice(ipDevice("Porch 2", "cam.porch.lan"));

        // A second add at the same address answers status 5, and its details name the device
        // already there, not the new nickname.
        assertEquals(5, again.get(0));
        assertEquals("Porch", ((List<?>) again.get(1)).get(0));
        manager.initDeviceManager();
        int atThatAddress = 0;
        for (DeviceInfos device : manager.getDeviceList()) {
            if ("cam.porch.lan".equals(device.getAddress())) {
                atThatAddress++;
            }
        }
        // Exactly one device at the address shows that the repeated add did not create a second
        // entry.
        assertEquals(1, atThatAddress);
    }
}
