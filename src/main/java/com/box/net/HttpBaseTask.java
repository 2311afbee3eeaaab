/*
 * Runs one HTTP post off the UI thread and turns the reply into a typed Response. execute must
 * receive the url, the request body and the business code in that order. doInBackground posts them
 * through HttpBaseService, parses the JSON with Gson into the class of the response passed in, and
 * sets a result code. onPostExecute then closes the progress dialog and hands the response to the
 * subclass's after.
 */
package com.box.net;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public abstract class HttpBaseTask<T extends Response> extends
        AsyncTask<Object, Integer, T> {

	private T response;
	private Context context;
	private boolean isProgress;

	public HttpBaseTask(Context pContext, T response,boolean isProgress) {
		this.response = response;
		this.context = pContext;
		this.isProgress=isProgress;

	}

	@Override
	protected void onPreExecute() {
		if(isProgress)
		NetProgress.showProgressDialog(context);
		super.onPreExecute();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected T doInBackground(Object... params) {

		if (params.length < 3) {
			throw new IllegalArgumentException(
					"数据请求参数包含顺序为(url:请求地址,request:请求报文,bizCode:业务代码)");
		}

		String url = (String) params[0];
		String request = (String) params[1];
		String bizCode = (String) params[2];

		try {

			HttpBaseService svcHelper = new HttpBaseService(url);
			String result = svcHelper.postDefault(request, bizCode);

			if (TextUtils.isEmpty(result)) {
				response.setRespCode(HttpCode.RESP_CODE_9999);
				response.setRespMsg("服务器返回内容为空");
			} else {
				try {
					// Replaces the passed-in object with a new one of its runtime class; the
					// passed-in object only supplies that class.
					response = (T) (new Gson()).fromJson(result,
							response.getClass());

					// An empty exception field counts as success; otherwise brief becomes the
					// message.
					if (TextUtils.isEmpty(response.getException())) {
						response.setRespCode(HttpCode.RESP_CODE_0000);
					} else {
						response.setRespCode(HttpCode.RESP_CODE_9999);
						response.setRespMsg(response.getBrief());
					}
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					response.setRespCode(HttpCode.RESP_CODE_9999);
					response.setRespMsg("服务器返回内容错误");
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			response.setRespCode(HttpCode.RESP_CODE_8888);
			response.setRespMsg("请求超时");
		}

		return response;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(T result) {
		// Dismisses even when isProgress was false, which also closes a dialog opened by another
		// caller.
		NetProgress.dismissDialog();
		after(result);
		super.onPostExecute(result);
	}

	protected abstract void after(T result);

	protected Context getContext() {
		return context;
	}

}
