/*
 * Handles JPush broadcasts. The extras carry a JSON object, and one string member of that object
 * holds a second JSON document, which is parsed into JGPushInfo. When the user opens a
 * notification, the info's type picks which detail screen to open for relationOid. Any other
 * action only logs the parsed message. Failures are caught and printed so that a bad payload does
 * not break the receiver; these include a missing bundle, extra or key, and malformed JSON.
 */
package com.mimedex.bengbuoa.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mimedex.bengbuoa.model.JGPushInfo;
import com.mimedex.bengbuoa.util.GsonUtil;
import com.mimedex.bengbuoa.util.LogX;
import com.mimedex.bengbuoa.view.apply.ApplyDetailsActivity;
import com.mimedex.bengbuoa.view.meeting.MeetingDetailsActivity;
import com.mimedex.bengbuoa.view.restaurant.manage.ManageRestaurantOrderDetailsActivity;
import com.mimedex.bengbuoa.view.restaurant.ordering.OrderingRestaurantOrderDetailsActivity;

public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";

	@Override
	public final void onReceive(Context context, Intent intent) {
		try {
			Bundle bundle = intent.getExtras();
			if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())){
				LogX.e(TAG, "[MyReceiver] 用户点击打开了通知");
				String extra = bundle.getString("cn.jpush.android.EXTRA");
				JsonParser jsonParser = new JsonParser();
				// The extra must be a JSON object, otherwise getAsJsonObject throws into the catch
				// below.
				JsonObject jsonObject = jsonParser.parse(extra).getAsJsonObject();
				// The member's value is itself a JSON string, so it is read as a string and parsed
				// a second time.
				extra = jsonObject.get("AndroidNotificationExtrasKey").getAsString();
				JGPushInfo pushInfo = GsonUtil.parseJson(extra, JGPushInfo.class);
				if (pushInfo != null) {
					Log.e("JPush", "json=" + pushInfo.toString());
					// Types other than 1 to 4 match no case, and nothing is opened.
					switch (pushInfo.type) {
						/**
						 * 通知类型
						 * 1-- 审批流待批件
						 * 2-- 会议通知
						 * 3-- 食堂餐饮点餐
						 * 4-- 食堂管理订单
						 */
						case 1:
							ApplyDetailsActivity.startNewTask(context, pushInfo.relationOid,false);
							break;
						case 2:
							MeetingDetailsActivity.startNewTask(context, pushInfo.relationOid);
							break;
						case 3:
							OrderingRestaurantOrderDetailsActivity.startNewTask(context,pushInfo.relationOid);
							break;
						case 4:
							ManageRestaurantOrderDetailsActivity.startNewTask(context, pushInfo.relationOid);
							break;
					}
				}
			} else {
				LogX.e(TAG, "[MyReceiver] 用户收到推送");
				String extra = bundle.getString("cn.jpush.android.EXTRA");
				JsonParser jsonParser = new JsonParser();
				JsonObject jsonObject = jsonParser.parse(extra).getAsJsonObject();
				// Plain messages use a different key, and their parsed content is only logged.
				extra = jsonObject.get("MessageExtrasKey").getAsString();
				JGPushInfo json = GsonUtil.parseJson(extra, JGPushInfo.class);
				if(json!=null){
					Log.e("JPush", "json=" + json.toString());
				}
			}
		} catch (Exception e) {
			// Any exception is caught here, so a malformed push is dropped silently apart from the
			// stack trace.
			e.printStackTrace();
		}
	}
}
