/*
 * Receives the WeChat SDK callback intent and hands it to a WxApi built with the app ID from
 * PaymentOrderActivity. A payment result is relayed to the rest of the app as a WxPayEvent on the
 * default EventBus, and the activity then closes itself.
 */
package com.caltavo.student.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import de.greenrobot.event.EventBus;

import com.rendatro.bean.WxPayEvent;
import com.wxpay.sdk.core.api.WxApi;
import com.wxpay.sdk.core.api.WxApiEventHandler;
import com.wxpay.sdk.core.api.WxApiFactory;
import com.wxpay.sdk.core.model.WxRequest;
import com.wxpay.sdk.core.model.WxResponse;
import com.caltavo.student.R;
import com.caltavo.student.activity.student.PaymentOrderActivity;

/**
 * 微信支付
 */
public class WXPayEntryActivity extends Activity implements WxApiEventHandler {

  private WxApi wxApi;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.simple_txt);

    wxApi = WxApiFactory.createApi(this, PaymentOrderActivity.wxAppId);
    wxApi.handleIntent(getIntent(), this);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // setIntent keeps getIntent in step with the redelivered intent before the SDK parses it, just
    // as onCreate does with the first intent.
    setIntent(intent);
    wxApi.handleIntent(intent, this);
  }

  @Override
  public void onRequest(WxRequest baseReq) {

  }

  @Override
  public void onResponse(WxResponse baseResp) {
    // 5：支付结果回调
    if (baseResp.getType() == 5) {
      EventBus.getDefault().post(new WxPayEvent(baseResp.errorCode));
      finish();
    }
  }
}
