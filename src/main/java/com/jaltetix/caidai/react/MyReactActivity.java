/*
 * Hosts the React Native app component caidai, with a delegate that shows the splash. Pause,
 * resume, destroy and Back go to the shared React instance manager from the application's React
 * host, and pause and resume are also reported to Umeng analytics. It also answers a WebView's
 * file-upload callbacks with the camera: a caller stores the callbacks, then calls openCamara,
 * which saves the output Uri, asks for CAMERA where needed and starts the capture. The permission
 * and activity results then deliver the Uri, or null, to whichever callback is set, and clear it.
 */
package com.jaltetix.caidai.react;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.webkit.ValueCallback;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.umeng.analytics.MobclickAgent;
import com.jaltetix.caidai.YdApplication;
import com.jaltetix.caidai.comm.BundleKey;
import com.jaltetix.caidai.manager.CommManager;
import com.jaltetix.caidai.util.MiscUtil;

public class MyReactActivity extends ReactActivity {
    /**
     * Output location of the current capture; set by openCamara and read again after a permission
     * grant and when the capture returns.
     */
    private Uri mCamaraUri = null;
    /**
     * mUploadMessage takes one Uri and mUploadMessages an array; each one that is set is answered
     * once, with the result or null, and then set to null.
     */
    private ValueCallback<Uri> mUploadMessage = null;
    private ValueCallback<Uri[]> mUploadMessages = null;
    /**
     * Remembers whether the last openCamara asked for video, so a capture started after a
     * permission grant uses the same intent type.
     */
    private boolean mIsVideo = false;
    private MyReactAcivityDelegate mMyReactAcivityDelegate;
    /**
     * Holds the most recently created instance, set in onCreate and cleared when it is destroyed.
     */
    public static MyReactActivity StMyReactActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StMyReactActivity = this;
    }


    @Override
    protected void onPause(){
        super.onPause();
        // Each forward to the instance manager is guarded by a null check; without a manager the
        // event only reaches the base class.
        if ( YdApplication.getInstance().getReactNativeHost().getReactInstanceManager() != null) {
            YdApplication.getInstance().getReactNativeHost().getReactInstanceManager().onHostPause(this);
        }
        // Pairs with MobclickAgent.onResume, so Umeng can measure how long the activity is in
        // front.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if ( YdApplication.getInstance().getReactNativeHost().getReactInstanceManager() != null) {
            YdApplication.getInstance().getReactNativeHost().getReactInstanceManager().onHostResume(this, this);
        }
        MobclickAgent.onResume(this);
    }

    @Override
    protected String getMainComponentName() {
        return "caidai";
    }

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        // Kept in a field so onDestroy can reach the delegate; the base class calls this factory
        // itself.
        mMyReactAcivityDelegate = new MyReactAcivityDelegate(this, getMainComponentName());
        return mMyReactAcivityDelegate;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When the activity is finishing, hideSplash dismisses the splash at once instead of
        // fading it.
        mMyReactAcivityDelegate.hideSplash(this);
        // Cleared only if the field still points here, so a newer instance created before this one
        // is destroyed stays published.
        if (StMyReactActivity == this) {
            StMyReactActivity = null;
        }
        if (YdApplication.getInstance().getReactNativeHost().getReactInstanceManager() != null) {
            YdApplication.getInstance().getReactNativeHost().getReactInstanceManager().onHostDestroy(this);
        }
    }

    @Override
    public void onBackPressed() {
        // With an instance manager, Back goes to React first, and React hands it back to the
        // default handling if JS does not consume it.
        if (YdApplication.getInstance().getReactNativeHost().getReactInstanceManager() != null){
            YdApplication.getInstance().getReactNativeHost().getReactInstanceManager().onBackPressed();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // RQ_WEBVIEW_CAMARA is the CAMERA request made by openCamara, and its capture keeps
        // openCamara's video flag; RQ_WEBVIEW_WRITE reruns openCamara with the video flag from its
        // last call.
        switch (requestCode) {
            case BundleKey.RQ_WEBVIEW_CAMARA:
                // An empty grantResults means the request was interrupted, and it is treated like
                // a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Uri uri = getCamaraUri();
                    // The Uri was saved by openCamara before it asked for the permission.
                    if (uri != null) {
                        startActivityForResult(mIsVideo ? CommManager.makeVideoIntent(uri) : CommManager.makeCamaraIntent(uri), BundleKey.RQ_ON_CAMARA_OK);
                    }
                } else {
                    // Any denial answers the pending callbacks with null, so a WebView chooser
                    // waiting on them gets a reply.
                    MiscUtil.toastShortShow(this, "请务必开启相应权限享受我们提供的服务");
                    if (mUploadMessages != null) {
                        mUploadMessages.onReceiveValue(null);
                        mUploadMessages = null;
                    }
                    if (mUploadMessage != null) {
                        mUploadMessage.onReceiveValue(null);
                        mUploadMessage = null;
                    }
                }
                break;
            case BundleKey.RQ_WEBVIEW_WRITE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Reruns the full openCamara flow: it makes a new output Uri and checks CAMERA
                    // again, which may lead to a second request under RQ_WEBVIEW_CAMARA.
                    openCamara(mIsVideo);
                } else {
                    MiscUtil.toastShortShow(this, "请务必开启相应权限享受我们提供的服务");
                    if (mUploadMessages != null) {
                        mUploadMessages.onReceiveValue(null);
                        mUploadMessages = null;
                    }
                    if (mUploadMessage != null) {
                        mUploadMessage.onReceiveValue(null);
                        mUploadMessage = null;
                    }
                }
                break;
            default:
                // Other codes go to the base class, which passes them on to React's permission
                // handling.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent intent) {
        // RQ_ON_CAMARA_OK is the capture request code started by openCamara and by the permission handler.
        if (requestCode == BundleKey.RQ_ON_CAMARA_OK) {
            // On success the result is the saved output Uri, not the returned intent, because the
            // capture wrote to that Uri; the array callback gets it in a one-element array.
            if (resultCode == Activity.RESULT_OK) {
                Uri result = getCamaraUri();
                if (mUploadMessages != null) {
                    Uri[] results = new Uri[1];
                    results[0] = result;
                    mUploadMessages.onReceiveValue(results);
                }
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(result);
                }
            } else {
                if (mUploadMessages != null) {
                    mUploadMessages.onReceiveValue(null);
                }
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                }
            }
            // Both callbacks are cleared whatever the outcome, so each chooser request is answered
            // only once.
            mUploadMessages = null;
            mUploadMessage = null;
        }

        // All request codes, including RQ_ON_CAMARA_OK, still reach the base class so React receives them.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    public void setCamaraUri(Uri uri) {
        mCamaraUri = uri;
    }

    public Uri getCamaraUri() {
        return mCamaraUri;
    }

    public ValueCallback<Uri> getUploadMessage() {
        return mUploadMessage;
    }

    /**
     * Callers set the callback before openCamara; the result handlers answer it and clear it.
     */
    public void setUploadMessage(ValueCallback<Uri> mUploadMessage) {
        this.mUploadMessage = mUploadMessage;
    }

    public ValueCallback<Uri[]> getUploadMessages() {
        return mUploadMessages;
    }

    public void setUploadMessages(ValueCallback<Uri[]> mUploadMessages) {
        this.mUploadMessages = mUploadMessages;
    }

    /**
     * Example: openCamara(true) sets mIsVideo to true and stores a new Uri; on API 23 and up
     * without CAMERA it returns after the request, and onRequestPermissionsResult later builds the
     * video intent from the stored Uri and flag.
     */
    public void openCamara(boolean isVideo) {
        mIsVideo = isVideo;
        Uri uri = CommManager.makeCamaraUri(this);
        setCamaraUri(uri);
        Intent intent;

        if (isVideo){
            intent = CommManager.makeVideoIntent(uri);
        } else {
            intent = CommManager.makeCamaraIntent(uri);
        }

        // Runtime permissions exist only from API 23 (M); on older versions CAMERA is granted at
        // install, so the capture starts directly.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA}, BundleKey.RQ_WEBVIEW_CAMARA);
                // The built intent is dropped here; the permission handler rebuilds it from the
                // saved Uri and mIsVideo.
                return;
            } else {
                startActivityForResult(intent, BundleKey.RQ_ON_CAMARA_OK);
            }
        } else {
            startActivityForResult(intent, BundleKey.RQ_ON_CAMARA_OK);
        }
    }

}
