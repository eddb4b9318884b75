/*
 * Extends the React activity delegate to cover the screen with a splash dialog as soon as the
 * React activity is created, and lets JS or the activity remove it later. showSplash builds the
 * dialog from a layout and two meta-data images and keeps it in static fields, so the static
 * hideSplash and isSplashShow can reach it without an instance. hideSplash fades the dialog out
 * and clears those fields; isSplashShow reports whether it is still up.
 */
package com.jaltetix.caidai.react;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.react.ReactActivityDelegate;
import com.jaltetix.caidai.R;
import com.jaltetix.caidai.util.SystemUtil;

import javax.annotation.Nullable;

public class MyReactAcivityDelegate extends ReactActivityDelegate {
    /**
     * Static, so the splash state is shared by every delegate; each showSplash call overwrites
     * these references with its own views.
     */
    private static RelativeLayout mRelativeLayout;
    private static Dialog splashDialog;
    private static ImageView splashImageView;
    private Activity mActivity = null;

    public MyReactAcivityDelegate(Activity activity, @Nullable String mainComponentName) {
        super(activity, mainComponentName);
        mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the base onCreate has set up the React root view, so the dialog sits above
        // it.
        showSplash();
    }


    private void showSplash() {
        mRelativeLayout = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.activity_splash, null, false);
        RelativeLayout.LayoutParams layoutParams =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mRelativeLayout.setLayoutParams(layoutParams);

        splashImageView = mRelativeLayout.findViewById(R.id.iv_splash);

        // Both images are read through SystemUtil.getMetaDataInt and used as drawable resource
        // ids.
        splashImageView.setImageResource(SystemUtil.getMetaDataInt(mActivity, "FLASH_ICON"));
        splashImageView.setScaleType(ImageView.ScaleType.FIT_XY);

        ImageView icon = mRelativeLayout.findViewById(R.id.iv_icon);
        icon.setImageResource(SystemUtil.getMetaDataInt(mActivity, "APP_ICON"));

        // The translucent, title-less theme lets the dialog cover the activity with no frame of
        // its own.
        splashDialog = new Dialog(mActivity, android.R.style.Theme_Translucent_NoTitleBar);

        // Copies the activity's fullscreen flag to the dialog window, so the splash matches the
        // activity's fullscreen state.
        if ((mActivity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN)
            splashDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        splashDialog.setContentView(mRelativeLayout);

        // Not cancelable, so Back cannot close it; only hideSplash removes it.
        splashDialog.setCancelable(false);


        // Showing is skipped for an activity that is already finishing.
        if (mActivity != null && !mActivity.isFinishing()) {
            splashDialog.show();
        }
    }

    /**
     * Fades the splash out over 500 ms on the UI thread, then dismisses it and clears the static
     * references. A finishing activity's splash is dismissed at once, as its windows go with it.
     * Does nothing if the activity is null, or if no splash is showing.
     */
    public static void hideSplash(final Activity activity) {

        if (activity != null && !activity.isFinishing()) {
            // Dialog and view work must run on the UI thread, and the bridge calls this from a
            // native-module thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again inside the Runnable, because the dialog may already have been
                    // hidden between posting and running.
                    if (splashDialog == null || !splashDialog.isShowing()) {
                        return;
                    } else {
                        AlphaAnimation aa = new AlphaAnimation(1.0f, 0.0f);
                        aa.setDuration(500);
                        //得到_splashDialog的View 的根布局 ，并设置了动画
                        ((ViewGroup) splashDialog.getWindow().getDecorView())
                                .getChildAt(0).startAnimation(aa);
                        aa.setAnimationListener(new Animation.AnimationListener() {

                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // Dismissal and clearing wait for the end of the fade, so the
                                // dialog stays visible for the full 500 ms.
                                splashDialog.dismiss();
                                splashDialog = null;
                                splashImageView = null;
                                mRelativeLayout = null;
                            }
                        });

                    }
                }
            });
        } else if (activity != null && splashDialog != null) {
            splashDialog.dismiss();
            splashDialog = null;
            splashImageView = null;
            mRelativeLayout = null;
        }
    }
    /**
     * During the 500 ms fade this still returns true, since the dialog is dismissed only when the
     * fade ends; after that the field is null and it returns false.
     */
    public static boolean isSplashShow(){
        if (splashDialog != null){
            return splashDialog.isShowing();
        }
       return false;
    }
}
