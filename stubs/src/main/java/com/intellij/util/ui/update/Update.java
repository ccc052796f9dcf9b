// Stand-in for the IDE host: a unit of work queued in a merging update queue
package com.intellij.util.ui.update;

public abstract class Update implements Runnable {
  private final Object myIdentity;

  public Update(Object identity) {
    myIdentity = identity;
  }

  /** Whether this update makes [update] needless (it is then dropped from the queue). */
  public boolean canEat(Update update) {
    return myIdentity.equals(update.myIdentity);
  }
}
