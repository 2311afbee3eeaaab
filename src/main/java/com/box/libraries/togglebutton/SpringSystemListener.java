/*
 * Hooks run just before and just after each integration pass of a spring system; both receive that
 * system.
 */
package com.box.libraries.togglebutton;

import com.facebook.rebound.BaseSpringSystem;

public interface SpringSystemListener {

  void onBeforeIntegrate(final BaseSpringSystem springSystem);

  void onAfterIntegrate(final BaseSpringSystem springSystem);
}
