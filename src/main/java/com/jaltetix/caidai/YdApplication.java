/*
 * Application subclass that starts with the process: onCreate records a process-wide singleton,
 * configures Fresco's image pipeline, then initializes SoLoader, and the class also supplies React
 * Native with one fixed host and package list. Account data lives in one private SharedPreferences
 * file named by ACCOUNT_USER. Every accessor opens that file lazily, so they work no matter which
 * is called first. getUserEntity reads a JSON string stored under that same ACCOUNT_USER key
 * inside the file and maps it onto UserEntity.
 */
package com.jaltetix.caidai;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import cn.jpush.reactnativejpush.JPushPackage;

import com.BV.LinearGradient.LinearGradientPackage;
import com.RNFetchBlob.RNFetchBlobPackage;
import com.alibaba.fastjson.JSON;
import com.beefe.picker.PickerViewPackage;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.soloader.SoLoader;
import com.imagepicker.ImagePickerPackage;
import com.jaltetix.MyWebView.RNWebViewPackage;
import com.jaltetix.caidai.comm.Constant;
import com.jaltetix.caidai.entity.UserEntity;
import com.jaltetix.caidai.react.MyReactPackage;
import com.jaltetix.caidai.util.ImagePipelineConfigUtils;

import java.util.Arrays;
import java.util.List;

public class YdApplication extends Application implements Constant, ReactApplication {

    /**
     * Assigned in onCreate; getInstance returns null if it is called before that has run.
     */
    private static YdApplication mYdApplication;

    private SharedPreferences mUserPreferences;

    private boolean JPUSH_SHUTDOWN_TOAST = false;
    private boolean JPUSH_SHUTDOWN_LOG = false;

    /**
     * Built eagerly with this application as its context; getReactNativeHost hands out this one
     * instance on every call.
     */
    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
            // Returning false makes React Native run the bundled JavaScript rather than connect to
            // a development server.
            return false;
        }

        @Override
        protected List<ReactPackage> getPackages() {
            // Arrays.asList gives a fixed-size list, and each call builds fresh package instances;
            // packages are registered in this order.
            return Arrays.<ReactPackage>asList(
                    new MainReactPackage(),
                    new MyReactPackage(),
                    new ImagePickerPackage(R.style.reactImagePicker),
                    new PickerViewPackage(),
                    new LinearGradientPackage(),
                    new JPushPackage(true, true),
                    new RNWebViewPackage(),
                    new RNFetchBlobPackage()
            );
        }

        @Override
        protected String getJSMainModuleName() {
            // Keeps ReactNativeHost's default entry module name unchanged.
            return super.getJSMainModuleName();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Order matters: the singleton is set first, then Fresco is configured, then SoLoader is
        // initialized.
        initApplication();
        initFresco();
        SoLoader.init(this, /* native exopackage */ false);
    }

    private void initApplication() {
        // Only the first instance is kept; a later call leaves the stored reference unchanged.
        if (mYdApplication == null) {
            mYdApplication = this;
        }
    }

    public static YdApplication getInstance() {
        return mYdApplication;
    }

    public void closeApp() {
        // The broadcast carries no extras; receivers registered for ACTION_CLOSE_APP decide how to
        // close.
        sendBroadcast(new Intent(ACTION_CLOSE_APP));
    }

    private void initUserPreference() {
        if (mUserPreferences == null) {
            mUserPreferences = getSharedPreferences(ACCOUNT_USER, MODE_PRIVATE);
        }
    }

    public void setAccountData(String key, boolean value) {
        initUserPreference();
        // commit() writes synchronously and blocks the calling thread until the value is stored.
        mUserPreferences.edit().putBoolean(key, value).commit();
    }

    public Boolean getAccountData(String key, boolean defValue) {
        initUserPreference();
        // Returns a boxed Boolean, which is never null because getBoolean always yields a
        // primitive.
        return mUserPreferences.getBoolean(key, defValue);
    }

    public void setAccountData(String key, String value) {
        initUserPreference();
        mUserPreferences.edit().putString(key, value).commit();
    }

    public String getAccountData(String key) {
        initUserPreference();
        // A missing key yields an empty string rather than null.
        return mUserPreferences.getString(key, "");
    }

    public String getChannel() {
        String channel = "official";
        try {
            PackageManager pm = getPackageManager();
            // The "official" default survives only when NameNotFoundException is thrown; otherwise
            // the result is whatever the UMENG_CHANNEL meta-data entry holds.
            ApplicationInfo appInfo = pm.getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA);
            channel = appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channel;
    }

    private void initFresco() {
        ImagePipelineConfig config = ImagePipelineConfigUtils.getDefaultImagePipelineConfig(getApplicationContext());
        Fresco.initialize(getApplicationContext(), config);
    }

    public UserEntity getUserEntity() {
        initUserPreference();
        // ACCOUNT_USER names both the preference file and the key inside it that holds the
        // serialized user JSON.
        String json = mUserPreferences.getString(ACCOUNT_USER, null);
        return JSON.parseObject(json, UserEntity.class);
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }
}
