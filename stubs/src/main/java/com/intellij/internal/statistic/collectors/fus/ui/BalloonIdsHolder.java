// Stand-in for the IDE host: extension that reports the ids of a plug-in's balloon notifications.
package com.intellij.internal.statistic.collectors.fus.ui;

import java.util.List;

public interface BalloonIdsHolder {
  List<String> getBalloonIds();
}
