/*
 * Provides the MyBgView native component for React Native: an ImageView that, once its myIcon prop
 * is true, shows the FLASH_ICON meta-data drawable stretched to its bounds.
 */
package com.jaltetix.caidai.react;

import android.widget.ImageView;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.jaltetix.caidai.util.SystemUtil;

public class BgViewManager extends SimpleViewManager<ImageView>{

    @Override
    protected ImageView createViewInstance(ThemedReactContext reactContext) {
        return new ImageView(reactContext);
    }

    @ReactProp(name="myIcon",defaultBoolean = false)
    public void setIcon(ImageView imageView,boolean icon){
        // Only a true value acts; false, the default, leaves any image already set in place.
        if(icon) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(SystemUtil.getMetaDataInt(imageView.getContext(), "FLASH_ICON"));
        }
    }

    @Override
    public String getName() {
        return"MyBgView";
    }

}
