/*
 * Parses a semicolon-separated payment result string and keeps only the value inside the braces of
 * its resultStatus entry.
 */
package com.box.libraries.alipay;

import android.text.TextUtils;

/**
 * 支付结果：resultStatus={状态};memo={说明};result={结果}
 */
public class AlipayResult {

	private String resultStatus;

	public AlipayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		// Splits on ';' and takes the text between the first '{' and the last '}'. For example,
		// "resultStatus={abc};memo={}" gives "abc". A null or empty input, or one without that
		// entry, leaves the status null, and if the entry appears twice the last one wins.
		for (String item : rawResult.split(";")) {
			if (item.startsWith("resultStatus={")) {
				resultStatus = item.substring(item.indexOf("{") + 1, item.lastIndexOf("}"));
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
