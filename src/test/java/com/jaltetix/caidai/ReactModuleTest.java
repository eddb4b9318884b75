/*
 * Takes ToastByAndroid and the two icon view managers from MyReactPackage. Each is used with a
 * React context built by AppTestCase, with or without a current activity. String answers are
 * captured synchronously from the module's callback. The tests check the values sent to JS, that
 * ptid stays the same across calls, the splash calls and the myIcon prop.
 */
package com.jaltetix.caidai;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JavaModuleWrapper;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ModuleHolder;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.jaltetix.caidai.react.MyReactNativeModule;
import com.jaltetix.caidai.react.MyReactPackage;
import com.jaltetix.caidai.util.PathUtils;
import com.ta.utdid2.device.UTDevice;

import org.junit.Test;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.UUID;
import java.util.function.BiConsumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ToastByAndroid and the two image views, taken from MyReactPackage as React takes them. */
public class ReactModuleTest extends AppTestCase {

    private MyReactNativeModule module(ReactApplicationContext context) {
        // get(0) is the module whose methods are called below.
        return (MyReactNativeModule) new MyReactPackage().createNativeModules(context).get(0);
    }

    /** Calls a method of the module that answers one string through its callback, as JS does. */
    private String call(BiConsumer<MyReactNativeModule, Callback> method) {
        // A one-slot array lets the lambda store the answer; the callback is expected to run
        // before accept returns.
        final String[] answer = new String[1];
        // A context with no current activity suffices for these calls.
        method.accept(module(reactContext(null)), args -> answer[0] = (String) args[0]);
        return answer[0];
    }

    @Test
    public void getParasGivesTheAppsValuesQuoted() {
        String json = call(MyReactNativeModule::getParas);
        // The version code is sent as the quoted string "108", not as a number.
        assertTrue(json, json.contains("\"versionCode\":\"108\""));
        JSONObject paras = JSON.parseObject(json);
        assertEquals("com.jaltetix.caidai108", paras.getString("packageName"));
        // utdid must match what the library reports for the app.
        assertEquals(UTDevice.getUtdid(app), paras.getString("utdid"));
        assertEquals("1.0.8", paras.getString("versionName"));
        assertEquals("caidai", paras.getString("appName"));
        assertEquals("official", paras.getString("channel"));
        assertEquals("caidai108", paras.getString("shenheKey"));
    }

    @Test
    public void getDeviceInfoKeepsOnePtid() throws Exception {
        JSONObject first = JSON.parseObject(call(MyReactNativeModule::getDeviceInfo));
        assertEquals(Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID), first.getString("androidid"));
        // buildid starts with "|BOARD_".
        assertTrue(first.getString("buildid").startsWith("|BOARD_"));
        String ptid = first.getString("ptid");
        // Throws unless ptid is a valid UUID.
        UUID.fromString(ptid);
        // The ptid is saved in the file "u" in the UUID folder.
        assertEquals(ptid, new String(Files.readAllBytes(new File(PathUtils.getUUIDPath(app) + "u").toPath())));
        // A second call gives back the saved ptid, not a new one.
        assertEquals(ptid, JSON.parseObject(call(MyReactNativeModule::getDeviceInfo)).getString("ptid"));
    }

    @Test
    public void hideSplashFadesItOut() throws Exception {
        Activity activity = AppStart.launch();
        MyReactNativeModule module = module(reactContext(activity));
        // The splash is showing after launch.
        assertTrue(module.isSplashShow());
        module.hideSplash();
        // Idling one second lets the fade finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(module.isSplashShow());
    }

    /** The bridge calls a sync method through its descriptor's Method and hands the result to JS. */
    @Test
    public void isSplashShowAnswersJsSynchronously() throws Exception {
        AppStart.launch();
        // No native instance is passed; descriptors are built from the module class alone.
        JavaModuleWrapper wrapper = new JavaModuleWrapper(null, MyReactNativeModule.class,
                new ModuleHolder(module(reactContext(null))));
        // name and method are private in MethodDescriptor, so reflection reads them.
        Field name = JavaModuleWrapper.MethodDescriptor.class.getDeclaredField("name");
        Field method = JavaModuleWrapper.MethodDescriptor.class.getDeclaredField("method");
        name.setAccessible(true);
        method.setAccessible(true);
        Object answer = null;
        for (JavaModuleWrapper.MethodDescriptor descriptor : wrapper.getMethodDescriptors()) {
            if ("isSplashShow".equals(name.get(descriptor))) {
                // Invoked with no arguments, as the bridge does for this method.
                answer = ((Method) method.get(descriptor)).invoke(wrapper.getModule());
            }
        }
        // The answer is the boxed Boolean true.
        assertEquals(true, answer);
    }

    @Test
    public void hideSplashWithoutActivityDoesNothing() throws Exception {
        AppStart.launch();
        // No current activity, so hideSplash has no splash to hide.
        MyReactNativeModule module = module(reactContext(null));
        module.hideSplash();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(module.isSplashShow());
    }

    @Test
    public void iconViewsShowTheirImagesOnlyWhenAsked() {
        ReactApplicationContext context = reactContext(null);
        // The expected images follow the order in which createViewManagers lists the managers.
        int[] images = {R.drawable.app_icon, R.drawable.splash_bg};
        int i = 0;
        for (ViewManager manager : new MyReactPackage().createViewManagers(context)) {
            View view = manager.createView(new ThemedReactContext(context, app), null);
            ImageView image = (ImageView) view;
            // myIcon true sets the manager's image.
            manager.updateProperties(view, new ReactStylesDiffMap(JavaOnlyMap.of("myIcon", true)));
            assertEquals(manager.getName(), images[i++], shadowOf(image.getDrawable()).getCreatedFromResId());

            image.setImageResource(android.R.drawable.star_on);
            Object before = image.getDrawable();
            manager.updateProperties(view, new ReactStylesDiffMap(JavaOnlyMap.of("myIcon", false)));
            // myIcon false leaves whatever image is already there.
            assertSame(before, image.getDrawable());
        }
        // Exactly two managers were checked.
        assertEquals(2, i);
    }
}
