/*
 * Runs an HTTP request through HttpBaseTask with Response as the result type. When the request
 * finishes, a successful result goes to an optional IAfter callback and the server's message is
 * shown. Constructors without isProgress pass false to the parent, and constructors without iAfter
 * leave the callback null.
 */
package com.bradetec.net.task;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.box.interfaces.IAfter;
import com.box.net.HttpBaseTask;
import com.box.net.HttpCode;
import com.box.net.Response;
import com.box.utils.ToastUtil;

public class BaseTask extends HttpBaseTask<Response> {

	private IAfter iAfter;

	public BaseTask(Context context, Response response) {
		super(context, response, false);
	}

	public BaseTask(Context context, Response response, IAfter iAfter) {
		super(context, response, false);
		this.iAfter = iAfter;
	}

	public BaseTask(Context context, Response response, boolean isProgress,
			IAfter iAfter) {
		super(context, response, isProgress);
		this.iAfter = iAfter;
	}

	public BaseTask(Context context, Response response, boolean isProgress) {
		super(context, response, isProgress);
	}

	@Override
	protected void after(Response result) {
		String respCode = result.getRespCode();
		// The callback runs only for code "0000". Putting the constant first means a null code just
		// fails the test instead of throwing.
		if (HttpCode.RESP_CODE_0000.equals(respCode)) {
			// 回调
			if (iAfter != null) {
				// The whole Response is stored under "key_intent", so the receiver must read it
				// back with that key.
				Intent intent = new Intent();
				intent.putExtra("key_intent", result);
				iAfter.onAfter(intent);
			}
		}
		// toast
		String respMsg = result.getRespMsg();
		if (!TextUtils.isEmpty(respMsg)) {
			ToastUtil.show(getContext(), respMsg);
		}
	}

}
