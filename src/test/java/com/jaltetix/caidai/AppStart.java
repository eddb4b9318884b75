package com.jaltetix.caidai;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: Robolectric plays the host. It has created the Application named in the
 * manifest; this launches the activity that the package's launch intent names and prints what
 * is on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /** Launches the launcher activity of the app, as the host does. */
    static Activity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        Dialog splash = ShadowDialog.getLatestDialog();
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        System.out.println("activity: " + activity.getClass().getName());
        System.out.println("splash dialog showing: " + (splash != null && splash.isShowing()));
        if (splash != null) {
            for (int id : new int[]{R.id.iv_splash, R.id.iv_icon}) {
                ImageView image = (ImageView) splash.findViewById(id);
                System.out.println(activity.getResources().getResourceEntryName(id) + ": "
                        + activity.getResources().getResourceName(shadowOf(image.getDrawable()).getCreatedFromResId()));
            }
        }
    }
}
