/*
 * Each WebView made here reads MyReactActivity.StMyReactActivity when a page opens its file
 * chooser, not when the view is made. So the activity that is current at that moment gets the
 * callback. The callback is stored on the activity before openCamara runs, because the activity
 * answers it later from its own result handling. With no activity the request is declined or
 * answered with null at once. The package contributes no native modules, and JS sets the page
 * through the url prop.
 */
package com.jaltetix.MyWebView;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.jaltetix.caidai.react.MyReactActivity;

import java.util.Collections;
import java.util.List;

/**
 * Gives JS the RNWebView component: a WebView with JavaScript on, whose file chooser hands its
 * callback to the running MyReactActivity and starts the camera capture there.
 */
public class RNWebViewPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // No native modules; the package adds only its view manager.
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // A single manager, so callers that take get(0) receive RNWebViewManager.
        return Collections.<ViewManager>singletonList(new RNWebViewManager());
    }

    public static class RNWebViewManager extends SimpleViewManager<WebView> {

        @Override
        public String getName() {
            // The component name that JS requires.
            return "RNWebView";
        }

        @Override
        protected WebView createViewInstance(ThemedReactContext reactContext) {
            WebView webView = new WebView(reactContext);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback,
                                                 FileChooserParams params) {
                    // Read on every request, so a later activity instance replaces an earlier one.
                    MyReactActivity activity = MyReactActivity.StMyReactActivity;
                    if (activity == null) {
                        // False tells the WebView this code will not invoke the callback.
                        return false;
                    }
                    // Must come before openCamara, since the activity answers this stored callback
                    // when the capture ends.
                    activity.setUploadMessages(callback);
                    activity.openCamara(isVideo(String.join(",", params.getAcceptTypes())));
                    // True promises that the callback will be invoked later by the activity.
                    return true;
                }

                // Called instead of onShowFileChooser by the WebView of Android 4.1 to 4.4.
                public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
                    MyReactActivity activity = MyReactActivity.StMyReactActivity;
                    if (activity == null) {
                        // Ends the request at once with no file rather than leaving the page
                        // waiting.
                        callback.onReceiveValue(null);
                        return;
                    }
                    // The single-Uri setter, separate from the array one used above.
                    activity.setUploadMessage(callback);
                    activity.openCamara(isVideo(acceptType));
                }
            });
            return webView;
        }

        @ReactProp(name = "url")
        public void setUrl(WebView view, String url) {
            // Each new url value from JS loads that page.
            view.loadUrl(url);
        }

        private static boolean isVideo(String acceptTypes) {
            // A plain case-sensitive substring test; null gives false.
            return acceptTypes != null && acceptTypes.contains("video");
        }
    }
}
