/*
 * Drives the spring system by caller-supplied time steps instead of a real clock. start arms the
 * looper and resets simulated time to zero, each step adds dt to that time and runs one loop at
 * the new time, and stop disarms it.
 */
package com.box.libraries.togglebutton;

import com.facebook.rebound.SpringLooper;

/**
 * A SpringLooper that advances the spring system only when step is called,
 * by a given time interval.
 */

 public class SteppingLooper extends SpringLooper {

  private boolean mStarted;
  private long mLastTime;

  @Override
  public void start() {
    mStarted = true;
    mLastTime = 0;
  }

  /**
   * Returns false when no system is attached or the looper is stopped; otherwise it returns
   * whether the system is idle. For example, after start, step(16) twice loops at times 16 and
   * then 32.
   */
  public boolean step(long dt) {
    if (mSpringSystem == null || !mStarted) {
      return false;
    }

    long ts = mLastTime + dt;
    mSpringSystem.loop(ts);
    mLastTime = ts;
    return mSpringSystem.getIsIdle();
  }

  @Override
  public void stop() {
    mStarted = false;
  }
}
