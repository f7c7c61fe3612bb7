package com.caltavo.student.host;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.caltavo.student.R;
import com.seldenia.logger.Logg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import stubserver.ApiServer;

/**
 * The app's start in its host, run by the README's start command (not a test): the API stand-in
 * on loopback, MyApplication, StartActivity, then each screen the app opens until MainActivity,
 * each saved as a PNG under target/start/; and the logger demo's start (loggerDemo()).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartHost {

    private int shot;

    @Test
    public void start() throws Exception {
        ApiServer server = AppHost.startServer();
        try {
            Activity screen = Robolectric.buildActivity(com.caltavo.student.activity.student.StartActivity.class)
                    .setup().get();
            save(screen);
            // The splash stays at least three seconds, then the app opens the guide (first start)
            // or the main screen.
            Intent next = AppHost.awaitStarted(10000);
            screen = AppHost.open(next);
            save(screen);
            if (screen.findViewById(R.id.select_city_grid_pager) != null) {
                // The guide: the user pages to the third page and taps its image.
                ViewPager pager = (ViewPager) screen.findViewById(R.id.select_city_grid_pager);
                pager.setCurrentItem(2);
                AppHost.idleFor(200);
                save(screen);
                pager.findViewById(R.id.guide_three_imageView).performClick();
                screen = AppHost.open(AppHost.awaitStarted(5000));
            }
            // The main screen's home tab loads the nearby schools and coaches from the server.
            AppHost.idleFor(3000);
            save(screen);
        } finally {
            server.stop();
        }
    }

    /**
     * The logger library's demo screen, run by the README's demo command: the real activity writes
     * its log lines, its screen is saved under target/start/, and the log file's place and what it
     * holds are printed (Robolectric's external storage is a temporary folder).
     */
    @Test
    public void loggerDemo() throws Exception {
        Activity screen = Robolectric.buildActivity(com.seldenia.logger.MainActivity.class).setup().get();
        File png = AppHost.savePng(screen, new File("target/start/logger-demo.png"));
        System.out.println("screen: " + png.getAbsolutePath());
        Field path = Logg.class.getDeclaredField("FILE_PATH");
        path.setAccessible(true);
        File log = new File((String) path.get(null));
        System.out.println("log file: " + log.getAbsolutePath());
        System.out.print(new String(Files.readAllBytes(log.toPath()), "GB2312"));
        System.out.println();
    }

    private void save(Activity activity) throws Exception {
        File file = new File("target/start/" + String.format("%02d-%s.png", ++shot,
                activity.getClass().getSimpleName()));
        AppHost.savePng(activity, file);
        System.out.println("screen: " + file.getAbsolutePath());
    }
}
