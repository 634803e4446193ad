/*
 * Stores a Station through BaseSPUtil under DEFAULT_CITY_KEY and reads it back with a separate
 * BaseSPUtil instance. Because writer and reader are different instances, the values must pass
 * through the stored preferences. The test then checks that storing null makes a later read return
 * null.
 */
package com.mitavia.baselibrary.util.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.mitavia.busbaselibrary.database.sharedpreferences.BusSPUtil;
import com.mitavia.busbaselibrary.net.bean.routestation.Station;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseSPUtilTest {

    @Test
    public void objectRoundTripsThroughPreferencesAndNullRemovesIt() {
        Station station = new Station();
        station.setStaNO(7);
        station.setStaName("火车站");
        station.setStaLat(30.25);
        // BusSPUtil's instance keeps the first test application's preferences: this test writes its own
        new BaseSPUtil(RuntimeEnvironment.getApplication()).putObject(BusSPUtil.DEFAULT_CITY_KEY, station);

        BaseSPUtil reader = new BaseSPUtil(RuntimeEnvironment.getApplication());
        Station read = reader.getObject(BusSPUtil.DEFAULT_CITY_KEY, Station.class);
        assertEquals(7, read.getStaNO());
        assertEquals("火车站", read.getStaName());
        // A delta of 0 is enough here because 30.25 (30 plus one quarter) is exactly representable
        // as a double.
        assertEquals(30.25, read.getStaLat(), 0);

        // After putting null, getObject returns null for this key.
        reader.putObject(BusSPUtil.DEFAULT_CITY_KEY, null);
        assertNull(reader.getObject(BusSPUtil.DEFAULT_CITY_KEY, Station.class));
    }
}
