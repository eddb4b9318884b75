package com.jaltetix.caidai;

import android.app.Application;
import android.app.Instrumentation;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * The host's part that Robolectric lacks: a device always gives the app a native library folder
 * before Application.onCreate (SoLoader.init reads it; here it is an empty one), and one external
 * storage for the whole process, with the public folders such as Pictures inside it.
 */
@Implements(Instrumentation.class)
public class ShadowHostInstrumentation extends ShadowInstrumentation {

    @RealObject
    private Instrumentation realInstrumentation;

    private static Path externalStorage;

    @Implementation
    protected void callApplicationOnCreate(Application app) throws IOException {
        app.getApplicationInfo().nativeLibraryDir = app.getDir("lib", 0).getPath();
        if (externalStorage == null) {
            externalStorage = Files.createTempDirectory("external-storage");
        }
        ShadowEnvironment.setExternalStorageDirectory(externalStorage);
        ShadowEnvironment.setExternalStoragePublicDirectory(externalStorage);
        reflector(InstrumentationReflector.class, realInstrumentation).callApplicationOnCreate(app);
    }

    @ForType(Instrumentation.class)
    interface InstrumentationReflector {
        @Direct
        void callApplicationOnCreate(Application app);
    }
}
