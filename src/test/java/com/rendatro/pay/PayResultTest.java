package com.rendatro.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Reading the status of the Alipay result string, which decides paid (9000) / pending (8000) / failed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PayResultTest {

    private static String status(String raw) {
        PayResult result = new PayResult(raw);
        result.parseResult();
        return result.getResultStatus();
    }

    @Test
    public void readsThePaidStatusWhateverTheResultPartHolds() {
        assertEquals("9000", status("resultStatus={9000};memo={};result={partner=\"2088\"&success=\"true\"&sign=\"a;b}c\"}"));
    }

    @Test
    public void readsThePendingStatusWhenOtherPartsComeFirst() {
        assertEquals("8000", status("memo={正在处理中};result={};resultStatus={8000}"));
    }

    @Test
    public void aStringWithoutStatusGivesNoStatusSoTheCallerTreatsItAsFailed() {
        assertNull(status("memo={操作已经取消。};result={}"));
    }
}
