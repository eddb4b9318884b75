/*
 * Provides the MyIconView native component: an ImageView that, when its myIcon prop is true, shows
 * the application's launcher icon taken from its ApplicationInfo.
 */
package com.jaltetix.caidai.react;

import android.widget.ImageView;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.jaltetix.caidai.YdApplication;

public class IconViewManager extends SimpleViewManager<ImageView>{

    @Override
    protected ImageView createViewInstance(ThemedReactContext reactContext) {
        return new ImageView(reactContext);
    }

    @ReactProp(name="myIcon",defaultBoolean = false)
    public void setIcon(ImageView imageView,boolean icon){
        // A false prop does nothing, so an icon set earlier stays shown.
        if(icon)
            imageView.setImageResource(YdApplication.getInstance().getApplicationInfo().icon);
    }

    @Override
    public String getName() {
        return"MyIconView";
    }

}
