/*
 * Drives the page's file chooser through the real RNWebViewPackage view manager, with the launched
 * MyReactActivity as the static instance. Every value the chooser callback receives is appended to
 * answers, so a test can count answers as well as read them. When CAMERA is granted beforehand,
 * capture starts at once with request code 16448. Otherwise permission is requested first under
 * 16422 and capture follows the grant. A finished capture answers with the output Uri; a cancelled
 * capture or a denial answers null. In every case the activity's stored callback is cleared.
 */
package com.jaltetix.caidai;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.jaltetix.MyWebView.RNWebViewPackage;
import com.jaltetix.caidai.react.MyReactActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The web page's file chooser, answered by MyReactActivity's camera capture. */
public class CameraChooserTest extends AppTestCase {

    /**
     * Set in launch() before each test, so each test gets a freshly launched activity.
     */
    private MyReactActivity activity;
    /**
     * One entry per callback call, null included, so a double answer would show up in its size.
     */
    private final List<Uri[]> answers = new ArrayList<>();

    @Before
    public void launch() throws Exception {
        activity = (MyReactActivity) AppStart.launch();
    }

    private void choose(String acceptType) {
        // The React context is resumed with the activity, as it is when the page is on screen.
        ReactApplicationContext context = reactContext(activity);
        // get(0) is the package's only manager; createView runs its createViewInstance.
        WebView webView = (WebView) new RNWebViewPackage().createViewManagers(context).get(0)
                .createView(new ThemedReactContext(context, activity), null);
        // The shadow gives back the chrome client installed in createViewInstance.
        WebChromeClient client = shadowOf(webView).getWebChromeClient();
        ValueCallback<Uri[]> callback = answers::add;
        // Of these params only getAcceptTypes is read by the client; one type joins to itself.
        client.onShowFileChooser(webView, callback, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{acceptType}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        });
    }

    private ShadowActivity.IntentForResult grantedCapture(String acceptType) {
        // Granting first makes the chooser start capture directly, with no permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        choose(acceptType);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // 16448 is the request code every capture here is expected to use.
        assertEquals(16448, started.requestCode);
        return started;
    }

    @Test
    public void captureHandsItsUriToTheChooser() {
        ShadowActivity.IntentForResult started = grantedCapture("image/*");
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        Uri uri = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The authority is the package name from ReactModuleTest, com.jaltetix.caidai108, followed
        // by ".provider".
        assertEquals("com.jaltetix.caidai108.provider", uri.getAuthority());

        // With null data the activity still answers with the Uri it put in EXTRA_OUTPUT.
        activity.onActivityResult(16448, Activity.RESULT_OK, null);
        assertArrayEquals(new Uri[]{uri}, answers.get(0));
        // Cleared after answering, so a later result cannot answer the same callback twice.
        assertNull(activity.getUploadMessages());
    }

    @Test
    public void videoAcceptTypeStartsVideoCapture() {
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, grantedCapture("video/*").intent.getAction());
    }

    @Test
    public void cancelledCaptureAnswersNull() {
        grantedCapture("image/*");
        activity.onActivityResult(16448, Activity.RESULT_CANCELED, null);
        // Exactly one answer, and it is null.
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
        assertNull(activity.getUploadMessages());
    }

    @Test
    public void cameraPermissionIsAskedFirst() {
        choose("image/*");
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // 16422 is the permission request code, and CAMERA is the only permission asked.
        assertEquals(16422, asked.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked.requestedPermissions);
        // The only activity started so far is the permission request.
        assertEquals(16422, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // The grant comes back under the same request code that was asked.
        activity.onRequestPermissionsResult(16422, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(16448, started.requestCode);
        // Capture only starts after the grant, and it carries an output Uri.
        assertNotNull(started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
    }

    @Test
    public void videoAskedBeforeTheGrantStartsVideoCapture() {
        // The video choice made before the grant must survive until the grant starts capture.
        choose("video/*");
        activity.onRequestPermissionsResult(16422, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(16448, started.requestCode);
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, started.intent.getAction());
    }

    @Test
    public void deniedPermissionToastsAndAnswersNull() {
        choose("image/*");
        activity.onRequestPermissionsResult(16422, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        // The toast text shown on denial.
        assertEquals("请务必开启相应权限享受我们提供的服务", ShadowToast.getTextOfLatestToast());
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
        // The denial also clears the stored callback after answering it.
        assertNull(activity.getUploadMessages());
    }
}
