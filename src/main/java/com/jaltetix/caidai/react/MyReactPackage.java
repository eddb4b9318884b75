/*
 * Registers this app's native pieces with React Native: the ToastByAndroid module and the
 * MyIconView and MyBgView image view managers. Each call builds fresh lists and instances, so each
 * React context gets its own module.
 */
package com.jaltetix.caidai.react;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

public class MyReactPackage implements ReactPackage
{
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext)
    {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new MyReactNativeModule(reactContext));

        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext)
    {
        List<ViewManager> viewManagers = new ArrayList<>();
        viewManagers.add(new IconViewManager());
        viewManagers.add(new BgViewManager());

        return viewManagers;
    }
}
