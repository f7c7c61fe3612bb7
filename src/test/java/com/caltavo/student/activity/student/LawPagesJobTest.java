/*
 * Robolectric test of the law pages, opened from Settings as a guest. Each row of the list opens a
 * law page, and the page's title and body are compared with the expected title and with the whole
 * text of an asset file that the test reads itself. The back button on the title bar must finish
 * the page, and the list then opens its second row.
 */
package com.caltavo.student.activity.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.caltavo.student.R;
import com.caltavo.student.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import stubserver.ApiServer;

/** The law list from Settings: each row opens its text from the assets under its title. */
@RunWith(RobolectricTestRunner.class)
public class LawPagesJobTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // No login is needed to reach Settings or the law pages.
        server = AppHost.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void eachRowOfTheLawListOpensItsText() throws IOException {
        SettingActivity settings = AppHost.openSettings(AppHost.openMainOnTab(3));
        // Earlier started intents are dropped, so that awaitStarted returns the one from the law
        // list row.
        AppHost.dropStarted();
        settings.findViewById(R.id.setting_law_list).performClick();
        Intent next = AppHost.awaitStarted(5000);
        assertEquals(LawListActivity.class.getName(), next.getComponent().getClassName());
        LawListActivity list = AppHost.open(next);

        list.findViewById(R.id.law_one).performClick();
        LawActivity law = AppHost.open(AppHost.awaitStarted(5000));
        assertEquals("法律法规", text(law, R.id.title_center));
        assertEquals(asset("law1.txt"), text(law, R.id.law_textview));
        // The left title button closes the page, which brings back the list for the next row.
        law.findViewById(R.id.title_left).performClick();
        assertTrue(law.isFinishing());

        list.findViewById(R.id.law_two).performClick();
        law = AppHost.open(AppHost.awaitStarted(5000));
        assertEquals("免责声明", text(law, R.id.title_center));
        assertEquals(asset("law2.txt"), text(law, R.id.law_textview));
    }

    private static String text(LawActivity law, int id) {
        return ((TextView) law.findViewById(id)).getText().toString();
    }

    /**
     * The asset is read in 4096-byte chunks into memory, then decoded as UTF-8 to match the text
     * shown on the page.
     */
    private static String asset(String name) throws IOException {
        InputStream in = RuntimeEnvironment.getApplication().getAssets().open(name);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // read returns -1 at the end of the stream, and only the n bytes actually read are copied
        // out.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        String text = out.toString("UTF-8");
        // An empty asset would let an empty page pass the comparison, so an empty text fails here.
        assertTrue(text.length() > 0);
        return text;
    }
}
