/*
 * An Application subclass that adds nothing beyond BaseApp's own startup.
 */
package com.bradetec.app;

import com.box.base.BaseApp;

public class App extends BaseApp {

	@Override
	public void onCreate() {
		super.onCreate();
	}

}
