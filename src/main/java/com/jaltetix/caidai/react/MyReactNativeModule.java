/*
 * Native module registered under the JS name ToastByAndroid, giving JS app and device details as
 * JSON strings and control over the splash. getParas and getDeviceInfo answer through callbacks,
 * hideSplash forwards to the delegate's static splash state, and isSplashShow returns that state.
 */
package com.jaltetix.caidai.react;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.ta.utdid2.device.UTDevice;
import com.jaltetix.caidai.R;
import com.jaltetix.caidai.YdApplication;
import com.jaltetix.caidai.manager.CommManager;
import com.jaltetix.caidai.util.SystemUtil;

public class MyReactNativeModule extends ReactContextBaseJavaModule {
    private ReactApplicationContext mContext;
    public MyReactNativeModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mContext = reactContext;
    }

    @Override
    public String getName() {
        return "ToastByAndroid";
    }

    @ReactMethod
    public void getParas(Callback callback){

        // Built by concatenation with every value quoted, so numbers arrive as strings; for
        // example, a version code of 12 gives "versionCode":"12".
        String jsString = "";
        jsString += "{\"packageName\":\"" + getReactApplicationContext().getPackageName() + "\"";
        jsString += ",\"utdid\":\"" + UTDevice.getUtdid(mContext) + "\"";
        jsString += ",\"versionCode\":\"" + SystemUtil.getAppVersionCode(YdApplication.getInstance()) + "\"";
        jsString += ",\"versionName\":\"" + SystemUtil.getAppVersionName(YdApplication.getInstance()) + "\"";
        jsString += ",\"appName\":\"" + mContext.getString(R.string.app_name) + "\"";
        jsString += ",\"ytSign\":\"" + "YOUR_YT_SIGN" + "\"";
        jsString += ",\"channel\":\"" + YdApplication.getInstance().getChannel() + "\"";
        jsString += ",\"shenheKey\":\"" + SystemUtil.getMetaDataString(mContext, "SHENHE_KEY") + "\"";
        jsString += "}";


        callback.invoke(jsString);
    }

    @ReactMethod
    public void getDeviceInfo(Callback callback){
        // Unlike getParas, this object is serialized by fastjson, so its field names and types
        // come from the class that CommManager.getDevice returns.
        callback.invoke(JSON.toJSONString(CommManager.getDevice(mContext)));
    }

    @ReactMethod
    public void hideSplash(){
        // getCurrentActivity may return null, in which case hideSplash does nothing.
        MyReactAcivityDelegate.hideSplash(mContext.getCurrentActivity());
    }

    // Synchronous, so that the returned value reaches JS.
    @ReactMethod(isBlockingSynchronousMethod = true)
    public boolean isSplashShow(){
        return MyReactAcivityDelegate.isSplashShow();
    }


}
