/*
 * Wraps the Alipay SDK so an activity can start a payment, or ask PayTask.checkAccountIfExist, and
 * get the outcome as an Intent through a single IAfter callback. check and both pay overloads run
 * the blocking PayTask call on a new thread, then post a Message to checkHandler or payHandler.
 * Those handlers are built with the no-argument Handler constructor while the instance is created,
 * so they are bound to the constructing thread's Looper and call onAfter on that thread. Construct
 * Alipay on a thread with a Looper, such as the main thread. Each result Intent carries key_id,
 * key_result and, where set, key_toast.
 */
package com.box.libraries.alipay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.box.interfaces.IAfter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * 支付宝客户端封装类
 * 
 *
 */
@SuppressLint("HandlerLeak")
public class Alipay {
	
	private final String TAG = "支付宝";
	
	/**
	 * Message what codes, copied into the result Intent as key_id so one IAfter can tell a pay
	 * result (1) from a check result (2).
	 */
	public static final int SDK_PAY_FLAG = 1;
	public static final int SDK_CHECK_FLAG = 2;
	
	private Activity activity;
	/**
	 * May be null, in which case results are built but dropped.
	 */
	private IAfter iAfter;
	
	public Alipay(Activity activity, IAfter iAfter) {
		this.activity = activity;
		this.iAfter = iAfter;
	}
	
	/**
	 * 检查支付宝是否安装
	 */
	public void check() {
		// The PayTask query can block, so it runs off the calling thread and reports back through
		// checkHandler.
		Runnable checkRunnable = new Runnable() {
			
			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask payTask = new PayTask(activity);
				// 调用查询接口，获取查询结果
				boolean isExist = payTask.checkAccountIfExist();
				Message msg = new Message();
				msg.what = SDK_CHECK_FLAG;
				// Boxed as a Boolean; checkHandler unboxes it.
				msg.obj = isExist;
				if (checkHandler != null) {
					checkHandler.sendMessage(msg);
				}
			}
		};
		
