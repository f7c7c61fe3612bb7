package com.seldenia.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/** The logger's demo screen: one line per level, to the console and to the log file. */
@RunWith(RobolectricTestRunner.class)
public class LoggerDemoJobTest {

    @Test
    public void theDemoWritesOneLinePerLevel() throws Exception {
        File log = new File(Logg.FILE_PATH);
        assertTrue(log.getPath().endsWith("/data/mobileportal/log.txt"));
        // On the phone's external storage, which Robolectric keeps in the host's temp folder.
        assertTrue(log.getPath().startsWith(new File(System.getProperty("java.io.tmpdir")).getAbsolutePath()));
        int before = log.exists() ? (int) log.length() : 0;
        long start = System.currentTimeMillis();

        Robolectric.buildActivity(MainActivity.class).setup();
        long end = System.currentTimeMillis();

        byte[] all = Files.readAllBytes(log.toPath());
        String added = new String(all, before, all.length - before, "GB2312");
        // Each entry starts a new line: "<yy-MM-dd HH:mm:ss.SSS> <tag> <message>", written at the time it stamps.
        SimpleDateFormat stamp = new SimpleDateFormat("yy-MM-dd HH:mm:ss.SSS");
        String[] lines = added.substring(1).split("\n");
        assertEquals(5, lines.length);
        for (String line : lines) {
            assertTrue(line, line.matches("\\d{2}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}\\.\\d{3} MainActivity 输出日志内容测试1"));
            long time = stamp.parse(line.substring(0, 21)).getTime();
            assertTrue(line, time >= start && time <= end);
        }

        List<Integer> levels = new ArrayList<Integer>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MainActivity")) {
            assertEquals("[DEBUG] 输出日志内容测试1", item.msg);
            levels.add(item.type);
        }
        List<Integer> expected = new ArrayList<Integer>();
        expected.add(Log.INFO);
        expected.add(Log.ERROR);
        expected.add(Log.VERBOSE);
        expected.add(Log.DEBUG);
        expected.add(Log.WARN);
        assertEquals(expected, levels);
    }
}
