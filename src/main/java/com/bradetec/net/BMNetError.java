package com.bradetec.net;

import com.box.net.Response;

/**
 * 服务器错误应答（Exception/Brief/Detail），即 Response 的错误部分
 */
public class BMNetError extends Response {

}
