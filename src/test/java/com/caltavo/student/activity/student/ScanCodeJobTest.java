package com.caltavo.student.activity.student;

import static com.caltavo.student.host.OrdersTab.order;
import static com.caltavo.student.host.OrdersTab.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ListView;
import android.widget.TextView;

import com.caltavo.student.R;
import com.caltavo.student.host.AppHost;
import com.caltavo.student.host.OrdersTab;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.ApiServer;

/**
 * The sign-in QR code (job 24): a lesson about to start shows a code of the server's sign-in token
 * for the coach to scan; the code is asked for again each minute.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanCodeJobTest {

    private ApiServer server;
    private OrdersTab orders;
    private ScanCodeActivity code;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startLoggedIn();
        orders = OrdersTab.open();
    }

    @After
    public void tearDown() {
        if (code != null) {
            // Ends the screen's countdown thread, as leaving the screen does.
            code.remainingSeconds = -1;
        }
        server.stop();
    }

    @Test
    public void aLessonAboutToStartShowsTheServersSignInCodeRenewedEachMinute() throws Exception {
        ListView booked = orders.show(1, 3);
        assertEquals(5102L, order(booked, 1).getRltId());
        row(booked, 1).findViewById(R.id.ivAction).performClick();
        Intent toCode = AppHost.awaitStarted(2000);
        assertEquals("5102", toCode.getStringExtra("rltId"));
        code = AppHost.open(toCode);
        assertEquals("30分钟后二维码失效", text(R.id.countdown_text));
        AppHost.idleUntil(5000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return code.qrImage.getDrawable() != null && "请向教练出示二维码完成签到".equals(text(R.id.status_text));
            }
        });
        final Drawable first = code.qrImage.getDrawable();
        String firstToken = server.signToken(5102);
        assertNotNull(firstToken);
        // The code, with the app's logo over its centre, reads as the server's sign-in answer.
        assertEquals("5102:10001:" + firstToken, decode(first));

        // The countdown brought to its last seconds, as a minute on: a new code is asked for and shown.
        code.remainingSeconds = 2;
        AppHost.idleUntil(5000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return code.qrImage.getDrawable() != first;
            }
        });
        assertNotEquals(firstToken, server.signToken(5102));

        // Closing hands back code 1, the tab the orders screen reloads with it.
        code.findViewById(R.id.close_layout).performClick();
        assertTrue(code.isFinishing());
        assertEquals(1, shadowOf(code).getResultIntent().getIntExtra("code", 0));
        AppHost.passResult(code, orders.main, toCode);
        orders.awaitRows(1, 3);
    }

    private static String decode(Drawable drawable) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // Read as the pure code it is: zxing's finder search misses about one drawn code in a hundred.
        Map<DecodeHintType, Object> pure = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        pure.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)), pure).getText();
    }

    private String text(int id) {
        return ((TextView) code.findViewById(id)).getText().toString();
    }
}
