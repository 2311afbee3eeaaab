/*
 * Hands out the default SSL socket factory of the Apache HTTP client for https connections.
 */
package com.box.net;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * https 连接所用的 SocketFactory
 */
public class MySSLSocketFactory {

	public static SSLSocketFactory getSocketFactory() {
		return SSLSocketFactory.getSocketFactory();
	}
}
