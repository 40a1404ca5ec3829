package com.gartavan.chat;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import android.os.Looper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start here (README: mvn test -Dtest=Start): launches the manifest's launcher activity with the
 * stub server running and saves pictures of its screen: target/login.png as it opens, and
 * target/login-drawer.png once the drawer that its options menu opens has slid in. Not part of the test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Start extends AppTest {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity shown = Robolectric.buildActivity(launcher, launch).setup().get();
        save(shown, "target/login.png");
        // the drawer slides in; nothing draws under Robolectric, so it is settled by hand
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        shown.findViewById(R.id.drawer_layout).computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        save(shown, "target/login-drawer.png");
    }

    private static void save(Activity shown, String file) throws Exception {
        View screen = shown.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        FileOutputStream out = new FileOutputStream(file);
        assertTrue(picture.compress(Bitmap.CompressFormat.PNG, 100, out));
        out.close();
    }
}
