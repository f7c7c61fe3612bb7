/*
 * Turns the server's code string into the QR image on the scan code screen. A successful reply
 * restarts the countdown at 60 and encodes the string as a 1000 by 1000 QR bitmap with the logo
 * merged in. It then resets the status text, the icon and the refresh area. Code -3 logs out, and
 * other errors or network failures show a toast.
 */
package com.caltavo.student.activity.student;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.rendatro.helper.BitmapUtils;
import com.caltavo.student.R;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.ResultCallback;
import com.zxing.encoding.QrCodeEncoder;

class ScanCodeQrCallback implements ResultCallback<NetBaseBean> {

    final ScanCodeActivity activity;

    ScanCodeQrCallback(ScanCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetBaseBean bean) {
        if (bean.isSuccess()) {
            // The countdown restart comes before encoding, so it holds even if the image step
            // throws.
            activity.remainingSeconds = 60;
            String content = bean.getResponse();
            try {
                Bitmap b = QrCodeEncoder.encode(content, 1000, 1000);
                Bitmap logo = BitmapFactory.decodeResource(activity.getResources(), R.drawable.logo);
                activity.qrImage.setImageBitmap(BitmapUtils.mergeBitmap(b, logo));
                activity.statusText.setText(activity.getString(R.string.code_detail));
                activity.statusIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.refresh_code_icon));
                // The refresh area stops taking clicks while this fresh code is shown.
                activity.refreshLayout.setClickable(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (bean.getCode() == -3) {
                activity.logout2(bean.getMsg());
            } else {
                activity.showToast(bean.getMsg());
            }
        }
    }

    @Override
    public void onFailure() {
        activity.showToast(activity.getString(R.string.network_error_and_check));
    }
}