		Thread checkThread = new Thread(checkRunnable);
		checkThread.start();
	}
	
	/**
	 * 支付
	 * 
	 * @param rsp 支付宝定制返回对象
	 */
	public void pay(AlipayChildRsp rsp) {
		// The order string is built locally from the fields of rsp; only the signature comes
		// ready-made from rsp.
		String orderInfoStr = buildOrderInfoStr(rsp);
		
		Log.d(TAG, "订单信息：：：" + orderInfoStr);
		
		String rsaSignStr = rsp.getSign();
		
		Log.d(TAG, "RSA签名：：：" + rsaSignStr);
		
		try {
			// Percent-encodes the signature so characters such as +, / or = survive inside the
			// &-joined string; if the encoding is rejected, the raw signature is kept.
			rsaSignStr = URLEncoder.encode(rsaSignStr, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Shape: order fields, then &sign="<encoded>", then &sign_type="RSA", for example
		// ...&return_url="m.alipay.com"&sign="ab%2Bc"&sign_type="RSA".
		final String payInfoStr = orderInfoStr + "&sign=\"" + rsaSignStr + "\"&" + getSignType();
		
		Log.d(TAG, "完整订单信息：：：" + payInfoStr);
		
		// alipay.pay blocks until the Alipay flow ends, so it runs on its own thread and hands the
		// raw result string to payHandler.
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(activity);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(payInfoStr);
				
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				if (payHandler != null) {
					payHandler.sendMessage(msg);
				}
			}
		};
		
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
	
	/**
	 * 支付
	 * 
	 * @param rsp 支付宝返回对象
	 */
	public void pay(AlipayRsp rsp) {
		// Uses the order string prepared in rsp as is and reads the signature and sign type from
		// its Bill, so Bill must be non-null here.
		String orderInfoStr = rsp.getBillString();
		
		Log.d(TAG, "订单信息：：：" + orderInfoStr);
		
		String rsaSignStr = rsp.getBill().getSign();
		
		Log.d(TAG, "RSA签名：：：" + rsaSignStr);
		
		try {
			rsaSignStr = URLEncoder.encode(rsaSignStr, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		final String payInfoStr = orderInfoStr + "&sign=\"" + rsaSignStr + "\"&" + "sign_type=" + "\"" + rsp.getBill().getSign_type() + "\"";
		
		Log.d(TAG, "完整订单信息：：：" + payInfoStr);
		
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(activity);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(payInfoStr);
				
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				if (payHandler != null) {
					payHandler.sendMessage(msg);
				}
			}
		};
		
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
    
    /**
	 * 创建订单信息
	 */
	public String buildOrderInfoStr(AlipayChildRsp rsp) {
		// Each value is wrapped in double quotes and the pairs are joined with &. Fixed values for
		// the 30-minute timeout and return_url are appended last.
		String orderInfo = "partner=" + "\"" + rsp.getPartner() + "\"";
		
		orderInfo += "&seller_id=" + "\"" + rsp.getSeller_id() + "\"";
		
		orderInfo += "&out_trade_no=" + "\"" + rsp.getOut_trade_no() + "\"";
		
		orderInfo += "&subject=" + "\"" + rsp.getSubject() + "\"";
		
		orderInfo += "&body=" + "\"" + rsp.getBody() + "\"";
		
		orderInfo += "&total_fee=" + "\"" + rsp.getTotal_fee() + "\"";
		
		orderInfo += "&notify_url=" + "\"" + rsp.getNotify_url() + "\"";
		
		// 接口名称
		orderInfo += "&service=" + "\"" + rsp.getService() + "\"";
		
		// 支付类型
		orderInfo += "&payment_type=" + "\"" + rsp.getPayment_type() + "\"";
		
		// 参数编码
		orderInfo += "&_input_charset=" + "\"" + rsp.get_input_charset() + "\"";
		
		// 设置未付款交易的超时时间为30分钟
		orderInfo += "&it_b_pay=\"30m\"";
		
		// 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
		orderInfo += "&return_url=\"m.alipay.com\"";
		
		return orderInfo;
	}
	
	/**
	 * 创建订单号
	 */
	public String buildTradeNo() {
		// Ten digits of month, day, hour, minute and second, then a random int whose text may
		// start with a minus sign. The cut to 15 keeps the first five characters of that random
		// part.
		SimpleDateFormat sdf = new SimpleDateFormat("MMddHHmmss", Locale.getDefault());
		Date date = new Date();
		String key = sdf.format(date);
		Random r = new Random();
		key += r.nextInt();
		key = key.substring(0, 15);
		return key;
	}
	
	/**
	 * get the sign type we use. 获取签名方式
	 * 
	 */
	public String getSignType() {
		// Fixed sign type used only by pay(AlipayChildRsp); the AlipayRsp overload takes it from
		// the bill instead.
		return "sign_type=\"RSA\"";
	}
	
	/**
	 * get the current pay sdk version. 获取支付宝安全支付服务sdk版本号
	 * 
	 */
	public String getSDKVersion() {
		// Creates a PayTask only to read its version, using the activity given to the constructor.
		PayTask payTask = new PayTask(activity);
		String version = payTask.getVersion();
		return version;
	}
	
	/**
	 * 支付处理
	 */
	private Handler payHandler = new Handler() {
		// Runs on the constructing thread's Looper. Only status 9000 sets key_result to true, so
		// 8000 (still pending) is reported as false with its own message.
		public void handleMessage(Message msg) {
			Intent intent = new Intent();
			intent.putExtra("key_id", msg.what);
			
			AlipayResult payResult = new AlipayResult((String) msg.obj);
			
			String resultStatus = payResult.getResultStatus();
			
			// 判断resultStatus 为“9000”则代表支付成功
			String resultMsg;
			// TextUtils.equals accepts a null status, which then falls through to the generic
			// failure message.
			if (TextUtils.equals(resultStatus, AlipayCode.ERROR_CODE_9000)) {
				resultMsg = AlipayCode.ERROR_MSG_9000;
				intent.putExtra("key_result", true);
			} else {
				// 判断resultStatus 为非“9000”则代表可能支付失败
				// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
				if (TextUtils.equals(resultStatus, AlipayCode.ERROR_CODE_8000)) {
					resultMsg = AlipayCode.ERROR_MSG_8000;
				} else if (TextUtils.equals(resultStatus, AlipayCode.ERROR_CODE_6001)) {
					// “6001”代表用户中途取消
					resultMsg = AlipayCode.ERROR_MSG_6001;
				} else if (TextUtils.equals(resultStatus, AlipayCode.ERROR_CODE_6002)) {
					// “6002”代表网络连接出错
					resultMsg = AlipayCode.ERROR_MSG_6002;
				} else if (TextUtils.equals(resultStatus, AlipayCode.ERROR_CODE_4000)) {
					// “4000”代表支付失败
					resultMsg = AlipayCode.ERROR_MSG_4000;
				} else {
					// Any status not listed in AlipayCode, including null, ends here.
					resultMsg = "支付失败";
				}
				intent.putExtra("key_result", false);
			}
			intent.putExtra("key_toast", resultMsg);
			if (iAfter != null) {
				iAfter.onAfter(intent);
			}
		};
	};
	
	/**
	 * 支付宝客户端检查处理 
	 */
	private Handler checkHandler = new Handler() {
		public void handleMessage(Message msg) {
			Intent intent = new Intent();
			intent.putExtra("key_id", msg.what);
			
			// Unboxes the Boolean posted by check; only a false result adds key_toast.
			boolean isExist = (Boolean) msg.obj;
			if (isExist) {
				intent.putExtra("key_result", true);
			} else {
				intent.putExtra("key_result", false);
				intent.putExtra("key_toast", "请安装支付宝客户端");
			}
			
			if (iAfter != null) {
				iAfter.onAfter(intent);
			}
		};
	};
}
