/*
 * Receives push-service broadcasts, logs each one with a dump of its extras, and reacts to a few
 * of the actions. Custom messages and arriving notifications are parsed into a MsgExtraBean; its
 * form field decides which unread flag is set in PrefsStore and which MsgExtraEvent is posted on
 * the default EventBus. Tapping a notification launches MessageActivity. Registration, rich-push
 * and connection-change broadcasts are only logged, and any other action falls through to a final
 * log line.
 */
package com.caltavo.student.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import de.greenrobot.event.EventBus;

import cn.jpush.android.api.JPushInterface;

import com.rendatro.bean.MsgExtraBean;
import com.rendatro.bean.MsgExtraEvent;
import com.rendatro.bean.StudentBean;
import com.rendatro.exception.ApiException;
import com.rendatro.helper.JsonUtils;
import com.rendatro.helper.PrefsStore;
import com.easemob.util.g;
import com.caltavo.student.activity.student.MessageActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {

  /**
   * Last parsed extra payload. handleExtras overwrites it on every call and reads it only within
   * that same call, so the code never relies on its value between broadcasts.
   */
  private MsgExtraBean msgExtra;


  @Override
  public void onReceive(Context context, Intent intent) {
    // The bundle is read before the action is checked because the log line and every branch below
    // take their values from it.
    Bundle bundle = intent.getExtras();
    Log.d("JPush",
        "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + extrasToString(bundle));

    if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
      String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
      Log.d("JPush", "[MyReceiver] 接收Registration Id : " + regId);
    } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
      Log.d("JPush",
          "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
      // Custom messages and, further down, arriving notifications both go through handleExtras, so
      // either one can set unread flags and trigger a UI refresh.
      handleExtras(bundle, context);
    } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
      Log.d("JPush", "[MyReceiver] 接收到推送下来的通知");
      int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
      Log.d("JPush", "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
      handleExtras(bundle, context);
    } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
      Log.d("JPush", "[MyReceiver] 用户点击打开了通知");

      //打开自定义的Activity
      boolean runForeg = g.a(context);
      // Both branches build the same MessageActivity intent carrying all push extras; they differ
      // only in the isAppRunningForeground extra, which holds the value returned by g.a.
      // FLAG_ACTIVITY_NEW_TASK is needed because startActivity is called from a receiver context
      // rather than from an Activity.
      Intent i = null;
      if (!runForeg) {
        i = new Intent(context, MessageActivity.class);
        i.putExtras(bundle);
        i.putExtra("isAppRunningForeground", false);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
      } else {
        i = new Intent(context, MessageActivity.class);
        i.putExtras(bundle);
        i.putExtra("isAppRunningForeground", true);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
      }
    } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
      Log.d("JPush", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

    } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
      // Defaults to false when the extra is absent.
      boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
      Log.w("JPush",
          "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
    } else {
      Log.d("JPush", "[MyReceiver] Unhandled intent - " + intent.getAction());
    }
  }

  // 打印所有的 intent extra 数据
  private static String extrasToString(Bundle bundle) {
    // Builds one line per key, reading the notification ID as an int, the connection flag as a
    // boolean and every other key as a string. The extra JSON is expanded into one line per field,
    // so {"form":"my"} adds "key:<extra key>, value: [form - my]".
    StringBuilder sb = new StringBuilder();
    for (String key : bundle.keySet()) {
      if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
        sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
      } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
        sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
      } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
        // An empty extra string adds nothing to the dump, and no JSON parsing is attempted.
        if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
          Log.i("JPush", "This message has no Extra data");
          continue;
        }

        try {
          JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
          Iterator<String> it = json.keys();

          while (it.hasNext()) {
            String myKey = it.next().toString();
            sb.append(
                "\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
          }
        } catch (JSONException e) {
          // A malformed extra is logged and its fields are left out, but the remaining keys are
          // still dumped.
          Log.e("JPush", "Get message extra JSON error!");
        }
      } else {
        sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
      }
    }
    return sb.toString();
  }

  /**
   * 处理自定义推送消息。
   */
  private void handleExtras(Bundle bundle, Context context) {
    //获取自定义消息内容
    try {
      // Parses the extra JSON into MsgExtraBean. If the bean or its form is null, handling ends
      // without any state change.
      msgExtra = JsonUtils.parseObject(bundle.getString(JPushInterface.EXTRA_EXTRA), MsgExtraBean.class);
      if (msgExtra != null && msgExtra.getForm() != null) {
        // "msgUser" and "my" both mark the info state as having new messages. Only "my" also
        // copies classType and statusCd into the stored student record and posts the personal-info
        // refresh instead of the general one.
        if (msgExtra.getForm().equals("msgUser") || msgExtra.getForm().equals("my")) {
          PrefsStore.setInfoState(context, true);//最新消息设置为有新消息
          if (msgExtra.getForm().equals("my")) {
            // The stored student is read, updated and saved back before the event is posted, so
            // subscribers that reload it see the new values.
            StudentBean tempStudent = PrefsStore.getStudentInfo(context);
            tempStudent.setClassType(msgExtra.getClassType());
            tempStudent.setStatusCd(msgExtra.getStatusCd());
            PrefsStore.saveStudentInfo(context, tempStudent);
            EventBus.getDefault().post(new MsgExtraEvent(MsgExtraEvent.REFRESH_UI_PERSONAL_INFO));
          } else {
            EventBus.getDefault().post(new MsgExtraEvent(MsgExtraEvent.REFRESH_UI));
          }

        } else if (msgExtra.getForm().equals("msgSystem")) {
          // "msgSystem" sets the separate notification flag rather than the info flag.
          PrefsStore.setNotiState(context, true);//最新消息设置为有新消息
          EventBus.getDefault().post(new MsgExtraEvent(MsgExtraEvent.REFRESH_UI));
        } else if (msgExtra.getForm().equals("qxcom")) {
          // "qxcom" is handled like "msgUser"; any other form value is ignored.
          PrefsStore.setInfoState(context, true);//最新消息设置为有新消息
          EventBus.getDefault().post(new MsgExtraEvent(MsgExtraEvent.REFRESH_UI));
        }
      }
    } catch (ApiException e) {
      // A parse failure is printed and swallowed, so a bad payload does not propagate out of the
      // receiver.
      e.printStackTrace();
    }


  }
}
