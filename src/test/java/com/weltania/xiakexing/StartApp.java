package com.weltania.xiakexing;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The app's start here: the replacement backend, then the app from its manifest launcher under
 * Robolectric as host. Prints the screen it reaches and writes it to target/screen.png.
 * Run: mvn -q test -Dtest=StartApp [-Dstart.seconds=N to let it run N seconds after the start].
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(StartApp.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        AppHost.startBackend();
        AppHost host = new AppHost();
        host.launch();
        // The splash stays up 3 s; give network answers a moment to arrive as well.
        long seconds = Long.getLong("start.seconds", 0);
        host.advance(3100);
        for (long i = 0; i <= seconds * 10; i++) {
            Thread.sleep(100);
            host.advance(100);
        }
        Activity screen = host.current();
        System.out.println("Screen reached: " + AppHost.describe(screen));
        File png = new File("target/screen.png");
        AppHost.savePng(screen, png);
        System.out.println("Picture: " + png.getAbsolutePath());
    }
}
