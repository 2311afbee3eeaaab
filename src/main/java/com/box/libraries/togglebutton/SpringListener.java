/*
 * Observer callbacks that a Spring can notify as its motion changes; each callback gets the Spring
 * concerned, so one listener can serve several springs.
 */
package com.box.libraries.togglebutton;

import com.facebook.rebound.Spring;

/**
 * SpringListener is an observer pattern interface for a Spring.
 * The primary event implemented on it is onSpringUpdate.
 */
public interface SpringListener {

  void onSpringUpdate(Spring spring);

  void onSpringAtRest(Spring spring);

  void onSpringActivate(Spring spring);

  void onSpringEndStateChange(Spring spring);
}
