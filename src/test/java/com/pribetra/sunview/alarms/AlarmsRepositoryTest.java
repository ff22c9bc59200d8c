/*
 * Checks how alarms written through ShadowAlarmManager come back out: AlarmsRepository reads them
 * into AlarmsGroup rows on its data source, and AlarmMainLayoutPre builds a day menu from the same
 * records. DeviceManager must be initialised before any alarm is written. The repository's rows
 * are not read back at once, so the first test drains the main looper in a loop until they appear.
 */
package com.pribetra.sunview.alarms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pribetra.sunview.bean.AlarmDateMenu;
import com.pribetra.sunview.manager.DeviceManager;
import com.pribetra.sunview.mvp.presenter.AlarmMainLayoutPre;
import com.pribetra.sunview.stubs.ShadowAlarmManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The alarm records the devices raised, as the alarm tab reads them back from the alarm database. */
@RunWith(RobolectricTestRunner.class)
public class AlarmsRepositoryTest {

    @Test
    public void alarmTabGroupsTheStoredAlarmsByDayNewestFirst() throws Exception {
        DeviceManager.getInstant().initDeviceManager(); // registers the alarm database
        ShadowAlarmManager.deviceAlarm("R1", 1, 1, 1, "2024-05-01 10:00:00");
        ShadowAlarmManager.deviceAlarm("R1", 2, 4, 2, "2024-05-03 08:30:00");
        ShadowAlarmManager.deviceAlarm("R2", 1, 1, 1, "2024-05-03 09:00:00");
        // Clears the repository's filters before reading, so the expected rows do not depend on
        // filter state left elsewhere in the process.
        AlarmsRepository.resetAllFilter();

        AlarmsRepository.readDBDAlarmsData();
        List<AlarmsGroup> groups = null;
        // Up to 400 passes of 50 ms, about 20 seconds in all. Each pass drains the main looper so
        // queued work can deliver its result, and the loop stops once the list is non-empty.
        for (int i = 0; i < 400 && (groups == null || groups.isEmpty()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            groups = AlarmsRepository.INSTANCE.getDataSource().getValue();
        }
        assertNotNull(groups);

        // each day: a header row without an alarm, then that day's alarms, the newest first
        int may3 = header(groups, "2024-05-03");
        // The later day holds two alarms, and R2's is the newer, so R2 sits right after that day's
        // header with R1 next. The earlier day's header then lands at may3 + 3, and its one alarm
        // at may3 + 4.
        assertEquals("R2", groups.get(may3 + 1).getAlarmBean().getDevice_id());
        assertEquals("R1", groups.get(may3 + 2).getAlarmBean().getDevice_id());
        assertEquals(may3 + 3, header(groups, "2024-05-01"));
        assertEquals("R1", groups.get(may3 + 4).getAlarmBean().getDevice_id());
    }

    @Test
    public void dateMenuListsTheDaysThatHaveAlarmsNewestFirst() {
        DeviceManager.getInstant().initDeviceManager();
        ShadowAlarmManager.deviceAlarm("S1", 1, 1, 1, "2024-06-10 10:00:00");
        ShadowAlarmManager.deviceAlarm("S1", 1, 1, 1, "2024-06-12 07:00:00");
        ShadowAlarmManager.deviceAlarm("S2", 1, 1, 1, "2024-06-12 08:00:00");

        ArrayList<AlarmDateMenu> days = new AlarmMainLayoutPre(RuntimeEnvironment.getApplication(), null).initAlarmDateMenu();

        List<String> dates = new ArrayList<>();
        for (AlarmDateMenu day : days) {
            dates.add(day.getAlarmDate());
        }
        assertTrue(dates.contains("2024-06-10"));
        // Two alarms share the later day, yet its first entry must sit exactly one place before
        // the earlier day. So that day is listed once, and listed first.
        assertEquals(dates.indexOf("2024-06-12") + 1, dates.indexOf("2024-06-10"));
    }

    /**
     * A header is a row with no alarm bean whose date string equals the day. A day without such a
     * row fails with the whole list in the message.
     */
    private static int header(List<AlarmsGroup> groups, String day) {
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).getAlarmBean() == null && day.equals(groups.get(i).getDataString())) {
                return i;
            }
        }
        throw new AssertionError("no group for " + day + " in " + groups);
    }
}
