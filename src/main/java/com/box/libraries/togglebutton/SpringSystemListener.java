package com.box.libraries.togglebutton;

public interface SpringSystemListener {

  void onBeforeIntegrate(final BaseSpringSystem springSystem);

  void onAfterIntegrate(final BaseSpringSystem springSystem);
}
