package com.intellij.javaee.oss.agent;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Named string parameters of agent calls; save() gives them as text.
 */
public class ParametersMap extends LinkedHashMap<String, String> {
  public String save() {
    StringBuilder result = new StringBuilder();
    for (Map.Entry<String, String> entry : entrySet()) {
      result.append(encode(entry.getKey())).append('=').append(encode(entry.getValue())).append('\n');
    }
    return result.toString();
  }

  private static String encode(String text) {
    return Base64.getEncoder().encodeToString(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
  }
}
