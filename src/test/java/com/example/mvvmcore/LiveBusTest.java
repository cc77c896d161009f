/*
 * Checks that LiveBus keys its channels by the event's runtime class. A posted SubEvent reaches
 * the SubEvent LiveData but not the one for its superclass Event. Observers use observeForever, so
 * no lifecycle owner is needed.
 */
package com.example.mvvmcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.mvvmcore.mvvm.bus.LiveBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveBusTest {
    static class Event {
    }

    static class SubEvent extends Event {
    }

    @Test
    public void postReachesTheObserversOfItsExactClassOnly() {
        List<Object> events = new ArrayList<>();
        List<Object> subEvents = new ArrayList<>();
        LiveBus.INSTANCE.getLiveData(Event.class).observeForever(events::add);
        LiveBus.INSTANCE.getLiveData(SubEvent.class).observeForever(subEvents::add);

        SubEvent posted = new SubEvent();
        LiveBus.INSTANCE.post(posted);
        // Drains the main looper so any posted delivery has run before the lists are read.
        ShadowLooper.idleMainLooper();

        // The Event observer got nothing, because matching is by exact class rather than by
        // assignability.
        assertTrue(events.isEmpty());
        assertEquals(1, subEvents.size());
        assertEquals(posted, subEvents.get(0));
    }
}
