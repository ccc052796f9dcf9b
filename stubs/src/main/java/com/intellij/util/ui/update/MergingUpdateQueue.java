// Stand-in for the IDE host: queue that runs its updates after a time span, merging those that eat each other
package com.intellij.util.ui.update;

import javax.swing.JComponent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MergingUpdateQueue {
  public static final JComponent ANY_COMPONENT = new JComponent() {
  };

  private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r -> {
    Thread thread = new Thread(r, "MergingUpdateQueue");
    thread.setDaemon(true);
    return thread;
  });

  private final String myName;
  private volatile int myMergingTimeSpan;
  private final boolean myActive;
  private final List<Update> myPending = new ArrayList<>();
  private boolean myScheduled;

  public MergingUpdateQueue(String name, int mergingTimeSpan, boolean isActive, JComponent modalityStateComponent) {
    myName = name;
    myMergingTimeSpan = mergingTimeSpan;
    myActive = isActive;
  }

  public void setMergingTimeSpan(int timeSpan) {
    myMergingTimeSpan = timeSpan;
  }

  public void queue(Update update) {
    synchronized (myPending) {
      for (Update pending : myPending) {
        if (pending.canEat(update)) return;
      }
      myPending.removeIf(update::canEat);
      myPending.add(update);
      if (!myActive || myScheduled) return;
      myScheduled = true;
    }
    TIMER.schedule(this::flush, myMergingTimeSpan, TimeUnit.MILLISECONDS);
  }

  /** Runs the queued updates now. */
  public void flush() {
    List<Update> toRun;
    synchronized (myPending) {
      toRun = new ArrayList<>(myPending);
      myPending.clear();
      myScheduled = false;
    }
    for (Update update : toRun) update.run();
  }

  @Override
  public String toString() {
    return myName;
  }
}
