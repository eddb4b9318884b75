/*
 * Checks the launched app end to end on the Application that AppTestCase points the static
 * instance at. Launch must register MyReactActivity statically, build a host with eight packages
 * and show an undismissable splash. Activity lifecycle steps move the ReactInstanceManager's
 * state. The account store must round-trip values, parse the stored user and broadcast the close
 * action.
 */
package com.jaltetix.caidai;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.common.LifecycleState;
import com.jaltetix.MyWebView.RNWebViewPackage;
import com.jaltetix.caidai.comm.Constant;
import com.jaltetix.caidai.entity.UserEntity;
import com.jaltetix.caidai.react.MyReactActivity;
import com.jaltetix.caidai.react.MyReactPackage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppTest extends AppTestCase {

    @Test
    public void startsWithReactHostAndSplash() throws Exception {
        MyReactActivity activity = (MyReactActivity) AppStart.launch();
        // Launch registers the activity in the static field that RNWebViewPackage's chooser reads.
        assertEquals(activity, MyReactActivity.StMyReactActivity);

        // getPackages is protected on ReactNativeHost, so it is reached by reflection; packages
        // are compared by simple class name.
        Method getPackages = ReactNativeHost.class.getDeclaredMethod("getPackages");
        getPackages.setAccessible(true);
        List<String> packages = new ArrayList<>();
        for (Object reactPackage : (List<?>) getPackages.invoke(app.getReactNativeHost())) {
            packages.add(reactPackage.getClass().getSimpleName());
        }
        // Exactly eight packages, two of which must be the app's own.
        assertEquals(8, packages.size());
        assertTrue(packages.contains(MyReactPackage.class.getSimpleName()));
        assertTrue(packages.contains(RNWebViewPackage.class.getSimpleName()));

        Dialog splash = ShadowDialog.getLatestDialog();
        assertTrue(splash.isShowing());
        ImageView background = (ImageView) splash.findViewById(R.id.iv_splash);
        assertEquals(R.drawable.splash_bg, shadowOf(background.getDrawable()).getCreatedFromResId());
        assertEquals(ImageView.ScaleType.FIT_XY, background.getScaleType());
        ImageView icon = (ImageView) splash.findViewById(R.id.iv_icon);
        assertEquals(R.drawable.app_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // A back press on the splash leaves it showing, so the user cannot dismiss it that way.
        splash.onBackPressed();
        assertTrue(splash.isShowing());
    }

    @Test
    public void lifecycleAndBackGoToTheInstanceManager() throws Exception {
        ActivityController<MyReactActivity> controller =
                Robolectric.buildActivity(MyReactActivity.class).setup();
        ReactInstanceManager manager = app.getReactNativeHost().getReactInstanceManager();
        // setup() runs create, start and resume, which the activity forwards to the manager.
        assertEquals(LifecycleState.RESUMED, manager.getLifecycleState());
        controller.pause();
        // Pausing moves the manager back to BEFORE_RESUME.
        assertEquals(LifecycleState.BEFORE_RESUME, manager.getLifecycleState());
        controller.resume();
        // Without a JS context the manager hands back to the activity's default handling.
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        // Destroy takes the manager back to BEFORE_CREATE.
        assertEquals(LifecycleState.BEFORE_CREATE, manager.getLifecycleState());
    }

    @Test
    public void accountStore() {
        assertNull(app.getUserEntity());
        // A missing string key gives "" rather than null.
        assertEquals("", app.getAccountData("missing"));
        // A missing boolean key gives the default passed in.
        assertTrue(app.getAccountData("flag", true));

        app.setAccountData("flag", false);
        // JSON stored under ACCOUNT_USER is what getUserEntity parses.
        app.setAccountData(Constant.ACCOUNT_USER, "{\"userid\":42,\"sign\":\"s1\"}");
        assertFalse(app.getAccountData("flag", true));
        UserEntity user = app.getUserEntity();
        assertEquals(42, user.userid);
        assertEquals("s1", user.sign);
        assertEquals("official", app.getChannel());

        app.closeApp();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Only the last broadcast is checked, since earlier ones may have been sent by other code.
        assertEquals(Constant.ACTION_CLOSE_APP, sent.get(sent.size() - 1).getAction());
    }
}
