/*
 * Walks the app from launch and records each screen. SplashActivity must finish and start
 * AdvertisingActivity, which must start MainActivity after simulated time has passed. The home
 * screen is recorded once its data has loaded, then each of the Category, Cart and Me tabs is
 * clicked and recorded. For each screen, show prints the screen's text and draws the decor view
 * into a bitmap that is saved as a PNG; the NATIVE graphics mode lets that drawing produce real
 * pixels. main runs the class through JUnit, prints each failure's trace and exits with 0 on
 * success or 1 otherwise.
 */
package com.sybenex.ecommerce;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.sybenex.ecommerce.activity.AdvertisingActivity;
import com.sybenex.ecommerce.activity.MainActivity;
import com.sybenex.ecommerce.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start command: the app under Robolectric from its Application and launcher on,
 * against the backend stand-in. Prints what each screen shows and saves a PNG of it to target/screens.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTour extends AppTestBase {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartTour.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void tour() throws Exception {
        // setup() takes the activity through create, start and resume.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show("Splash", splash);
        waitFor("the splash to open the advertising screen", () -> splash.isFinishing());
        Intent next = nextStarted();
        Activity ad = Robolectric.buildActivity(AdvertisingActivity.class, next).setup().get();
        // Advances the main looper's clock by 1.1 s before the snapshot, then by 6 s more, after
        // which the ad screen must have started the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        show("Advertising", ad);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        next = nextStarted();
        assertNotNull("Advertising opened nothing", next);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        View content = main.findViewById(android.R.id.content);
        // The home screen counts as loaded once texts finds more than 12 entries under its content
        // view.
        waitFor("the home screen's data", () -> texts(content).size() > 12);
        settle();
        show("Main / Home", main);
        // tabs and names are matched by index; each name is used both as the printed heading and
        // for the file name.
        int[] tabs = {R.id.tv_tab_category, R.id.tv_tab_cart, R.id.tv_tab_me};
        String[] names = {"Category", "Cart", "Me"};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            settle();
            show("Main / " + names[i], main);
        }
    }

    /** Two seconds for the network and the images to arrive. */
    private static void settle() throws InterruptedException {
        // Runs for two seconds of wall time in rounds of a 20 ms looper idle followed by a 20 ms
        // sleep, so about 50 rounds. The sleeps give work off the main thread real time to finish,
        // and the idles run what it posts back.
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    private static void show(String name, Activity activity) throws Exception {
        idle();
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ")");
        System.out.println(screenText(activity));
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. Bitmap.createBitmap throws if either
        // side is 0, so the view has to have been laid out first.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // Each run of non-letters becomes one underscore, so "Main / Home" becomes Main_Home.png.
        File file = new File(dir, name.replaceAll("[^A-Za-z]+", "_") + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + file);
    }
}
