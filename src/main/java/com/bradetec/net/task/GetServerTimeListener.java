/*
 * Parses a successful response as JSON, reads the string under ResponseLimit.NOW and passes it to
 * the IAfter callback as the "key_intent" extra of a new Intent.
 */
package com.bradetec.net.task;

import android.content.Intent;
import android.text.TextUtils;

import com.bradetec.net.BMListener;
import com.bradetec.net.response.ResponseLimit;
import com.box.interfaces.IAfter;

import org.json.JSONException;
import org.json.JSONObject;

public class GetServerTimeListener extends BMListener {

	private IAfter iAfter;

	public GetServerTimeListener(IAfter iAfter) {
		this.iAfter = iAfter;
	}

	@Override
	protected void success(String result) {
		if (!TextUtils.isEmpty(result) && iAfter != null) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				String timeStr = jsonObject.getString(ResponseLimit.NOW);
				Intent intent = new Intent();
				intent.putExtra("key_intent", timeStr);
				iAfter.onAfter(intent);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
