// Stand-in for the IDE host: listener of balloons being shown, on the application message bus.
package com.intellij.openapi.ui.popup;

import com.intellij.util.messages.Topic;

public interface BalloonListener {
  Topic<BalloonListener> TOPIC = Topic.create("balloon shown", BalloonListener.class);

  void balloonShown(Balloon balloon);
}
