/*
 * Each test resets the bus module's statics through BusTestSupport, sets the city to 厦门市 and takes
 * the DBHelper singleton for this test's application; teardown resets them again. The insert
 * helper builds a BusHistory tagged with the current city and stores it. Its createTime grows with
 * every insert, so newer rows carry later times.
 */
package com.mitavia.busbaselibrary.database.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mitavia.busbaselibrary.database.db.bean.BusHistory;
import com.mitavia.busbaselibrary.net.bean.routelist.Route;
import com.mitavia.busbaselibrary.net.bean.transfer.Station;
import com.mitavia.busbaselibrary.net.constant.BusCommonParams;
import com.mitavia.busquery.BusTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules history and follows rest on: what counts as the same record, per kind and city. */
@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {
    /**
     * Taken after reset has cleared the singleton, so it is bound to this test's application.
     */
    private DBHelper db;

    @Before
    public void setUp() {
        BusTestSupport.reset();
        // Rows are stored with this city, and queries filter on it, as the switch to 泉州 below
        // shows.
        BusCommonParams.BUS_CITY = "厦门市";
        db = DBHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        BusTestSupport.reset();
    }

    private static Route route(int type, String name, String rid, int upDown) {
        Route route = new Route();
        route.setType(type);
        route.setName(name);
        route.setRid(rid);
        route.setUpDown(upDown);
        return route;
    }

    private static Station station(String name) {
        Station station = new Station();
        station.setType(1);
        station.setName(name);
        return station;
    }

    private void insert(int type, int dataType, Route route, Station start, Station end) {
        BusHistory history = new BusHistory();
        history.setType(type);
        history.setDataType(dataType);
        history.setRoute(route);
        history.setStartStation(start);
        history.setEndStation(end);
        history.setCity(BusCommonParams.BUS_CITY);
        // The seconds digit is the current number of history rows, which orders the inserts in
        // time; from 10 rows on, the string grows an extra digit.
        history.setCreateTime("2024-05-20 01:00:0" + db.queryAllHistory().size());
        db.insertHistory(history);
    }

    @Test
    public void aFollowedRouteIsThatDirectionAndHistoryIsKeptApartPerCity() {
        insert(1, 1, route(0, "1路", "1", 0), null, null);
        // The first argument of isExitRoute is matched against the record's dataType: the record
        // inserted with 1 is found with 1 and not with 0.
        assertTrue(db.isExitRoute(1, route(0, "1路", "1", 0)));
        // The same route in the other direction (upDown 1) is a different record.
        assertFalse(db.isExitRoute(1, route(0, "1路", "1", 1)));
        assertFalse(db.isExitRoute(0, route(0, "1路", "1", 0)));

        insert(1, 0, route(0, "1路", "1", 0), null, null);
        insert(1, 0, route(1, "莲坂", null, 0), null, null);
        insert(2, 0, null, station("白鹭洲"), station("厦门大学"));
        // Newest first: the transfer row has the largest createTime and so comes at index 0. The
        // count of 3 leaves out the dataType 1 record.
        assertEquals("白鹭洲", db.queryAllHistory().get(0).getStartStation().getName());
        assertEquals(3, db.queryAllHistory().size());
        assertTrue(db.isExitTransfer(0, station("白鹭洲"), station("厦门大学")));
        // Start and end are matched in order, so the reversed trip is not found.
        assertFalse(db.isExitTransfer(0, station("厦门大学"), station("白鹭洲")));

        // the station search clears stations and places only; the other city sees none of it
        db.deleteAllRouteStationAddress();
        // The route row of type 0 survives deleteAllRouteStationAddress.
        assertEquals(1, db.queryRouteByType(0).size());
        BusCommonParams.BUS_CITY = "泉州";
        assertEquals(0, db.queryAllHistory().size());
        // The city is switched back before the next steps, which rely on it.
        BusCommonParams.BUS_CITY = "厦门市";

        // clearing the history keeps the follows
        db.deleteAll();
        assertEquals(0, db.queryAllHistory().size());
        // deleteRoute with dataType 1 removes the follow that deleteAll left in place.
        db.deleteRoute(route(0, "1路", "1", 0), 1);
        assertFalse(db.isExitRoute(1, route(0, "1路", "1", 0)));
    }
}
