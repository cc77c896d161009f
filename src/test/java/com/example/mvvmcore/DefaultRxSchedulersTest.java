/*
 * Checks that DefaultRxSchedulers' transformer runs the upstream on RxJava's io pool and delivers
 * on the Android main thread. The callable reports the thread it ran on, and the subscriber
 * records that name and whether it is running on the main looper.
 */
package com.example.mvvmcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.example.mvvmcore.network.rx.DefaultRxSchedulers;
import com.example.tiku.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

@RunWith(RobolectricTestRunner.class)
public class DefaultRxSchedulersTest {

    @Test
    public void worksOnIoAndDeliversOnTheMainThread() throws Exception {
        List<String> workThreads = new ArrayList<>();
        List<Boolean> deliveredOnMain = new ArrayList<>();
        Observable.fromCallable(() -> Thread.currentThread().getName())
                .compose(DefaultRxSchedulers.getInstance().<String>schedulerTransformer())
                .subscribe(name -> {
                    workThreads.add(name);
                    deliveredOnMain.add(Looper.myLooper() == Looper.getMainLooper());
                });

        // Delivery goes through the main looper, so the test thread must drain it, which waitUntil
        // does between sleeps.
        TestSupport.waitUntil(() -> !workThreads.isEmpty());

        // RxCachedThreadScheduler is the thread name prefix of Schedulers.io().
        assertTrue(workThreads.get(0).startsWith("RxCachedThreadScheduler"));
        assertEquals(true, deliveredOnMain.get(0));
    }
}
