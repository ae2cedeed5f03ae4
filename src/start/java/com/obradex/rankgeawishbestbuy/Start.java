/*
 * Runs the app's launcher activity under Robolectric with native graphics and saves a picture of
 * its first screen. The activity is created, started, resumed and made visible. The main looper is
 * then drained repeatedly for about two seconds, so work that other threads post gets run. Finally
 * the window's decor view is drawn into a bitmap and written as PNG.
 */
package com.obradex.rankgeawishbestbuy;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start here: Robolectric is its host. Launches the launcher activity as Android would
 * and writes a picture of its first screen to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void launch() throws Exception {
        Rankgea0WizardUniversalActivity launcher =
                Robolectric.buildActivity(Rankgea0WizardUniversalActivity.class).setup().visible().get();
        // Idling alone runs only what is queued now; the sleeps give background threads time to
        // post their results, which the next idle then runs.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        View screen = launcher.getWindow().getDecorView();
        // The size comes from the laid-out window; visible() attaches it, so the width and height
        // are not zero when the bitmap is made.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File out = new File("target/start.png");
        // The path is relative to the working directory; mkdirs creates the target directory if it
        // is not there.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("first screen: " + out.getAbsolutePath());
    }
}
