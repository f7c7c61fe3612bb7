/*
 * Handles the reply to the evaluation impressions request. On success it parses the data array
 * into ImpressBean entries and sorts each into the activity's good or bad list by its level code.
 * Code -3 calls logout2 with the server message, other server failures show the message, and a
 * network failure shows the timeout text.
 */
package com.caltavo.student.activity.student;

import com.fyales.tagcloud.library.ImpressBean;
import com.caltavo.student.R;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

class EvaluationImpressCallback implements ResultCallback<NetBaseBean>{

	final EvaluationActivity activity;
	
	EvaluationImpressCallback(EvaluationActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onFailure() {
		activity.dismissLoadingDialog();
		activity.showToast(activity.getString(R.string.msg_request_timeout));
	}

	@Override
	public void onSuccess(NetBaseBean t) {
		activity.dismissLoadingDialog();
		if(t.isSuccess()) {
			try {
				List<ImpressBean> l = new ArrayList<ImpressBean>();
				l.addAll(t.getArrayData(ImpressBean.class));
				for(int i = 0; i < l.size(); i++) {
					ImpressBean impress = l.get(i);
					// Entries with any other level code are added to neither list.
					switch(impress.getLevelCd()) {
					case "1":
						activity.goodList.add(impress);
						break;
					case "2":
						activity.badList.add(impress);
						break;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if(t.getCode() == -3) {
			activity.logout2(t.getMsg());
		} else {
			activity.showToast(t.getMsg());
		}
	}
}
