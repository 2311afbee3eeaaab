package com.box.interfaces;

/**
 * 进度回调接口
 * 
 *
 */
public interface IProgress {

	/**
	 * 进度回报
	 * 
	 *            0为加载的总进度，1为下载的当前进度
	 */
	abstract public void onProgress(Integer ...progress);
}
