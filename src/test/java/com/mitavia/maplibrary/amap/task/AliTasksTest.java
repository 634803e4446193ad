/*
 * Checks the AMap-backed location, reverse-geocode and keyword-search tasks that MapUtil hands out
 * for map type 1. Each task answers through a listener on the main looper, which the tests drain
 * with Robolectric's idle calls before asserting. Location and reverse-geocode results also post a
 * sticky City event on EventBus, and later positions follow the "standin.location" system
 * property; tearDown clears both so each test starts from the same state.
 */
package com.mitavia.maplibrary.amap.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.mitavia.maplibrary.base.task.bean.City;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.mitavia.maplibrary.base.task.listener.OnLocationGetListener;
import com.mitavia.maplibrary.base.task.listener.OnPoiGetListener;
import com.mitavia.maplibrary.base.task.listener.OnRegecodeGetListener;
import com.mitavia.maplibrary.base.util.MapUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The AMap tasks the app gets for map type 1, answering from the stand-ins' place file. */
@RunWith(RobolectricTestRunner.class)
public class AliTasksTest {
    /**
     * Application context shared by every task the tests obtain.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // The property and the sticky City event outlive a test unless cleared, which would leak
        // one test's position and city into the next.
        System.clearProperty("standin.location");
        EventBus.getDefault().removeStickyEvent(City.class);
    }

    /** The app's location task, which adds each position it delivers to fixes. */
    private AliLocationTask locationTask(final List<PositionEntity> fixes) {
        // The cast relies on MapUtil returning an AliLocationTask for type 1, as MapUtilTest also
        // asserts.
        AliLocationTask task = (AliLocationTask) MapUtil.getLocationTask(1, context);
        task.setOnLocationGetListener(new OnLocationGetListener() {
            @Override
            public void onLocationGet(PositionEntity entity) {
                fixes.add(entity);
            }
        });
        return task;
    }

    @Test
    public void locationTaskDeliversTheSetPosition() {
        final List<PositionEntity> fixes = new ArrayList<>();
        AliLocationTask task = locationTask(fixes);
        task.startLocate();
        // Draining the main looper lets the first position reach the listener and posts its city
        // as a sticky City event.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("厦门市", fixes.get(0).getCity());
        assertEquals("厦门市", EventBus.getDefault().getStickyEvent(City.class).getName());

        // Setting the property moves later positions; idling six seconds lets the running task
        // deliver more of them before it is stopped.
        System.setProperty("standin.location", "24.4684,118.1167");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        task.stopLocate();
        // Only the newest position is checked, since how many arrive within the six seconds is not
        // fixed.
        PositionEntity last = fixes.get(fixes.size() - 1);
        assertEquals(24.4684, last.latitue, 1e-9);
        assertEquals(118.1167, last.longitude, 1e-9);
        assertEquals("厦门站", last.getAddress());
        assertEquals("350203", last.getAdCode());
    }

    @Test
    public void aFailedFirstFixIsSkippedUntilALocationIsKnown() {
        // A fresh task whose client has no last known location yet, as at a first start where
        // locating fails (e.g. the location permission was refused).
        ReflectionHelpers.setStaticField(AliLocationTask.class, "mLocationTask", null);
        // With the static instance cleared above, locationTask builds a new task rather than
        // reusing one shared with earlier tests.
        final List<PositionEntity> fixes = new ArrayList<>();
        AliLocationTask task = locationTask(fixes);
        // A location whose getErrorCode is nonzero, arriving while none is known yet, is dropped,
        // so the listener hears nothing.
        task.onLocationChanged(new AMapLocation(24.4684, 118.1167) {
            @Override
            public int getErrorCode() {
                return 12;
            }
        });
        assertTrue(fixes.isEmpty());

        // A later start still delivers normally, so the dropped location did not stop the task.
        task.startLocate();
        shadowOf(Looper.getMainLooper()).idle();
        task.stopLocate();
        assertEquals("厦门市", fixes.get(0).getCity());
    }

    @Test
    public void regeocodeGivesThePlaceAtAPoint() {
        final List<PositionEntity> found = new ArrayList<>();
        // getRegeocodeTask is called once to set the listener and once to search; the listener
        // only hears the answer if both calls reach the same task.
        MapUtil.getRegeocodeTask(1, context).setOnRegeocodeGetListener(new OnRegecodeGetListener() {
            @Override
            public void onRegecodeGet(PositionEntity entity) {
                found.add(entity);
            }
        });
        MapUtil.getRegeocodeTask(1, context).search(24.5443, 118.1278);
        shadowOf(Looper.getMainLooper()).idle();
        // The answer carries address, adcode and city code, and the same adcode is posted as a
        // sticky City event.
        assertEquals("厦门高崎国际机场", found.get(0).getAddress());
        assertEquals("350206", found.get(0).getAdCode());
        assertEquals("0592", found.get(0).getCityCode());
        assertEquals("350206", EventBus.getDefault().getStickyEvent(City.class).getAdcode());
    }

    @Test
    public void keywordSearchFindsPlacesOfTheCityOnly() {
        final List<List<PositionEntity>> answers = new ArrayList<>();
        AliPoiSearchTask task = (AliPoiSearchTask) MapUtil.getPoiSearchTask(1, context);
        task.setOnPoiGetListener(new OnPoiGetListener() {
            @Override
            public void onPoiGet(List<PositionEntity> entities) {
                answers.add(entities);
            }
        });
        // Searching a keyword within a city gives one listener call holding two places, each with
        // an address and a snippet.
        task.search("思明南路", "厦门市");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, answers.size());
        assertEquals(2, answers.get(0).size());
        assertEquals("厦门大学思明校区", answers.get(0).get(0).getAddress());
        assertEquals("福建省厦门市思明区思明南路422号", answers.get(0).get(0).getSnippet());

        // A keyword with no match and a keyword searched in another city both produce no listener
        // call, so answers stays at one.
        task.search("不存在的地方", "厦门市");
        task.search("厦门站", "福州市");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, answers.size());
    }
}
