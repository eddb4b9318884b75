package com.jaltetix.caidai;

import android.app.Activity;

import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.queue.ReactQueueConfiguration;
import com.facebook.soloader.SoLoader;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

/** The app that Robolectric creates from the manifest, and React's context as the bridge makes it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected YdApplication app;

    @Before
    public void oneApplicationPerProcess() throws Exception {
        // A device has one Application per process; Robolectric makes one per test in the same
        // class loader, so the app's static instance is pointed at this test's.
        app = (YdApplication) RuntimeEnvironment.getApplication();
        Field instance = YdApplication.class.getDeclaredField("mYdApplication");
        instance.setAccessible(true);
        instance.set(null, app);
        // React's bridge classes load its native library when first touched; the JVM has none.
        SoLoader.setInTestMode();
    }

    /**
     * React's application context, with the activity it resumed with, if any. The bridge's
     * CatalystInstance is native; views are made without it, so it answers nothing here.
     */
    protected ReactApplicationContext reactContext(Activity current) {
        ReactApplicationContext context = new ReactApplicationContext(app);
        context.initializeWithInstance(answersNothing(CatalystInstance.class));
        if (current != null) {
            context.onHostResume(current);
        }
        return context;
    }

    private static <T> T answersNothing(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> method.getReturnType() == ReactQueueConfiguration.class
                        ? answersNothing(ReactQueueConfiguration.class) : null));
    }
}
