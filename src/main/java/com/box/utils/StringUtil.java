package com.box.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.UUID;

/**
 * Stateless string helpers for validating input, making random ids and rounding decimals to text.
 */
public class StringUtil {

	/**
	 * 手机号：1开头的11位数字
	 */
	public static boolean isMobile(String mobile) {
		// matches needs the whole string to fit, so a leading '+', spaces or dashes make the check
		// fail.
		return mobile != null && mobile.matches("1\\d{10}");
	}

	/**
	 * 身份证号：15位数字，或17位数字加一位数字或X
	 */
	public static boolean isIDNum(String idNum) {
		return !TextUtils.isEmpty(idNum) && idNum.matches("\\d{15}|\\d{17}[\\dXx]");
	}

	public static String getUUID() {
		return UUID.randomUUID().toString();
	}

	/**
	 * 保留 scale 位小数（四舍五入）
	 */
	public static String setScale(double value, int scale) {
		// new BigDecimal(double) keeps the exact binary value. For example, 2.675 is really
		// 2.67499..., so at scale 2 it gives "2.67", not "2.68".
		return new BigDecimal(value).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
	}
}
