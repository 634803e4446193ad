package com.mitavia.busquery;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cymelio.passenger.TestServer;
import com.mitavia.busbaselibrary.database.db.DBHelper;
import com.mitavia.busbaselibrary.database.sharedpreferences.BusSPUtil;
import com.mitavia.busbaselibrary.net.constant.BusCommonParams;
import com.mitavia.busbaselibrary.service.LocationService;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServers;

/**
 * Test helper for the bus-query screens: the module keeps its server address, database, settings
 * and last position in statics, which outlive the application Robolectric gives each test.
 */
public final class BusTestSupport {

    private BusTestSupport() {
    }

    /** The stand-in servers, with the module as on a first start (default city, no database open yet). */
    public static StubServers reset() {
        StubServers server = TestServer.start();
        BusCommonParams.BUS_URL = BusCommonParams.BUS_URL_PUBLIC;
        BusCommonParams.BUS_CITY = "";
        BusCommonParams.FILE_URL = server.base();
        clear(DBHelper.class, "instance");
        clear(BusSPUtil.class, "sInstance");
        clear(LocationService.class, "mEntity");
        LocationService.mLocationChangedListener = null;
        return server;
    }

    private static void clear(Class<?> type, String field) {
        try {
            Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The location service, run as the system runs it once a bus screen has started it. */
    public static void runLocationService() {
        Robolectric.buildService(LocationService.class).create().startCommand(0, 1);
    }

    /** The texts of the given view in each laid-out row of a list. */
    public static List<String> rowTexts(RecyclerView list, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }
}
