// Stand-in for the IDE host: asks the settings editor to refresh a page's state.
package com.intellij.openapi.options.newEditor;

import com.intellij.openapi.options.Configurable;
import com.intellij.util.messages.Topic;

public interface ExternalUpdateRequest {
  Topic<ExternalUpdateRequest> TOPIC = new Topic<>("external settings update request", ExternalUpdateRequest.class);

  void requestUpdate(Configurable configurable);
}
